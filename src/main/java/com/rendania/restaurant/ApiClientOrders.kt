/*
 * Fetches the orders reply as a JSON object; a non-2xx status or null body yields null instead.
 */
package com.rendania.restaurant

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal suspend fun ApiClient.orders(token: String): JSONObject? = withContext(Dispatchers.IO) {
    val (c, r) = ApiClient.post("/resto/orders", JSONObject(), token)
    if (c in 200..299 && r != null) JSONObject(r) else null
}
