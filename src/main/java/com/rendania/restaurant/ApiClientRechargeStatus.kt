/*
 * Fetches a recharge's status by id on the IO dispatcher, returning the parsed JSON or null.
 */
package com.rendania.restaurant

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

suspend fun ApiClient.rechargeStatus(token: String, id: String): JSONObject? = withContext(Dispatchers.IO) {
    val (code, body) = post("/resto/recharge/status", JSONObject().put("id", id), token)
    // A non-2xx code or a null body gives null.
    if (code in 200..299 && body != null) JSONObject(body) else null
}
