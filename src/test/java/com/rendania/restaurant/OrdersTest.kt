/*
 * Tests order handling: the orders list and its action buttons, server error messages, push token
 * upload, the new-order push with its full-screen alert, the alert's time limit and a one-time
 * prompt about full-screen alerts. Every order is placed on the backend with the same two lines.
 * Push tests call PushService methods directly on a service Robolectric sets up and read posted
 * notifications from the shadow NotificationManager.
 */
package com.rendania.restaurant

import android.app.NotificationManager
import android.content.Context
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

class OrdersTest : AppTest() {

    /**
     * Each triple is dish name, quantity and unit price, so every order totals 2 × 1500 + 1 × 500
     * = 3500.
     */
    private val lines = listOf(Triple("Riz gras", 2, 1500.0), Triple("Bissap", 1, 500.0))

    @Test
    fun ordersMoveFromNewToReadyOrRefused() {
        loggedIn()
        val refused = backend.placeOrder("70000001", "Issa", lines)
        // This order, placed second and with omPaid set, shows as row 0, so the newest order is
        // listed first.
        val id = backend.placeOrder("70000001", "Mariam", lines, omPaid = true)
        val screen = launch(OrdersActivity::class.java)
        val recycler = screen.view<RecyclerView>(R.id.recycler)
        waitUntil("orders") { recycler.adapter?.itemCount == 2 }
        val row = recycler.row(0)
        // Lines are joined as quantity × name, one per line, and the total is shown as 3 500 FCFA.
        assertEquals("2 × Riz gras\n1 × Bissap", row.view<TextView>(R.id.txtItems).text.toString())
        assertEquals("3 500 FCFA", row.view<TextView>(R.id.txtTotal).text.toString())
        assertTrue(row.view<TextView>(R.id.txtMeta).text.contains("Mariam"))

        // The primary button steps the order through accepted, preparing and ready; each label
        // must show before its click, and the backend state must change before the next step.
        for ((label, state) in listOf("Accepter" to "accepted", "En préparation" to "preparing", "Prête" to "ready")) {
            waitUntil(label) { recycler.row(0).view<TextView>(R.id.btnPrimary).text == label }
            recycler.row(0).view<View>(R.id.btnPrimary).performClick()
            waitUntil(state) { backend.order("70000001", id)!!.getString("etat") == state }
        }
        assertTrue(backend.order("70000001", id)!!.getBoolean("omPaid"))
        // A ready order shows no actions, and its omPaid flag stays set through the steps.
        waitUntil("done") { recycler.row(0).view<View>(R.id.actionsRow).visibility == View.GONE }

        // The secondary button on the other order refuses it, after which it shows no actions
        // either.
        recycler.row(1).view<View>(R.id.btnSecondary).performClick()
        waitUntil("refused") { backend.order("70000001", refused)!!.getString("etat") == "refused" }
        waitUntil("no action") { recycler.row(1).view<View>(R.id.actionsRow).visibility == View.GONE }
    }

    @Test
    fun failedActionShowsServerMessage() {
        loggedIn()
        val id = backend.placeOrder("70000001", "Issa", lines)
        val screen = launch(OrdersActivity::class.java)
        val recycler = screen.view<RecyclerView>(R.id.recycler)
        waitUntil("orders") { recycler.adapter?.itemCount == 1 }
        // The order is refused on the backend after the list loaded, so the accept fails and the
        // server's message is shown as the toast.
        backend.order("70000001", id)!!.put("etat", "refused")
        recycler.row(0).view<View>(R.id.btnPrimary).performClick()
        waitUntil("message") { toast() == "Commande déjà traitée" }
    }

    @Test
    fun pushTokenReachesBackend() {
        loggedIn()
        launch(MainActivity::class.java)
        // The token from FirebaseMessaging is uploaded after MainActivity starts; onNewToken sends
        // a refreshed one, and the assert right after it runs without waiting.
        val token = FirebaseMessaging.getInstance().token.result
        waitUntil("token") { backend.resto("70000001")!!.fcmToken == token }
        Robolectric.setupService(PushService::class.java).onNewToken("refreshed-token")
        assertEquals("refreshed-token", backend.resto("70000001")!!.fcmToken)
    }

    @Test
    fun newOrderPushAlertsOnceAndAcceptOpensOrders() {
        loggedIn()
        val id = backend.placeOrder("70000001", "Issa", lines)
        val push = RemoteMessage(mapOf("type" to "new_order", "orderId" to id, "title" to "Nouvelle commande", "body" to "2 × Riz gras"))
        val service = Robolectric.setupService(PushService::class.java)
        service.onMessageReceived(push)
        val manager = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // Receiving the same push twice still leaves one notification.
        assertEquals(1, manager.allNotifications.size)
        val fullScreen = manager.allNotifications[0].fullScreenIntent
        service.onMessageReceived(push)
        assertEquals(1, manager.allNotifications.size)

        // The saved intent of the full-screen PendingIntent launches the alert, which shows the
        // push body.
        val intent = shadowOf(fullScreen).savedIntent
        val alert = launch(IncomingOrderActivity::class.java, intent)
        assertEquals("2 × Riz gras", alert.view<TextView>(R.id.incomingBody).text.toString())
        // Accept sets the order to accepted, closes the alert and goes to MainActivity, which then
        // opens OrdersActivity.
        alert.view<View>(R.id.incomingAccept).performClick()
        waitUntil("accepted") { backend.order("70000001", id)!!.getString("etat") == "accepted" }
        waitUntil("closed") { alert.isFinishing }
        val main = follow(alert, MainActivity::class.java)
        follow(main, OrdersActivity::class.java)
    }

    @Test
    fun unansweredAlertClosesAfterItsWindow() {
        loggedIn()
        val id = backend.placeOrder("70000001", "Issa", lines)
        // The alert is started with only the order id extra.
        val alert = launch(IncomingOrderActivity::class.java,
            android.content.Intent(app, IncomingOrderActivity::class.java).putExtra(IncomingOrderActivity.EXTRA_ORDER_ID, id))
        // After 30 seconds of main-looper time the countdown reads 30; 31 more seconds close the
        // alert and leave the order new.
        shadowOf(alert.mainLooper).idleFor(Duration.ofSeconds(30))
        assertEquals("30", alert.view<TextView>(R.id.incomingCountdown).text.toString())
        shadowOf(alert.mainLooper).idleFor(Duration.ofSeconds(31))
        assertTrue(alert.isFinishing)
        assertEquals("new", backend.order("70000001", id)!!.getString("etat"))
    }

    @Test
    fun reliabilityPromptOpensFullScreenSettingOnce() {
        loggedIn()
        val main = launch(MainActivity::class.java)
        // The prompt shows on the first launch of MainActivity; confirming it opens the
        // full-screen intent setting among the started activities.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(main.mainLooper).idle()
        val opened = generateSequence { shadowOf(main).nextStartedActivity }.map { it.action }.toList()
        assertTrue(opened.toString(), Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT in opened)
        // With shown dialogs cleared, a second launch must show no prompt.
        ShadowDialog.reset()
        launch(MainActivity::class.java)
        assertEquals(null, ShadowDialog.getLatestDialog())
    }
}
