package com.rendania.restaurant

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

// FCM token — auth via `token`. Returns true on a 2xx response.
suspend fun ApiClient.registerFcm(token: String, fcmToken: String): Boolean = withContext(Dispatchers.IO) {
    // The response body is ignored; only a 2xx status counts as success.
    val (code, _) = post("/resto/fcm", JSONObject().put("fcmToken", fcmToken), token)
    code in 200..299
}
