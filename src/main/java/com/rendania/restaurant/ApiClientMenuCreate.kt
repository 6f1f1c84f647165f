/*
 * Posts a new menu item and parses the reply as JSON; a status outside 200..299 or a missing body
 * gives null.
 */
package com.rendania.restaurant

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

internal suspend fun ApiClient.menuCreate(nom: String, prix: Double, description: String, jours: List<String>, imageBase64: String?, token: String): JSONObject? = withContext(Dispatchers.IO) {
    val body = JSONObject().put("nom", nom).put("prix", prix).put("description", description).put("jours", JSONArray(jours))
    // A null, empty or whitespace-only image is left out, so the body has no image key rather than
    // a blank one.
    if (!imageBase64.isNullOrBlank()) body.put("image", imageBase64)
    val (c, r) = ApiClient.post("/resto/menu/create", body, token)
    if (c in 200..299 && r != null) JSONObject(r) else null
}
