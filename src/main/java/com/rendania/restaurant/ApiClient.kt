package com.rendania.restaurant

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

/** Accès au backend : un POST JSON par appel (les appels eux-mêmes sont dans ApiClient*.kt). */
object ApiClient {

    /** Adresse du backend ; un lancement peut la pointer ailleurs (ex. un serveur local). */
    var baseUrl = "https://menu.example"

    /** Adresse du géocodeur (Photon). */
    var geocoderUrl = "https://photon.komoot.io"

    data class LinkRequestResult(val ok: Boolean, val registered: Boolean)

    data class Place(val label: String, val lat: Double, val lng: Double)

    /** Résultat d'une action sur une commande ; message = texte d'erreur du serveur. */
    data class OrderActionResult(val ok: Boolean, val message: String?)

    /** POST JSON ; renvoie le code HTTP (-1 sans réponse HTTP) et le corps, même en erreur. */
    fun post(path: String, body: JSONObject, token: String?): Pair<Int, String?> {
        val http = try {
            URL(baseUrl + path).openConnection() as HttpURLConnection
        } catch (e: Exception) {
            return -1 to null
        }
        return try {
            http.connectTimeout = 15_000
            http.readTimeout = 15_000
            http.requestMethod = "POST"
            http.doOutput = true
            http.setRequestProperty("Content-Type", "application/json; charset=utf-8")
            if (token != null) http.setRequestProperty("Authorization", "Bearer $token")
            http.outputStream.use { it.write(body.toString().toByteArray()) }
            val code = http.responseCode
            val stream = if (code in 200..299) http.inputStream else http.errorStream
            code to stream?.use { it.readBytes().toString(Charsets.UTF_8) }?.ifBlank { null }
        } catch (e: Exception) {
            -1 to null
        } finally {
            http.disconnect()
        }
    }

    fun orderAction(path: String, body: JSONObject, token: String?): OrderActionResult {
        val (code, resp) = post(path, body, token)
        val message = resp?.let { runCatching { JSONObject(it).optString("message") }.getOrNull() }
        return OrderActionResult(code in 200..299, message?.ifBlank { null })
    }

    suspend fun profile(token: String): JSONObject? = profileWithStatus(token).second

    suspend fun uploadLogo(token: String, imageBase64: String): JSONObject? = withContext(Dispatchers.IO) {
        val (code, resp) = post("/resto/logo", JSONObject().put("image", imageBase64), token)
        if (code !in 200..299 || resp == null) null else JSONObject(resp).optJSONObject("resto")
    }

    /** Lit la réponse GeoJSON du géocodeur : un lieu par « feature », vide en cas d'échec. */
    fun fetchPlaces(url: String): List<Place> = try {
        val text = URL(url).openStream().use { it.readBytes().toString(Charsets.UTF_8) }
        val features = JSONObject(text).optJSONArray("features")
        (0 until (features?.length() ?: 0)).mapNotNull { i ->
            val f = features!!.getJSONObject(i)
            val coords = f.optJSONObject("geometry")?.optJSONArray("coordinates") ?: return@mapNotNull null
            val p = f.optJSONObject("properties") ?: JSONObject()
            val label = listOf("name", "street", "district", "city")
                .map { p.optString(it) }.filter { it.isNotBlank() }.distinct().joinToString(", ")
            Place(label, coords.getDouble(1), coords.getDouble(0))
        }
    } catch (e: Exception) {
        emptyList()
    }
}
