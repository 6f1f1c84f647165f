/*
 * Sets one menu item's availability flag on the server and returns the parsed reply, or null for a
 * non-2xx status or missing body.
 */
package com.rendania.restaurant

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal suspend fun ApiClient.menuToggle(token: String, menuId: String, disponible: Boolean): JSONObject? = withContext(Dispatchers.IO) {
    val body = JSONObject().put("menuId", menuId).put("disponible", disponible)
    val (c, r) = ApiClient.post("/resto/menu/toggle", body, token)
    if (c in 200..299 && r != null) JSONObject(r) else null
}
