/*
 * Marks an order as ready by posting its id to the ready endpoint through ApiClient.orderAction on
 * the IO dispatcher.
 */
package com.rendania.restaurant

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal suspend fun ApiClient.markReady(orderId: String, token: String?): ApiClient.OrderActionResult =
    withContext(Dispatchers.IO) {
        ApiClient.orderAction("/resto/order/ready", JSONObject().put("orderId", orderId), token)
    }
