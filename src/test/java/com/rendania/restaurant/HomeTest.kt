/*
 * Tests the home screen: profile loading and reload on resume, an expired session, the open
 * switch, the notification badge and the support link. The home helper launches MainActivity and
 * blocks until the name field is filled, which marks the profile as loaded. Tests that need a
 * resume build the activity through a Robolectric controller so they can pause and resume the same
 * instance. Backend state is changed directly between steps, and the screen is expected to show it
 * after the next resume.
 */
package com.rendania.restaurant

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.switchmaterial.SwitchMaterial
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class HomeTest : AppTest() {

    /**
     * The name field stays empty until the profile call returns, so it serves as the loaded
     * signal.
     */
    private fun home(): MainActivity = launch(MainActivity::class.java).also { main ->
        waitUntil("profile") { main.view<TextView>(R.id.txtNom).text.isNotEmpty() }
    }

    @Test
    fun homeShowsProfileAndReloadsOnResume() {
        // A pending restaurant shows the status banner and a disabled open switch; its balance of
        // 12500 is shown grouped as 12 500.
        loggedIn().apply { status = "pending"; solde = 12500.0 }
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        waitUntil("profile") { main.view<TextView>(R.id.txtNom).text.isNotEmpty() }
        assertEquals("Chez Awa", main.view<TextView>(R.id.txtNom).text.toString())
        assertEquals("Solde : 12 500 FCFA", main.view<TextView>(R.id.txtSolde).text.toString())
        assertEquals(View.VISIBLE, main.view<View>(R.id.bannerStatus).visibility)
        assertFalse(main.view<View>(R.id.switchOpen).isEnabled)

        // Approving on the backend and cycling pause and resume must reload the profile, hiding
        // the banner and enabling the switch.
        backend.setStatus("70000001", "approved")
        controller.pause().resume()
        waitUntil("approved") { main.view<View>(R.id.bannerStatus).visibility == View.GONE }
        assertTrue(main.view<View>(R.id.switchOpen).isEnabled)

        // Logout clears the stored token right away, before LoginActivity is started.
        main.view<View>(R.id.btnLogout).performClick()
        assertNull(Prefs.token(app))
        follow(main, LoginActivity::class.java)
    }

    @Test
    fun rejectedSessionEndsIt() {
        loggedIn()
        // Overwriting the token with one the backend never issued makes the profile call fail as
        // an expired session.
        Prefs.saveSession(app, "70000001", "expired-token")
        val main = launch(MainActivity::class.java)
        // The screen finishes itself, clears the token and shows the session-expired toast before
        // opening login.
        waitUntil("logout") { main.isFinishing }
        assertNull(Prefs.token(app))
        assertEquals(app.getString(R.string.session_expired), toast())
        follow(main, LoginActivity::class.java)
    }

    @Test
    fun openSwitchClosesAndOpensKeepingSettings() {
        // Hours, position and payment settings are set so the test can check that closing and
        // reopening leaves them unchanged.
        val hours = JSONObject().put("lun", JSONObject().put("ferme", false).put("debut", "09:00").put("fin", "21:00"))
        loggedIn().apply {
            position = JSONObject().put("lat", 12.37).put("lng", -1.52)
            fermeManuel = false; horairesJours = hours; paiementOm = true; omNumero = "70112233"
        }
        val main = home()
        val switch = main.view<SwitchMaterial>(R.id.switchOpen)
        assertTrue(switch.isChecked)
        // The first click closes by hand; the backend flag changes first and the switch label
        // follows after the reply.
        switch.performClick()
        waitUntil("closed") { backend.resto("70000001")!!.fermeManuel }
        waitUntil("label") { switch.text == app.getString(R.string.closed_label) }
        // Reopening must leave the hours, the payment flag and the payment number exactly as they
        // were.
        switch.performClick()
        waitUntil("opened") { !backend.resto("70000001")!!.fermeManuel }
        backend.resto("70000001")!!.run {
            assertEquals(hours.toString(), horairesJours.toString())
            assertTrue(paiementOm)
            assertEquals("70112233", omNumero)
        }
    }

    @Test
    fun openingWithoutPositionLeadsToPositionScreen() {
        loggedIn()
        val main = home()
        val switch = main.view<SwitchMaterial>(R.id.switchOpen)
        // With no position stored, opening is refused: the switch stays off and a dialog offers to
        // set the position.
        switch.performClick()
        assertFalse(switch.isChecked)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // Confirming the dialog leads to PositionActivity, and no settings update is sent to the
        // backend.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(main.mainLooper).idle()
        follow(main, PositionActivity::class.java)
        assertFalse("/resto/settings" in backend.calls)
    }

    @Test
    fun notificationBadgeCountsUnreadUntilListOpened() {
        loggedIn()
        // Two unread notifications make the badge show 2.
        backend.addNotification("70000001", "Bienvenue", "Votre restaurant est validé")
        backend.addNotification("70000001", "Promo", "Frais offerts ce week-end")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        val badge = main.view<TextView>(R.id.badgeNotif)
        waitUntil("badge") { badge.visibility == View.VISIBLE }
        assertEquals("2", badge.text.toString())

        // Opening the list marks them read, so the badge hides on the next resume.
        main.view<View>(R.id.btnNotifications).performClick()
        val list = follow(main, NotificationsActivity::class.java)
        val recycler = list.view<androidx.recyclerview.widget.RecyclerView>(R.id.recycler)
        waitUntil("list") { recycler.adapter?.itemCount == 2 }
        controller.pause().resume()
        waitUntil("badge gone") { badge.visibility == View.GONE }

        Thread.sleep(5)
        // Ten more unread notifications are more than the badge shows in full, so it reads 9+.
        repeat(10) { backend.addNotification("70000001", "Commande $it", "") }
        controller.pause().resume()
        waitUntil("9+") { badge.text.toString() == "9+" }
    }

    @Test
    fun supportOpensWhatsAppWithRestaurant() {
        loggedIn()
        val main = home()
        // The support button opens a wa.me link to a fixed number, with the restaurant name and
        // phone in the text query.
        main.view<View>(R.id.fabSupport).performClick()
        val intent: Intent = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        val url = intent.data!!
        assertEquals("wa.me", url.host)
        assertEquals("/22670112233", url.path)
        val text = Uri.decode(url.encodedQuery!!.removePrefix("text="))
        assertTrue(text, "Restaurant : Chez Awa" in text && "Numéro : +70000001" in text)
    }
}
