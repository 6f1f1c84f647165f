// Stand-in for the Photon address geocoder (search and reverse), which can't be reached here.
// An HTTP server on 127.0.0.1 that answers /api/?q=&lat=&lon=&limit= and /reverse?lat=&lon=&limit=
// over the small list of places below, in Photon's GeoJSON shape.
package com.rendania.stubs

import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.Normalizer

class GeocoderStub {

    class Spot(val name: String, val district: String, val lat: Double, val lng: Double)

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val url: String get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/") { ex ->
            val q = (ex.requestURI.rawQuery ?: "").split("&").filter { "=" in it }
                .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
            val lat = q["lat"]?.toDoubleOrNull() ?: CENTER_LAT
            val lng = q["lon"]?.toDoubleOrNull() ?: CENTER_LNG
            val limit = q["limit"]?.toIntOrNull() ?: 6
            val found = when (ex.requestURI.path) {
                "/api/" -> search(q["q"].orEmpty(), lat, lng)
                "/reverse" -> listOf(nearest(lat, lng))
                else -> null
            }
            val body = found?.take(limit)?.let { geoJson(it) } ?: JSONObject().put("message", "not found")
            val bytes = body.toString().toByteArray()
            ex.sendResponseHeaders(if (found == null) 404 else 200, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    fun stop() = server.stop(0)

    /** Lieux dont le nom ou le quartier contient la recherche, les plus proches d'abord. */
    fun search(query: String, lat: Double, lng: Double): List<Spot> {
        val q = fold(query)
        // Matching is only a case- and accent-insensitive substring test on the name or district,
        // ranked by distance. Photon's search also tolerates typos, so a misspelled query finds
        // nothing here but may find a place there.
        return PLACES.filter { fold(it.name).contains(q) || fold(it.district).contains(q) }
            .sortedBy { distance(it, lat, lng) }
    }

    private fun fold(s: String) =
        Normalizer.normalize(s, Normalizer.Form.NFD).replace(Regex("\\p{M}"), "").lowercase().trim()

    private fun geoJson(spots: List<Spot>) = JSONObject().put("type", "FeatureCollection").put("features",
        JSONArray(spots.map {
            JSONObject().put("type", "Feature")
                .put("geometry", JSONObject().put("type", "Point").put("coordinates", JSONArray(listOf(it.lng, it.lat))))
                .put("properties", JSONObject().put("name", it.name).put("district", it.district)
                    .put("city", "Ouagadougou").put("country", "Burkina Faso"))
        }))

    companion object {
        const val CENTER_LAT = 12.3714
        const val CENTER_LNG = -1.5197

        val PLACES = listOf(
            Spot("Place des Nations Unies", "Koulouba", 12.3686, -1.5275),
            Spot("Grand Marché Rood Woko", "Centre-ville", 12.3665, -1.5232),
            Spot("Maison du Peuple", "Centre-ville", 12.3728, -1.5207),
            Spot("Stade du 4 Août", "Gounghin", 12.3878, -1.5534),
            Spot("Marché de Gounghin", "Gounghin", 12.3667, -1.5491),
            Spot("Université Joseph Ki-Zerbo", "Zogona", 12.3799, -1.4997),
            Spot("Place de la Nation", "Centre-ville", 12.3692, -1.5175),
            Spot("Marché de Dapoya", "Dapoya", 12.3792, -1.5283),
            Spot("Rond-point des Cinéastes", "Centre-ville", 12.3645, -1.5188),
            Spot("Marché de Tampouy", "Tampouy", 12.4100, -1.5500),
            Spot("Cité An III", "Ouaga 2000", 12.3227, -1.4936),
            Spot("Monument des Martyrs", "Ouaga 2000", 12.3076, -1.4939),
        )

        fun distance(s: Spot, lat: Double, lng: Double) =
            (s.lat - lat) * (s.lat - lat) + (s.lng - lng) * (s.lng - lng)

        fun nearest(lat: Double, lng: Double): Spot = PLACES.minByOrNull { distance(it, lat, lng) }!!
    }
}
