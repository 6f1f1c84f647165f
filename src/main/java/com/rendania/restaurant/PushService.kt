/*
 * Handles the app's Firebase Messaging callbacks. onNewToken sends a new device token to the
 * server when a session exists. onMessageReceived acts only on new_order messages that carry an
 * order id, and it skips an order matching the last one alerted. For any other order it posts a
 * high-priority call-category notification on the orders channel. Both the notification's content
 * intent and its full-screen intent open IncomingOrderActivity with the order's extras.
 */
package com.rendania.restaurant

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ContentResolver
import android.content.Intent
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.runBlocking

/**
 * Messages push : le jeton est enregistré auprès du serveur, et une nouvelle commande déclenche
 * une seule fois l'alerte plein écran (IncomingOrderActivity).
 */
class PushService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        val session = Prefs.token(this)
        // Sans session, MainActivity enregistrera le jeton après la connexion.
        if (session.isNullOrBlank()) return
        // runBlocking holds the callback until registration returns. The result is not checked.
        runBlocking { ApiClient.registerFcm(session, token) }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val data = message.data
        val orderId = data["orderId"]
        // Other message types and orders without an id are ignored entirely.
        if (data["type"] != TYPE_NEW_ORDER || orderId.isNullOrBlank()) return
        // Anti-doublon : une commande déjà signalée ne sonne pas une seconde fois.
        if (Prefs.lastAlertedOrder(this) == orderId) return
        Prefs.setLastAlertedOrder(this, orderId)

        val title = data["title"] ?: "Nouvelle commande"
        val body = data["body"].orEmpty()
        val alert = Intent(this, IncomingOrderActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra(IncomingOrderActivity.EXTRA_ORDER_ID, orderId)
            .putExtra(IncomingOrderActivity.EXTRA_TITLE, title)
            .putExtra(IncomingOrderActivity.EXTRA_BODY, body)
            .putExtra(IncomingOrderActivity.EXTRA_OM_PAID, data["omPaid"] == "true")
        // Using the order id's hash as the request code keeps different orders' intents apart.
        // UPDATE_CURRENT refreshes the extras for a repeat of the same order.
        val pending = PendingIntent.getActivity(
            this, orderId.hashCode(), alert, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= 26) {
            val sound = Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://$packageName/${R.raw.rendania_alert}")
            // Recreating an existing channel does not change its sound or importance, so the first
            // creation's settings stay in force.
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ORDERS, "Nouvelles commandes", NotificationManager.IMPORTANCE_HIGH).apply {
                    setSound(sound, AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE).build())
                }
            )
        }
        val notification = NotificationCompat.Builder(this, CHANNEL_ORDERS)
            .setSmallIcon(R.drawable.ic_stat_notification)
            .setContentTitle(title)
            .setContentText(body)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setContentIntent(pending)
            .setFullScreenIntent(pending, true)
            .setAutoCancel(true)
            .build()
        // Uses the same hash as the pending intent, so a later notification for the same order
        // replaces its earlier one instead of adding a second.
        manager.notify(orderId.hashCode(), notification)
    }

    companion object {
        const val TYPE_NEW_ORDER = "new_order"
        const val CHANNEL_ORDERS = "orders"
    }
}
