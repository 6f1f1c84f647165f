package com.rendania.restaurant

import android.content.Context
import android.content.SharedPreferences

/** Préférences locales : session, état de sonnerie, numéro du service client, anti-doublon. */
object Prefs {
    private const val FILE = "rendania_restaurant"
    private const val KEY_TOKEN = "token"
    private const val KEY_PHONE = "phone"
    private const val KEY_LAST_ALERTED_ORDER = "last_alerted_order"
    private const val KEY_SUPPORT_PHONE = "support_phone"
    private const val KEY_LAST_SEEN_NOTIF = "last_seen_notification"
    private const val KEY_RELIABILITY_PROMPTED = "reliability_prompted"

    /**
     * Each call reopens the same private file, so every accessor reads the latest value written
     * here.
     */
    private fun sp(ctx: Context): SharedPreferences = ctx.getSharedPreferences(FILE, Context.MODE_PRIVATE)

    fun token(ctx: Context): String? = sp(ctx).getString(KEY_TOKEN, null)
    fun phone(ctx: Context): String? = sp(ctx).getString(KEY_PHONE, null)
    /**
     * Phone and token go in one edit, so they are written together; apply() commits to disk in the
     * background.
     */
    fun saveSession(ctx: Context, phone: String, token: String) {
        sp(ctx).edit().putString(KEY_PHONE, phone).putString(KEY_TOKEN, token).apply()
    }

    /** Id de la dernière commande ayant déclenché une alerte. */
    fun lastAlertedOrder(ctx: Context): String? = sp(ctx).getString(KEY_LAST_ALERTED_ORDER, null)
    fun setLastAlertedOrder(ctx: Context, id: String?) =
        sp(ctx).edit().apply {
            // Null removes the key instead of storing an empty string, so lastAlertedOrder()
            // returns null again.
            if (id == null) remove(KEY_LAST_ALERTED_ORDER) else putString(KEY_LAST_ALERTED_ORDER, id)
        }.apply()

    /** Numéro du service client, mémorisé localement (les valeurs vides sont ignorées). */
    fun supportPhone(ctx: Context): String = sp(ctx).getString(KEY_SUPPORT_PHONE, "") ?: ""
    fun setSupportPhone(ctx: Context, phone: String) {
        // A blank value never overwrites a number already stored.
        if (phone.isNotBlank()) sp(ctx).edit().putString(KEY_SUPPORT_PHONE, phone).apply()
    }

    /** Date (ISO) de la dernière notification vue. */
    fun lastSeenNotification(ctx: Context): String =
        sp(ctx).getString(KEY_LAST_SEEN_NOTIF, "") ?: ""
    fun setLastSeenNotification(ctx: Context, iso: String) =
        sp(ctx).edit().putString(KEY_LAST_SEEN_NOTIF, iso).apply()

    /** Assistant fiabilité déjà proposé une fois. */
    fun reliabilityPrompted(ctx: Context): Boolean =
        sp(ctx).getBoolean(KEY_RELIABILITY_PROMPTED, false)
    fun setReliabilityPrompted(ctx: Context, done: Boolean) =
        sp(ctx).edit().putBoolean(KEY_RELIABILITY_PROMPTED, done).apply()

    /**
     * Wipes every key, including the support number, the reliability flag and the last alerted
     * order.
     */
    fun clear(ctx: Context) = sp(ctx).edit().clear().apply()
}
