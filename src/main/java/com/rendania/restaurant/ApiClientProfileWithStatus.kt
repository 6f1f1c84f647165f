/*
 * Fetches the profile and returns the raw status code with it, so callers can tell an HTTP failure
 * from a reply lacking a resto object.
 */
package com.rendania.restaurant

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal suspend fun ApiClient.profileWithStatus(token: String): Pair<Int, JSONObject?> = withContext(Dispatchers.IO) {
    val (c, r) = ApiClient.post("/resto/profile", JSONObject(), token)
    c to (if (c in 200..299 && r != null) JSONObject(r).optJSONObject("resto") else null)
}
