/*
 * Logs in with phone and password, sending no token, and returns the raw status together with the
 * response body as JSON.
 */
package com.rendania.restaurant

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal suspend fun ApiClient.login(phone: String, password: String): Pair<Int, JSONObject?> {
    return withContext(Dispatchers.IO) {
        val body = JSONObject().put("phone", phone).put("password", password)
        val (status, resp) = ApiClient.post("/resto/login", body, null)
        // A missing or unparseable body becomes null instead of throwing, so callers can still
        // branch on the status.
        Pair(status, resp?.let { runCatching { JSONObject(it) }.getOrNull() })
    }
}
