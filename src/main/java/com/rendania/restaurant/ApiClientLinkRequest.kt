/*
 * Asks the server to start linking a phone number, sending no token, and reports whether the call
 * succeeded along with the server's registered flag.
 */
package com.rendania.restaurant

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal suspend fun ApiClient.linkRequest(phone: String): ApiClient.LinkRequestResult {
    return withContext(Dispatchers.IO) {
        val body = JSONObject().put("phone", phone)
        val (status, resp) = ApiClient.post("/resto/link/request", body, null)
        when (status) {
            in 200..299 -> {
                // A 2xx response without a body still counts as failure, and registered defaults
                // to false when the field is absent.
                resp?.let {
                    ApiClient.LinkRequestResult(
                        ok = true,
                        registered = JSONObject(it).optBoolean("registered", false),
                    )
                } ?: ApiClient.LinkRequestResult(ok = false, registered = false)
            }
            else -> ApiClient.LinkRequestResult(ok = false, registered = false)
        }
    }
}
