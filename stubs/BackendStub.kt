// Stand-in for the app's backend (the /resto/... API), which can't be reached here. An HTTP server
// on 127.0.0.1 that keeps restaurants, sessions, dishes, orders, notifications and recharges in
// memory and answers every path that ApiClient calls. What only other parties do (a customer
// ordering, an admin approving, an Orange Money payment, the SMS that carries a code) is a plain
// call on this class.
package com.rendania.stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import java.net.InetSocketAddress
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

class BackendStub {

    class Resto(val id: String, val phone: String, var nom: String, var password: String?) {
        var gerant = ""
        var categorie = ""
        var cnib = ""
        var status = "pending"
        var solde = 0.0
        var fermeManuel = true
        var paiementOm = false
        var omNumero = ""
        var horairesJours = JSONObject()
        var position: JSONObject? = null
        var fcmToken = ""
        val images = mutableMapOf<String, ByteArray>()
        val dishes = mutableListOf<JSONObject>()
        val orders = mutableListOf<JSONObject>()
        val notifications = mutableListOf<JSONObject>()
        val recharges = mutableListOf<Recharge>()
    }

    class Recharge(val id: String, val amount: Int, val omNumber: String, val createdAt: String, val deadline: Long) {
        var etat = "pending"
    }

    private class Answer(val code: Int, val body: JSONObject)

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val url: String get() = "http://127.0.0.1:${server.address.port}"

    /** Paths received, in order. */
    val calls = mutableListOf<String>()

    private val restos = mutableListOf<Resto>()
    private val sessions = mutableMapOf<String, Resto>()
    private val codes = mutableMapOf<String, String>()
    private var seq = 0

    init {
        server.createContext("/resto/") { ex -> synchronized(this) { answer(ex) } }
        server.createContext("/img/") { ex -> synchronized(this) { image(ex) } }
        server.start()
    }

    fun stop() = server.stop(0)

    // ── Ce que font les autres parties (client, admin, Orange Money, SMS) ──

    fun addResto(phone: String, nom: String, password: String?, status: String = "approved"): Resto =
        Resto("r${++seq}", phone, nom, password).also { it.status = status; restos += it }

    fun resto(phone: String): Resto? = restos.firstOrNull { it.phone == phone }

    /** Le code que le SMS porterait. */
    fun codeFor(phone: String): String? = codes[phone]

    fun setStatus(phone: String, status: String) { resto(phone)!!.status = status }

    /** Un client commande : lignes (nom, quantité, prix unitaire) ; renvoie l'id de la commande. */
    fun placeOrder(phone: String, client: String, lines: List<Triple<String, Int, Double>>, omPaid: Boolean = false): String =
        synchronized(this) {
            val id = "c${++seq}"
            val items = JSONArray(lines.map { (nom, qte, prix) -> JSONObject().put("nom", nom).put("qte", qte).put("prix", prix) })
            resto(phone)!!.orders.add(0, JSONObject().put("orderId", id).put("items", items)
                .put("total", lines.sumOf { it.second * it.third }).put("clientNom", client)
                .put("createdAt", now()).put("paiement", if (omPaid) "om" else "cash").put("omPaid", omPaid).put("etat", "new"))
            id
        }

    fun order(phone: String, id: String): JSONObject? = resto(phone)!!.orders.firstOrNull { it.optString("orderId") == id }

    fun addNotification(phone: String, title: String, body: String) = synchronized(this) {
        resto(phone)!!.notifications.add(0, JSONObject().put("id", "n${++seq}").put("title", title).put("body", body).put("createdAt", now()))
    }

    /** Le paiement Orange Money arrive : la recharge est créditée. */
    fun payRecharge(id: String) = synchronized(this) {
        val (resto, r) = findRecharge(id)!!
        if (r.etat == "pending") { r.etat = "approved"; resto.solde += r.amount }
    }

    fun rejectRecharge(id: String) = synchronized(this) { findRecharge(id)!!.second.etat = "rejected" }

    // ── HTTP ──

    private fun answer(ex: HttpExchange) {
        val body = runCatching { JSONObject(ex.requestBody.readBytes().toString(Charsets.UTF_8)) }.getOrElse { JSONObject() }
        val path = ex.requestURI.path
        calls += path
        val open = path in listOf("/resto/login", "/resto/link/request", "/resto/link/verify", "/resto/register")
        val resto = sessions[ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")]
        val a = when {
            open -> route(path, body, null)
            resto == null -> fail(401, "Session invalide")
            else -> route(path, body, resto)
        }
        val bytes = a.body.toString().toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(a.code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun image(ex: HttpExchange) {
        val (id, key) = ex.requestURI.path.removePrefix("/img/").split("/").let { it[0] to it.getOrElse(1) { "" } }
        val bytes = restos.firstOrNull { it.id == id }?.images?.get(key)
        if (bytes == null) { ex.sendResponseHeaders(404, -1); ex.close(); return }
        ex.responseHeaders.add("Content-Type", "image/jpeg")
        ex.sendResponseHeaders(200, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun route(path: String, b: JSONObject, r: Resto?): Answer = when (path) {
        "/resto/login" -> login(b)
        "/resto/link/request" -> resto(b.optString("phone"))?.let {
            codes[it.phone] = newCode(); ok(JSONObject().put("ok", true).put("registered", true))
        } ?: ok(JSONObject().put("ok", true).put("registered", false))
        "/resto/link/verify" -> verify(b)
        "/resto/register" -> register(b)
        "/resto/profile" -> ok(JSONObject().put("resto", json(r!!)))
        "/resto/settings" -> {
            r!!.horairesJours = b.optJSONObject("horairesJours") ?: JSONObject()
            r.fermeManuel = b.optBoolean("fermeManuel", r.fermeManuel)
            r.paiementOm = b.optBoolean("paiementOm", r.paiementOm)
            r.omNumero = b.optString("omNumero", r.omNumero)
            ok(JSONObject().put("ok", true).put("resto", json(r)))
        }
        "/resto/position" -> {
            val lat = b.optDouble("lat"); val lng = b.optDouble("lng")
            if (lat.isNaN() || lng.isNaN()) fail(400, "Position invalide") else {
                r!!.position = JSONObject().put("lat", lat).put("lng", lng)
                    .put("quartier", GeocoderStub.nearest(lat, lng).district)
                ok(JSONObject().put("ok", true).put("resto", json(r)))
            }
        }
        "/resto/couverture" -> storeImage(r!!, "cover", b)
        "/resto/logo" -> storeImage(r!!, "logo", b)
        "/resto/menu" -> ok(JSONObject().put("items", JSONArray(r!!.dishes)))
        "/resto/menu/create" -> saveDish(r!!, JSONObject().put("menuId", "m${++seq}").put("disponible", true), b, created = true)
        "/resto/menu/update" -> dish(r!!, b)?.let { saveDish(r, it, b, created = false) } ?: fail(404, "Plat introuvable")
        "/resto/menu/toggle" -> dish(r!!, b)?.let {
            it.put("disponible", b.optBoolean("disponible")); ok(JSONObject().put("ok", true).put("item", it))
        } ?: fail(404, "Plat introuvable")
        "/resto/menu/delete" -> dish(r!!, b)?.let {
            r.dishes.remove(it); ok(JSONObject().put("ok", true).put("items", JSONArray(r.dishes)))
        } ?: fail(404, "Plat introuvable")
        "/resto/orders" -> ok(JSONObject().put("orders", JSONArray(r!!.orders)))
        "/resto/order/accept" -> move(r!!, b, "new", "accepted")
        "/resto/order/refuse" -> move(r!!, b, "new", "refused")
        "/resto/order/prep" -> move(r!!, b, "accepted", "preparing")
        "/resto/order/ready" -> move(r!!, b, "preparing", "ready")
        "/resto/notifications" -> ok(JSONObject().put("notifications", JSONArray(r!!.notifications)))
        "/resto/balance" -> ok(JSONObject().put("solde", r!!.solde).put("currency", "FCFA").put("transactions",
            JSONArray(r.recharges.reversed().map {
                expire(it)
                JSONObject().put("id", it.id).put("amount", it.amount).put("omNumber", it.omNumber)
                    .put("createdAt", it.createdAt).put("etat", it.etat)
            })))
        "/resto/recharge" -> recharge(r!!, b)
        "/resto/recharge/status" -> findRecharge(b.optString("id"))?.takeIf { it.first == r }?.second?.let {
            expire(it)
            ok(JSONObject().put("ok", true).put("etat", it.etat).put("montant", it.amount).put("solde", r!!.solde)
                .put("currency", "FCFA").put("secondsLeft", maxOf(0L, (it.deadline - System.currentTimeMillis()) / 1000)))
        } ?: fail(404, "Recharge introuvable")
        "/resto/fcm" -> b.optString("fcmToken").takeIf { it.isNotBlank() }?.let {
            r!!.fcmToken = it; ok(JSONObject().put("ok", true))
        } ?: fail(400, "Jeton manquant")
        else -> fail(404, "Introuvable")
    }

    private fun login(b: JSONObject): Answer {
        val r = resto(b.optString("phone")) ?: return ok(JSONObject().put("status", "no_account"))
        return when (r.password) {
            null -> ok(JSONObject().put("status", "no_password"))
            b.optString("password") -> ok(JSONObject().put("status", "ok").put("token", session(r)))
            else -> Answer(401, JSONObject().put("status", "bad_password"))
        }
    }

    private fun verify(b: JSONObject): Answer {
        val r = resto(b.optString("phone"))
        if (r == null || codes[r.phone] != b.optString("code")) return fail(400, "Code invalide")
        codes.remove(r.phone)
        b.optString("password").takeIf { it.isNotBlank() }?.let { r.password = it }
        return ok(JSONObject().put("status", "ok").put("token", session(r)))
    }

    private fun register(b: JSONObject): Answer {
        val fields = listOf("nom", "gerant", "categorie", "telCommande", "password", "cnib").map { b.optString(it) }
        if (fields.any { it.isBlank() }) return fail(400, "Champs manquants")
        if (resto(fields[3]) != null) return fail(409, "Ce numéro est déjà inscrit")
        val r = addResto(fields[3], fields[0], fields[4], status = "pending")
        r.gerant = fields[1]; r.categorie = fields[2]; r.cnib = fields[5]
        if (b.has("lat") && b.has("lng")) r.position = JSONObject().put("lat", b.getDouble("lat")).put("lng", b.getDouble("lng"))
        codes[r.phone] = newCode()
        return ok(JSONObject().put("ok", true).put("id", r.id))
    }

    private fun storeImage(r: Resto, key: String, b: JSONObject): Answer {
        val bytes = decodeImage(b.optString("image")) ?: return fail(400, "Image invalide")
        r.images[key] = bytes
        return ok(JSONObject().put("ok", true).put("resto", json(r)))
    }

    private fun decodeImage(dataUrl: String): ByteArray? =
        if (!dataUrl.startsWith("data:image/")) null
        else runCatching { Base64.getDecoder().decode(dataUrl.substringAfter("base64,")) }.getOrNull()

    private fun dish(r: Resto, b: JSONObject) = r.dishes.firstOrNull { it.optString("menuId") == b.optString("menuId") }

    private fun saveDish(r: Resto, d: JSONObject, b: JSONObject, created: Boolean): Answer {
        if (b.optString("nom").isBlank() || b.optDouble("prix", 0.0) <= 0) return fail(400, "Nom et prix requis")
        val id = d.getString("menuId")
        if (b.has("image")) r.images["dish-$id"] = decodeImage(b.getString("image")) ?: return fail(400, "Image invalide")
        d.put("nom", b.getString("nom")).put("prix", b.getDouble("prix")).put("description", b.optString("description"))
            .put("jours", b.optJSONArray("jours") ?: JSONArray())
            .put("photo", r.images.containsKey("dish-$id")).put("photoUrl", "$url/img/${r.id}/dish-$id")
        if (created) r.dishes += d
        return ok(JSONObject().put("ok", true).put("item", d))
    }

    private fun move(r: Resto, b: JSONObject, from: String, to: String): Answer {
        val o = r.orders.firstOrNull { it.optString("orderId") == b.optString("orderId") } ?: return fail(404, "Commande introuvable")
        if (o.optString("etat") != from) return fail(409, "Commande déjà traitée")
        o.put("etat", to)
        if (b.has("omPaid")) o.put("omPaid", b.getBoolean("omPaid"))
        return ok(JSONObject().put("ok", true).put("order", o))
    }

    private fun recharge(r: Resto, b: JSONObject): Answer {
        val amount = b.optInt("amount")
        val om = b.optString("omNumber").filter { it.isDigit() }
        if (amount < 100) return Answer(400, JSONObject().put("status", "error").put("message", "Montant minimum : 100 FCFA"))
        if (om.isBlank()) return Answer(400, JSONObject().put("status", "error").put("message", "Numéro Orange Money requis"))
        val rc = Recharge("R${++seq}", amount, om, now(), System.currentTimeMillis() + WINDOW_MINUTES * 60_000L)
        r.recharges += rc
        return ok(JSONObject().put("status", "ok").put("id", rc.id).put("amount", amount).put("omNumber", om)
            .put("ussd", "*144*4*6*$amount#").put("windowMinutes", WINDOW_MINUTES))
    }

    private fun expire(r: Recharge) {
        if (r.etat == "pending" && System.currentTimeMillis() >= r.deadline) r.etat = "expired"
    }

    private fun findRecharge(id: String) =
        restos.firstNotNullOfOrNull { resto -> resto.recharges.firstOrNull { it.id == id }?.let { resto to it } }

    private fun json(r: Resto) = JSONObject().put("id", r.id).put("nom", r.nom).put("gerant", r.gerant)
        .put("categorie", r.categorie).put("telCommande", r.phone).put("status", r.status).put("solde", r.solde)
        .put("currency", "FCFA").put("fermeManuel", r.fermeManuel).put("paiementOm", r.paiementOm)
        .put("omNumero", r.omNumero).put("horairesJours", r.horairesJours).put("position", r.position)
        .put("couvertureUrl", if ("cover" in r.images) "$url/img/${r.id}/cover" else "")
        .put("logoUrl", if ("logo" in r.images) "$url/img/${r.id}/logo" else "")
        .put("supportPhone", SUPPORT_PHONE)

    private fun session(r: Resto) = UUID.randomUUID().toString().also { sessions[it] = r }
    private fun newCode() = (100000..999999).random().toString()
    private fun ok(body: JSONObject) = Answer(200, body)
    private fun fail(code: Int, message: String) = Answer(code, JSONObject().put("ok", false).put("message", message))

    private fun now(): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())

    companion object {
        const val WINDOW_MINUTES = 10
        const val SUPPORT_PHONE = "22670112233"
    }
}
