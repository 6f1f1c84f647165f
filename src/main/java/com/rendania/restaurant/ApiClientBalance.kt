/*
 * Fetches the balance by posting an empty JSON body with the token, and returns the parsed
 * response or null.
 */
package com.rendania.restaurant

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal suspend fun ApiClient.balance(token: String?): JSONObject? {
    return withContext(Dispatchers.IO) {
        val (status, body) = ApiClient.post("/resto/balance", JSONObject(), token)
        // Any non-2xx status or a missing body gives null.
        if (status in 200..299 && body != null) JSONObject(body) else null
    }
}
