/*
 * Refuses an order by sending its id through orderAction on the IO dispatcher, and returns that
 * call's result unchanged.
 */
package com.rendania.restaurant

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

suspend fun ApiClient.refuseOrder(orderId: String, token: String): ApiClient.OrderActionResult =
    withContext(Dispatchers.IO) {
        orderAction("/resto/order/refuse", JSONObject().put("orderId", orderId), token)
    }
