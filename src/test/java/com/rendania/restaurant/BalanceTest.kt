/*
 * Drives the balance, recharge form and recharge payment screens against the backend, each test
 * starting from a logged-in session. The private recharge helper creates recharges through
 * ApiClient directly, so a test can pay or reject them on the backend before any screen loads.
 * payScreen fills and submits the form and returns the intent the form started for a result; tests
 * launch RechargePayActivity with it by hand and later pass the result back to the form with
 * receiveResult. Polling and countdowns run on the main looper, so tests move them forward with
 * idleFor rather than by waiting.
 */
package com.rendania.restaurant

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class BalanceTest : AppTest() {

    /**
     * Creates a recharge of amount for the stored session with a fixed payer number and returns
     * its backend id; loggedIn must have run first, since the token is read with !!.
     */
    private fun recharge(amount: Int): String =
        runBlocking { ApiClient.recharge(Prefs.token(app)!!, amount, "70112233") }!!.getString("id")

    @Test
    fun balanceShowsHistoryAndHelpForFailedRecharge() {
        loggedIn()
        // One paid recharge of 2000 and one rejected recharge of 5000 give a two-row history, and
        // the balance counts only the paid one, so the header reads 2 000 FCFA.
        backend.payRecharge(recharge(2000))
        val failed = recharge(5000)
        backend.rejectRecharge(failed)
        val screen = launch(BalanceActivity::class.java)
        val recycler = screen.view<RecyclerView>(R.id.recycler)
        // The history loads asynchronously, so the test waits for both rows before reading the
        // list.
        waitUntil("history") { recycler.adapter?.itemCount == 2 }
        assertEquals("Solde : 2 000 FCFA", screen.view<TextView>(R.id.txtSolde).text.toString())
        // Row 0 holds the rejected recharge, created last, and row 1 the paid one; only the failed
        // row shows a state label.
        assertEquals(View.GONE, recycler.row(1).view<View>(R.id.txtEtat).visibility)
        assertEquals(app.getString(R.string.tx_state_failed), recycler.row(0).view<TextView>(R.id.txtEtat).text.toString())

        // The help link on the failed row opens a wa.me URL whose decoded query must carry the
        // recharge reference and its amount in grouped form.
        recycler.row(0).view<View>(R.id.txtHelp).performClick()
        val help = shadowOf(screen).nextStartedActivity
        assertEquals("wa.me", help.data!!.host)
        val text = Uri.decode(help.data!!.encodedQuery)
        assertTrue(text, "Référence : $failed" in text && "Montant : 5 000 FCFA" in text)

        // The recharge button must lead to RechargeActivity; follow passes over any other start
        // queued on the screen.
        screen.view<View>(R.id.btnRecharge).performClick()
        follow(screen, RechargeActivity::class.java)
    }

    @Test
    fun rechargeRequestOpensPayScreen() {
        loggedIn()
        val form = launch(RechargeActivity::class.java)
        // The payer field is filled asynchronously with the session phone, so the form is used
        // only after it shows 70000001.
        waitUntil("payer") { form.view<EditText>(R.id.inputOm).text.toString() == "70000001" }
        // Tapping a chip both fills the amount field and marks that chip selected.
        form.view<View>(R.id.chip2000).performClick()
        assertEquals("2000", form.view<EditText>(R.id.inputAmount).text.toString())
        assertTrue(form.view<View>(R.id.chip2000).isSelected)

        // An amount of 99 is refused in the form with a toast and never reaches the backend's
        // recharge path.
        form.view<EditText>(R.id.inputAmount).setText("99")
        form.view<View>(R.id.btnContinue).performClick()
        assertEquals(app.getString(R.string.recharge_amount_invalid), toast())
        assertTrue("/resto/recharge" !in backend.calls)

        // An amount typed with a space, 2 500, is accepted and read as 2500, as the extras below
        // show.
        form.view<EditText>(R.id.inputAmount).setText("2 500")
        form.view<View>(R.id.btnContinue).performClick()
        // The pay screen is started only after the backend answers the request, hence the wait.
        waitUntil("pay screen") { shadowOf(form).peekNextStartedActivityForResult() != null }
        val pay = shadowOf(form).nextStartedActivityForResult.intent
        assertEquals(RechargePayActivity::class.java.name, pay.component!!.className)
        val id = pay.getStringExtra("rechargeId")!!
        // The extras carry the grouped amount, a reference line with the id and payer, and the
        // dial string built from 2500.
        assertEquals("2 500 FCFA", pay.getStringExtra("amount"))
        assertEquals("Réf. $id · payeur +70000001", pay.getStringExtra("ref"))
        assertEquals("*144*4*6*2500#", pay.getStringExtra("ussd"))
    }

    /**
     * Submits amount once the payer is known and returns the form with the intent it started for a
     * result; the intent is taken off the shadow queue, so a later receiveResult must be given
     * this same intent.
     */
    private fun payScreen(amount: Int): Pair<RechargeActivity, Intent> {
        val form = launch(RechargeActivity::class.java)
        waitUntil("payer") { form.view<EditText>(R.id.inputOm).text.isNotEmpty() }
        form.view<EditText>(R.id.inputAmount).setText(amount.toString())
        form.view<View>(R.id.btnContinue).performClick()
        waitUntil("pay screen") { shadowOf(form).peekNextStartedActivityForResult() != null }
        return form to shadowOf(form).nextStartedActivityForResult.intent
    }

    @Test
    fun payScreenPollsUntilPaid() {
        loggedIn()
        val (_, intent) = payScreen(2000)
        // Launching with the form's intent gives the pay screen its id, amount and dial extras.
        val pay = launch(RechargePayActivity::class.java, intent)
        assertEquals("2 000 FCFA", pay.view<TextView>(R.id.txtAmount).text.toString())
        assertEquals(View.VISIBLE, pay.view<View>(R.id.btnUssd).visibility)
        val hint = pay.view<TextView>(R.id.txtTimerHint)
        // The watching hint appears only once the first status poll has run.
        waitUntil("first poll") { hint.text == app.getString(R.string.pay_watching) }
        assertEquals(View.GONE, pay.view<View>(R.id.cardPaid).visibility)

        // After the backend marks the recharge paid, four seconds of main-looper time let a later
        // poll see it, show the paid card and set RESULT_PAID.
        backend.payRecharge(intent.getStringExtra("rechargeId")!!)
        shadowOf(pay.mainLooper).idleFor(Duration.ofSeconds(4))
        waitUntil("paid") { pay.view<View>(R.id.cardPaid).visibility == View.VISIBLE }
        assertTrue(pay.view<TextView>(R.id.txtPaid).text.endsWith("Nouveau solde : 2 000 FCFA"))
        assertEquals(RechargePayActivity.RESULT_PAID, shadowOf(pay).resultCode)
    }

    @Test
    fun rejectedRechargeExpiresAndRestartReloadsForm() {
        loggedIn()
        val (form, intent) = payScreen(1000)
        // Rejecting before launch makes the first poll end the payment: the expired card shows and
        // the steps card hides.
        backend.rejectRecharge(intent.getStringExtra("rechargeId")!!)
        val pay = launch(RechargePayActivity::class.java, intent)
        waitUntil("expired") { pay.view<View>(R.id.cardExpired).visibility == View.VISIBLE }
        assertEquals(View.GONE, pay.view<View>(R.id.cardSteps).visibility)
        // After three seconds of main-looper time the countdown reads 00:00 and the hint reads the
        // timer-over text.
        shadowOf(pay.mainLooper).idleFor(Duration.ofSeconds(3))
        assertEquals("00:00", pay.view<TextView>(R.id.txtCountdown).text.toString())
        assertEquals(app.getString(R.string.pay_timer_over), pay.view<TextView>(R.id.txtTimerHint).text.toString())

        // Restart sets RESULT_RESTART; the balance is changed to 750 before the form gets the
        // result, so reading 750 FCFA shows that the form reloads from the backend.
        pay.view<View>(R.id.btnRestart).performClick()
        assertEquals(RechargePayActivity.RESULT_RESTART, shadowOf(pay).resultCode)
        backend.resto("70000001")!!.solde = 750.0
        shadowOf(form).receiveResult(intent, shadowOf(pay).resultCode, null)
        assertEquals(app.getString(R.string.pay_restart_hint), toast())
        waitUntil("reloaded") { form.view<TextView>(R.id.txtSolde).text.toString() == "Solde : 750 FCFA" }
    }
}
