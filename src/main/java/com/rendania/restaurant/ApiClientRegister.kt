package com.rendania.restaurant

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

// POST /resto/register : renvoie le code HTTP et la reponse JSON (null si vide).
// lat/lng optionnels : la position du resto n'est envoyee que si elle est fournie.
suspend fun ApiClient.register(nom: String, gerant: String, categorie: String, telCommande: String, password: String, cnibBase64: String, lat: Double?, lng: Double?): Pair<Int, JSONObject?> = withContext(Dispatchers.IO) {
    val body = JSONObject().put("nom", nom).put("gerant", gerant).put("categorie", categorie)
        .put("telCommande", telCommande).put("password", password).put("cnib", cnibBase64)
    // N'inclut la position que si lat et lng sont tous deux fournis.
    if (lat != null && lng != null) body.put("lat", lat).put("lng", lng)
    // Registration is sent without a token, since the account does not exist yet.
    val (code, resp) = post("/resto/register", body, null)
    // The status code is returned even on failure so callers can tell error cases apart; an empty
    // body gives null.
    code to (resp?.let { JSONObject(it) })
}
