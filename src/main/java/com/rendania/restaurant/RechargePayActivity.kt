package com.rendania.restaurant

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.SystemClock
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.rendania.restaurant.databinding.ActivityRechargePayBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Écran de paiement d'une recharge : affiche le montant, la référence et le
 * code USSD à composer, avec un compte à rebours sur la fenêtre de validité.
 * En parallèle, le serveur est interrogé jusqu'à ce que la recharge soit
 * approuvée, rejetée ou expirée.
 */
class RechargePayActivity : AppCompatActivity() {

  private lateinit var b: ActivityRechargePayBinding
  private var timer: CountDownTimer? = null
  private var deadlineElapsed = 0L // [SystemClock.elapsedRealtime] — survit à la rotation
  private var totalMs = DEFAULT_WINDOW_MIN * 60_000L // durée de la fenêtre (windowMinutes)
  private var ussd = ""
  /** id de la demande de recharge — interrogé par la veille qui détecte le paiement. */
  private var rechargeId = ""
  private var paye = false
  private var veille: Job? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    b = ActivityRechargePayBinding.inflate(layoutInflater)
    setContentView(b.root)

    setSupportActionBar(b.toolbar)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    b.toolbar.setNavigationOnClickListener { finish() }

    ussd = intent.getStringExtra(EXTRA_USSD).orEmpty()
    rechargeId = intent.getStringExtra(EXTRA_ID).orEmpty()
    // Out-of-range windows are clamped, so 0 becomes 1 minute and 500 becomes 120.
    val windowMin = intent.getIntExtra(EXTRA_WINDOW_MIN, DEFAULT_WINDOW_MIN).coerceIn(1, 120)
    totalMs = windowMin * 60_000L

    // À réception : deadline ancrée sur l'horloge monotone de l'appareil (pas un
    // comptage relatif + élapsé) → une pause de l'app ne gèle PAS le compteur.
    // Persistée dans l'onSaveInstanceState pour survivre à la rotation/recréation.
    deadlineElapsed = savedInstanceState?.getLong(STATE_DEADLINE)
      ?: (SystemClock.elapsedRealtime() + totalMs)

    b.txtAmount.text = intent.getStringExtra(EXTRA_AMOUNT).orEmpty()
    b.txtRef.text = intent.getStringExtra(EXTRA_REF).orEmpty()
    b.txtTimerHint.text = getString(R.string.pay_timer_hint, windowMin)

    // Le bouton « Composer le code » n'apparaît que si un code USSD a été fourni.
    val hasUssd = ussd.isNotBlank() && ussd != "null"
    b.btnUssd.visibility = if (hasUssd) View.VISIBLE else View.GONE
    b.txtUssd.text = if (hasUssd) getString(R.string.recharge_or_dial, ussd) else ""
    b.btnUssd.setOnClickListener { openDialer() }

    b.btnDone.visibility = View.GONE
    // Affiché une fois la recharge créditée ou expirée : ferme simplement l'écran.
    b.btnDone.setOnClickListener { finish() }
    // Signale à l'appelant (RESULT_RESTART) de créer une nouvelle demande.
    b.btnRestart.setOnClickListener {
      setResult(RESULT_RESTART)
      finish()
    }

    startCountdown()
  }

  // ── Veille du paiement (polling HTTP) ─────────────────────────────────────
  // Tant que l'écran est visible, la veille interroge le backend toutes les
  // POLL_MS jusqu'à ce que la recharge soit payée. Résultat encodé par setResult :
  //   - RESULT_PAID    : paiement reçu → solde affiché à jour.
  //   - RESULT_RESTART : l'utilisateur demande une nouvelle demande de recharge.

  override fun onStart() {
    super.onStart()
    demarrerVeille()
  }

  override fun onStop() {
    // Polling runs only while the screen is visible; onStart restarts it.
    veille?.cancel()
    veille = null
    super.onStop()
  }

  private fun demarrerVeille() {
    // La détection tourne en arrière-plan, sans bloquer l'affichage des codes.
    if (paye || rechargeId.isBlank()) return
    // Without a token there is no polling, but the local countdown still runs.
    val token = Prefs.token(this).orEmpty().ifBlank { return }
    veille?.cancel()
    veille = lifecycleScope.launch {
      // The first query runs at once; the delay comes only after each response.
      while (isActive && !paye) {
        interroger(token)
        delay(POLL_MS)
      }
    }
  }

  private suspend fun interroger(token: String) {
    val r = ApiClient.rechargeStatus(token, rechargeId) ?: return // pas de réponse : on réessaie au prochain tour
    if (!r.optBoolean("ok", false)) return // réponse en erreur : le compte à rebours local continue
    val devise = r.optString("currency", "FCFA")
    when (r.optString("etat")) {
      "approved" -> {
        // Set before the display so the polling loop stops and any later onExpired call does
        // nothing.
        paye = true
        // The balance arrives as a double and is truncated toward zero for display.
        afficherPaiementRecu(r.optInt("montant", 0), r.optDouble("solde", 0.0).toInt(), devise)
      }
      // Recharge rejetée : traitée comme une expiration.
      "rejected" -> onExpired()
      else -> {
        // Le délai du serveur fait foi : on recale l'échéance locale sur secondsLeft.
        val restant = r.optLong("secondsLeft", -1L)
        if (restant >= 0) {
          // A negative value means the field was absent, so the local deadline stays as it is.
          // Otherwise the server figure replaces it.
          deadlineElapsed = SystemClock.elapsedRealtime() + restant * 1000L
          // Each poll, every POLL_MS, rebuilds the timer from the corrected deadline.
          if (restant == 0L) onExpired() else startCountdown()
        }
        // Once expired, the hint stays "pay_timer_over".
        if (!paye && b.cardExpired.visibility != View.VISIBLE) b.txtTimerHint.setText(R.string.pay_watching)
      }
    }
  }

  private fun afficherPaiementRecu(montant: Int, solde: Int, devise: String) {
    timer?.cancel()
    veille?.cancel()
    b.timerBox.visibility = View.GONE
    b.timerBar.visibility = View.GONE
    b.txtTimerHint.visibility = View.GONE
    b.cardSteps.visibility = View.GONE
    b.cardExpired.visibility = View.GONE
    b.txtPaid.text = getString(R.string.pay_paid_body, montant.money(devise), solde.money(devise))
    b.cardPaid.visibility = View.VISIBLE
    b.btnDone.visibility = View.VISIBLE
    setResult(RESULT_PAID)
  }

  /** Montant avec espaces de groupe + devise : 2000 → "2 000 FCFA". */
  private fun Int.money(devise: String) =
    String.format("%,d %s", this, devise).replace(",", " ")

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // Saving the absolute deadline lets a recreated screen resume the same window.
    outState.putLong(STATE_DEADLINE, deadlineElapsed)
  }

  private fun startCountdown() {
    timer?.cancel()
    // Reste calculé depuis l'horloge système : à la reprise, le compteur reflète
    // le temps RÉEL écoulé (appel téléphonique, écran verrouillé…), pas un "+1 par
    // tick le temps que l'UI tournait".
    val remaining = deadlineElapsed - SystemClock.elapsedRealtime()
    // If the deadline already passed while the screen was gone, it goes straight to the expired
    // state.
    if (remaining <= 0L) {
      onExpired()
      return
    }
    timer = object : CountDownTimer(remaining, 1000) {
      override fun onTick(millisUntilFinished: Long) = render(millisUntilFinished)
      override fun onFinish() = onExpired()
    }.start()
    render(remaining) // affichage immédiat (pas d'attente du 1er tick)
  }

  private fun render(ms: Long) {
    // Rounds up to whole seconds, so 1 ms left shows "00:01" and 59 001 ms shows "01:00". "00:00"
    // appears only once the window is over (onExpired).
    val s = (ms + 999) / 1000
    b.txtCountdown.text = String.format("%02d:%02d", s / 60, s % 60)
    // The progress scale runs from 0 to 1000. For example, 300 000 ms left of 600 000 gives 500.
    // The clamp keeps a server-extended deadline longer than totalMs from going past full.
    b.timerBar.setProgressCompat((1000L * ms / totalMs).toInt().coerceIn(0, 1000), true)
  }

  private fun onExpired() {
    // A late timer finish or a "rejected" status must not cover the paid card.
    if (paye) return
    // Stopped so that no later tick writes the time back over "00:00".
    timer?.cancel()
    b.btnDone.visibility = View.VISIBLE
    b.txtCountdown.text = "00:00"
    b.timerBar.setProgressCompat(0, true)
    b.txtTimerHint.setText(R.string.pay_timer_over)
    b.cardSteps.visibility = View.GONE
    b.cardExpired.visibility = View.VISIBLE
  }

  private fun openDialer() {
    if (ussd.isBlank() || ussd == "null") return
    // '#' and '*' are encoded so that '#' is not taken as the URI fragment and dropped from the
    // dialled code.
    try { startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${Uri.encode(ussd)}"))) }
    catch (e: ActivityNotFoundException) {
      Toast.makeText(this, R.string.recharge_no_dialer, Toast.LENGTH_LONG).show()
    }
  }

  override fun onDestroy() {
    // Cancelling here stops ticks from reaching the binding after destruction.
    timer?.cancel()
    super.onDestroy()
  }

  companion object {
    const val EXTRA_USSD = "ussd"
    const val EXTRA_AMOUNT = "amount"
    const val EXTRA_REF = "ref"
    const val EXTRA_WINDOW_MIN = "windowMinutes"
    const val EXTRA_ID = "rechargeId"
    private const val STATE_DEADLINE = "deadlineElapsed"
    private const val DEFAULT_WINDOW_MIN = 10

    /**
     * Résultat "nouvelle demande" : l'utilisateur veut repartir d'une nouvelle
     * demande de recharge.
     */
    const val RESULT_RESTART = 42

    /**
     * Résultat "paiement reçu et crédité".
     */
    const val RESULT_PAID = 43

    private const val POLL_MS = 4_000L
  }
}
