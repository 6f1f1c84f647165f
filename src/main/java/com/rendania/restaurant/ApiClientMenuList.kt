/*
 * Fetches the menu with an empty JSON body, returning the parsed reply only for a 2xx status with
 * a body, else null.
 */
package com.rendania.restaurant

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal suspend fun ApiClient.menuList(token: String): JSONObject? = withContext(Dispatchers.IO) {
    val (c, r) = ApiClient.post("/resto/menu", JSONObject(), token)
    if (c in 200..299 && r != null) JSONObject(r) else null
}
