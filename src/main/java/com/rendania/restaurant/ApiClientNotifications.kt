/*
 * Fetches the restaurant's notifications and returns them as an array, never null.
 */
package com.rendania.restaurant

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

internal suspend fun ApiClient.notifications(token: String): JSONArray = withContext(Dispatchers.IO) {
    val (c, r) = ApiClient.post("/resto/notifications", JSONObject(), token)
    // A non-2xx status, a missing body, or a reply without a notifications array all give an empty
    // array.
    if (c in 200..299 && r != null) JSONObject(r).optJSONArray("notifications") ?: JSONArray() else JSONArray()
}
