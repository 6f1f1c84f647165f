/*
 * Signs the user in by phone number, either with a password or with a temporary code that can also
 * set a new password. onCreate goes straight to MainActivity when a token is already stored;
 * otherwise the buttons start each path. The password path runs login(), whose "no_password"
 * answer hands over to requestCode(). requestCode() and the registration result both set
 * pendingPhone and show the code step. verifyCode() then sends that stored number, not what is
 * currently typed, and saves the returned session before goHome().
 */
package com.rendania.restaurant

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.lifecycleScope
import com.rendania.restaurant.databinding.ActivityLoginBinding
import kotlinx.coroutines.launch

/**
 * Connexion. Deux moyens :
 *
 *  - mot de passe ;
 *  - code temporaire — on demande un code, puis on le saisit, éventuellement avec un
 *    nouveau mot de passe.
 */
class LoginActivity : AppCompatActivity() {

    private lateinit var b: ActivityLoginBinding
    private val MOT_DE_PASSE_MIN = 6

    /** Téléphone pour lequel un code est attendu. */
    private var pendingPhone: String = ""

    /**
     * Registered as a property initializer so it exists before the activity starts. A returned
     * "phone" extra opens the code step with the new-password box hidden, so verifyCode() sends no
     * new password for that number.
     */
    private val registerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            result.data?.getStringExtra("phone")?.let {
                pendingPhone = it
                b.inputPhone.setText(it)
                showCodeStep(false)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen library requires this call before super.onCreate.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        b = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(b.root)

        // The early return skips wiring the listeners, because goHome() finishes this activity.
        if (!Prefs.token(this).isNullOrBlank()) { goHome(); return }

        b.btnLogin.setOnClickListener { login() }
        b.btnForgot.setOnClickListener { requestCode() }
        b.btnGoRegisterDirect.setOnClickListener { goRegister() }
        b.btnGoRegister.setOnClickListener { goRegister() }

        b.btnVerify.setOnClickListener { verifyCode() }
        b.btnBackToPhone.setOnClickListener { showPhoneStep() }
    }

    /**
     * The typed phone, or an empty string, is passed so the registration screen can prefill it.
     */
    private fun goRegister() =
        registerLauncher.launch(Intent(this, RegisterActivity::class.java).putExtra("phone", b.inputPhone.text?.toString() ?: ""))

    // ── Connexion par mot de passe ──────────────────────────────────────────

    private fun login() {
        val phone = b.inputPhone.text?.toString()?.trim() ?: ""
        val password = b.inputPassword.text?.toString() ?: ""
        if (phone.isBlank() || password.isBlank()) {
            Toast.makeText(this, R.string.register_missing_fields, Toast.LENGTH_SHORT).show(); return
        }
        b.notRegisteredBox.visibility = View.GONE
        setLoading(true)
        lifecycleScope.launch {
            val (status, resp) = ApiClient.login(phone, password)
            setLoading(false)

            // A negative status means no usable answer and is reported as a network error. A null
            // resp falls through to the else branch and shows the bad-password message.
            if (status < 0) {
                Toast.makeText(this@LoginActivity, R.string.error_network, Toast.LENGTH_SHORT).show(); return@launch
            }
            when (resp?.optString("status")) {
                "ok" -> { Prefs.saveSession(this@LoginActivity, phone, resp.optString("token")); goHome() }
                "no_account" -> b.notRegisteredBox.visibility = View.VISIBLE
                "no_password" -> {
                    Toast.makeText(this@LoginActivity, R.string.password_set_first, Toast.LENGTH_LONG).show()
                    // requestCode() reads the same phone field again, trimmed, so the code goes to
                    // the number just tried.
                    requestCode()
                }
                else -> Toast.makeText(this@LoginActivity, R.string.login_bad_password, Toast.LENGTH_LONG).show()
            }
        }
    }

    // ── Code temporaire ─────────────────────────────────────────────────────

    /** Étape 1 — on demande à recevoir un code. */
    private fun requestCode() {
        val phone = b.inputPhone.text?.toString()?.trim() ?: ""
        if (phone.isBlank()) {
            Toast.makeText(this, R.string.phone_hint, Toast.LENGTH_SHORT).show(); return
        }
        b.notRegisteredBox.visibility = View.GONE
        setLoading(true)
        lifecycleScope.launch {
            val res = ApiClient.linkRequest(phone)
            setLoading(false)
            when {
                !res.ok -> Toast.makeText(this@LoginActivity, R.string.error_network, Toast.LENGTH_SHORT).show()
                // Only a registered number reaches the code step, and it is stored here for
                // verifyCode().
                res.registered -> { pendingPhone = phone; showCodeStep(demanderMotDePasse = true) }
                else -> b.notRegisteredBox.visibility = View.VISIBLE
            }
        }
    }

    /** Étape 2 — code échangé contre une session, éventuellement accompagné d'un nouveau mot de passe. */
    private fun verifyCode() {
        val code = b.inputCode.text?.toString()?.trim() ?: ""
        // Whether a new password is required is read from the box that showCodeStep() showed or
        // hid.
        val demandeMotDePasse = b.newPasswordBox.visibility == View.VISIBLE
        val nouveau = if (demandeMotDePasse)
            b.inputNewPassword.text?.toString() ?: "" else ""

        // Codes shorter than four characters are rejected locally. For example, "123" fails and no
        // request is sent.
        if (code.length < 4) {
            Toast.makeText(this, R.string.error_invalid_code, Toast.LENGTH_SHORT).show(); return
        }
        if (demandeMotDePasse && nouveau.length < MOT_DE_PASSE_MIN) {
            Toast.makeText(this, R.string.password_too_short, Toast.LENGTH_LONG).show(); return
        }
        setLoading(true)
        lifecycleScope.launch {
            // A blank password becomes null, so no password is sent when the box is hidden or left
            // empty.
            val resp = ApiClient.linkVerify(pendingPhone, code, nouveau.ifBlank { null })
            setLoading(false)
            // A missing or blank token is treated the same as a rejected code.
            val token = resp?.optString("token")?.takeIf { it.isNotBlank() }
            if (token == null) {
                Toast.makeText(this@LoginActivity, R.string.error_invalid_code, Toast.LENGTH_SHORT).show(); return@launch
            }
            Prefs.saveSession(this@LoginActivity, pendingPhone, token)
            goHome()
        }
    }

    private fun showCodeStep(demanderMotDePasse: Boolean) {
        b.stepPhone.visibility = View.GONE
        b.stepCode.visibility = View.VISIBLE
        b.newPasswordBox.visibility = if (demanderMotDePasse) View.VISIBLE else View.GONE
        b.codeHelp.setText(if (demanderMotDePasse) R.string.code_step_hint else R.string.code_only_help)
    }

    /**
     * pendingPhone is kept here; the next requestCode() or registration result overwrites it.
     */
    private fun showPhoneStep() { b.stepCode.visibility = View.GONE; b.stepPhone.visibility = View.VISIBLE }

    private fun setLoading(loading: Boolean) {
        // Only the three action buttons are disabled while a request runs; the register buttons
        // stay active.
        b.progress.visibility = if (loading) View.VISIBLE else View.GONE
        b.btnLogin.isEnabled = !loading
        b.btnForgot.isEnabled = !loading
        b.btnVerify.isEnabled = !loading
    }

    private fun goHome() {
        // finish() removes the login screen, so Back from MainActivity does not return to it.
        startActivity(Intent(this, MainActivity::class.java)); finish()
    }
}
