/*
 * Accepts an order by posting its id and the omPaid flag to the accept endpoint through
 * ApiClient.orderAction, running on the IO dispatcher.
 */
package com.rendania.restaurant

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal suspend fun ApiClient.acceptOrder(orderId: String, omPaid: Boolean, token: String?): ApiClient.OrderActionResult =
    withContext(Dispatchers.IO) {
        ApiClient.orderAction("/resto/order/accept", JSONObject().put("orderId", orderId).put("omPaid", omPaid), token)
    }
