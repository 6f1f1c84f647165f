package com.rendania.restaurant

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * A non-2xx status can still return a parsed object, so callers must inspect its contents.
 */
internal suspend fun ApiClient.recharge(token: String, amount: Int, omNumber: String): JSONObject? = withContext(Dispatchers.IO) {
    // The response body is returned whatever the status code
    val (_, r) = ApiClient.post("/resto/recharge", JSONObject().put("amount", amount).put("omNumber", omNumber), token)
    if (r != null) JSONObject(r) else null
}
