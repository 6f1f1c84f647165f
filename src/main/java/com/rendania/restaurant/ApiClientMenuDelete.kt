/*
 * Asks the server to delete one menu item by its id, on the IO dispatcher.
 */
package com.rendania.restaurant

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal suspend fun ApiClient.menuDelete(token: String, menuId: String): JSONObject? = withContext(Dispatchers.IO) {
    val (c, r) = ApiClient.post("/resto/menu/delete", JSONObject().put("menuId", menuId), token)
    // A 2xx status alone is not enough; a null body also yields null.
    if (c in 200..299 && r != null) JSONObject(r) else null
}
