package com.rendania.restaurant

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

// POST /resto/position — envoie la position GPS du restaurant.
// Renvoie la reponse JSON, ou null si echec.
suspend fun ApiClient.setPosition(token: String, lat: Double, lng: Double): JSONObject? = withContext(Dispatchers.IO) {
    // The coordinates are sent as JSON numbers, and a failure or empty reply gives null.
    val (code, resp) = post("/resto/position", JSONObject().put("lat", lat).put("lng", lng), token)
    if (code in 200..299 && resp != null) JSONObject(resp) else null
}
