package com.rendania.restaurant

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

// POST /resto/settings : horaires detailles, ferme manuellement, paiement OM.
// Renvoie la reponse JSON, ou null si echec.
suspend fun ApiClient.saveSettings(
    token: String,
    horairesJours: JSONObject,
    fermeManuel: Boolean,
    paiementOm: Boolean,
    omNumero: String
): JSONObject? = withContext(Dispatchers.IO) {
    // The whole settings object is sent at once, so every field is overwritten on each save.
    val body = JSONObject()
        .put("horairesJours", horairesJours)
        .put("fermeManuel", fermeManuel)
        .put("paiementOm", paiementOm)
        .put("omNumero", omNumero)
    // Any non-2xx status or an empty body yields null, which loses the server's error detail.
    val (code, resp) = post("/resto/settings", body, token)
    if (code in 200..299 && resp != null) JSONObject(resp) else null
}
