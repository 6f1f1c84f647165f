/*
 * Sends every edited field of an existing menu item, keyed by menuId, and returns the parsed reply
 * or null.
 */
package com.rendania.restaurant

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

internal suspend fun ApiClient.menuUpdate(menuId: String, nom: String, prix: Double, description: String, jours: List<String>, imageBase64: String?, token: String): JSONObject? = withContext(Dispatchers.IO) {
    val body = JSONObject().put("menuId", menuId).put("nom", nom).put("prix", prix).put("description", description).put("jours", JSONArray(jours))
    // With a null or blank imageBase64 the body carries no image key at all.
    if (!imageBase64.isNullOrBlank()) body.put("image", imageBase64)
    val (c, r) = ApiClient.post("/resto/menu/update", body, token)
    if (c in 200..299 && r != null) JSONObject(r) else null
}
