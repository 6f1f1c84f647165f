/*
 * Builds a geocoder search URL from free text and returns the results of fetchPlaces.
 */
package com.rendania.restaurant

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.URLEncoder

// Photon (Komoot) : recherche d'adresses OSM, biaisee sur Ouagadougou.
suspend fun ApiClient.searchPlaces(query: String): List<ApiClient.Place> = withContext(Dispatchers.IO) {
    // Encoding keeps '&', '#' or spaces in the query from breaking the URL.
    val q = URLEncoder.encode(query, "UTF-8")
    val url = "${geocoderUrl}/api/?q=$q&lang=fr&limit=6&lat=12.3714&lon=-1.5197"
    fetchPlaces(url)
}
