/*
 * Gathers a recharge amount from the quick-amount chips or the free-text field, plus a payer
 * number. It sends them through ApiClient.recharge and passes the returned reference, USSD code
 * and time window to RechargePayActivity. onCreate reads the session token from Prefs, then loads
 * the profile, which sets the currency that money() uses and prefills the payer field. When the
 * payment screen returns RESULT_RESTART, the profile reloads; any other result closes this screen.
 */
package com.rendania.restaurant

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.rendania.restaurant.databinding.ActivityRechargeBinding
import kotlinx.coroutines.launch

/**
 * Formulaire de rechargement du solde du restaurant :
 * montants rapides + champ libre, numéro payeur Orange Money.
 */
class RechargeActivity : AppCompatActivity() {

    private lateinit var b: ActivityRechargeBinding
    /**
     * Empty when no session is stored, but still passed to every ApiClient call.
     */
    private var token = ""
    /**
     * Replaced by the profile's currency once loadProfile succeeds, so amounts formatted before
     * that show FCFA.
     */
    private var currency = "FCFA"

    /** Résultat du flux de paiement : RESULT_RESTART → on rafraîchit le solde, sinon on ferme. */
    private val payLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { res ->
        if (res.resultCode == RechargePayActivity.RESULT_RESTART) {
            Toast.makeText(this, R.string.pay_restart_hint, Toast.LENGTH_LONG).show()
            loadProfile()
        } else finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b = ActivityRechargeBinding.inflate(layoutInflater)
        setContentView(b.root)
        setSupportActionBar(b.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        b.toolbar.setNavigationOnClickListener { finish() }
        token = Prefs.token(this) ?: ""

        // Each chip writes its fixed amount into the input and becomes the only selected chip.
        chips().forEach { (chip, montant) ->
            chip.setOnClickListener {
                b.inputAmount.setText(montant.toString())
                markSelected(chip)
            }
        }
        // Saisie manuelle → plus aucun chip sélectionné.
        b.inputAmount.setOnFocusChangeListener { _, focused -> if (focused) markSelected(null) }

        b.btnContinue.setOnClickListener { submit() }
        loadProfile()
    }

    private fun chips() = listOf(
        b.chip1000 to 1000, b.chip2000 to 2000, b.chip5000 to 5000, b.chip10000 to 10000
    )
    private fun markSelected(selected: TextView?) {
        chips().forEach { (chip, _) -> chip.isSelected = (chip == selected) }
    }

    private fun loadProfile() {
        lifecycleScope.launch {
            // A null profile leaves the balance, currency and payer field unchanged.
            val resto = ApiClient.profile(token) ?: return@launch
            currency = resto.optString("currency", "FCFA")
            // The balance is truncated to whole units, e.g. 1500.9 shows as 1500.
            val solde = resto.optDouble("solde", 0.0).toInt()
            b.txtSolde.text = getString(R.string.solde_label, money(solde))
            // The payer field is filled only while blank, so a reload after RESULT_RESTART keeps
            // what the user typed.
            if (b.inputOm.text.isNullOrBlank()) {
                // Falls back to telCommande when telephone is blank or absent.
                val tel = resto.optString("telephone").ifBlank { resto.optString("telCommande") }
                if (tel.isNotBlank()) b.inputOm.setText(tel)
            }
        }
    }

    private fun submit() {
        // Non-digit characters are stripped, so "5 000 FCFA" gives 5000. Empty input, or digits
        // too long for an Int, become 0 and are rejected below.
        val amount = b.inputAmount.text?.toString()?.filter { it.isDigit() }?.toIntOrNull() ?: 0
        if (amount < MIN_AMOUNT) {
            Toast.makeText(this, R.string.recharge_amount_invalid, Toast.LENGTH_SHORT).show()
            return
        }
        // Disables Continue so a second tap cannot start another request while this one runs.
        setLoading(true)
        lifecycleScope.launch {
            val resp = ApiClient.recharge(token, amount, b.inputOm.text?.toString().orEmpty())
            setLoading(false)
            // On success, the server's amount is passed on, or the requested amount if the server
            // sends none. The window defaults to 10 minutes when absent.
            when {
                resp == null ->
                    Toast.makeText(this@RechargeActivity, R.string.error_network, Toast.LENGTH_SHORT).show()
                // Any status other than "ok" shows the server's message, or a generic error when
                // the message is blank.
                resp.optString("status") != "ok" -> {
                    val msg = resp.optString("message").ifBlank { getString(R.string.error_generic) }
                    Toast.makeText(this@RechargeActivity, msg, Toast.LENGTH_LONG).show()
                }
                else -> payLauncher.launch(
                    Intent(this@RechargeActivity, RechargePayActivity::class.java)
                        .putExtra("amount", money(resp.optInt("amount", amount)))
                        .putExtra("ref", "Réf. ${resp.optString("id")} · payeur +${resp.optString("omNumber")}")
                        .putExtra("rechargeId", resp.optString("id"))
                        .putExtra("ussd", resp.optString("ussd"))
                        .putExtra("windowMinutes", resp.optInt("windowMinutes", 10))
                )
            }
        }
    }

    /**
     * Commas from the %,d grouping become spaces, e.g. 10000 gives "10 000 FCFA" when the locale
     * groups with commas.
     */
    private fun money(v: Int) =
        "%,d %s".format(v, currency).replace(",", " ")

    private fun setLoading(loading: Boolean) {
        b.progress.visibility = if (loading) View.VISIBLE else View.GONE
        b.btnContinue.isEnabled = !loading
    }

    private companion object {
        /**
         * Amounts below 100, including the 0 produced by empty input, are refused before any
         * request is sent.
         */
        const val MIN_AMOUNT = 100
    }
}
