/*
 * Verifies a code for a phone, optionally setting a password, and returns the parsed JSON on a 2xx
 * response or null otherwise.
 */
package com.rendania.restaurant

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal suspend fun ApiClient.linkVerify(phone: String, code: String, newPassword: String?): JSONObject? {
    return withContext(Dispatchers.IO) {
        val body = JSONObject().put("phone", phone).put("code", code)
        // A null or blank password is left out of the request.
        newPassword?.takeIf { it.isNotBlank() }?.let { body.put("password", it) }
        val (status, resp) = ApiClient.post("/resto/link/verify", body, null)
        if (status in 200..299 && resp != null) JSONObject(resp) else null
    }
}
