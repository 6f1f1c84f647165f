package com.rendania.restaurant

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

// POST /resto/couverture — envoie la photo en base64 ; renvoie l'objet "resto"
// de la reponse, ou null si echec.
suspend fun ApiClient.uploadCover(token: String, imageBase64: String): JSONObject? = withContext(Dispatchers.IO) {
    val (code, resp) = post("/resto/couverture", JSONObject().put("image", imageBase64), token)
    // Returns null on a failure status, on an empty body, or when the reply has no "resto" object.
    if (code !in 200..299 || resp == null) null
    else JSONObject(resp).optJSONObject("resto")
}
