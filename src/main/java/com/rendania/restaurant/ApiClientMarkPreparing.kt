/*
 * Marks an order as being prepared by posting its id to the prep endpoint through
 * ApiClient.orderAction on the IO dispatcher.
 */
package com.rendania.restaurant

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal suspend fun ApiClient.markPreparing(orderId: String, token: String?): ApiClient.OrderActionResult =
    withContext(Dispatchers.IO) {
        ApiClient.orderAction("/resto/order/prep", JSONObject().put("orderId", orderId), token)
    }
