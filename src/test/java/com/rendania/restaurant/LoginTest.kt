/*
 * Tests LoginActivity as started from the launcher intent: its phone and code steps, password
 * login, the reply it gives for each backend outcome, code login with a new password, and
 * registration handed back through an activity result. launcher fails the test unless the
 * package's launch intent names LoginActivity, then starts it with that intent. Each test adds
 * restaurants on the backend first and checks backend.calls to show that form checks stop a
 * request before it is sent.
 */
package com.rendania.restaurant

import android.app.Activity
import android.view.View
import android.widget.EditText
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class LoginTest : AppTest() {

    private fun launcher(): LoginActivity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(LoginActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
    }

    /**
     * Sets the text of the EditText with the given id on this activity.
     */
    private fun Activity.type(id: Int, text: String) = view<EditText>(id).setText(text)

    @Test
    fun startShowsPhoneStepOrGoesHomeWithSession() {
        // With no session the phone step shows and the code step is hidden.
        val login = launcher()
        assertEquals(View.VISIBLE, login.view<View>(R.id.stepPhone).visibility)
        assertEquals(View.GONE, login.view<View>(R.id.stepCode).visibility)

        // With a stored session a fresh launch goes straight to MainActivity and finishes itself.
        loggedIn()
        val again = launcher()
        follow(again, MainActivity::class.java)
        assertTrue(again.isFinishing)
    }

    @Test
    fun passwordLoginStoresSessionAndOpensHome() {
        backend.addResto("70000001", "Chez Awa", "secret1")
        val login = launcher()
        login.type(R.id.inputPhone, "70000001")
        login.type(R.id.inputPassword, "secret1")
        login.view<View>(R.id.btnLogin).performClick()
        follow(login, MainActivity::class.java)
        // A successful login stores the phone and a non-blank token.
        assertEquals("70000001", Prefs.phone(app))
        assertTrue(!Prefs.token(app).isNullOrBlank())
    }

    @Test
    fun passwordLoginAnswersEachStatus() {
        backend.addResto("70000001", "Chez Awa", "secret1")
        // This restaurant has no password, which the code-step check below relies on.
        backend.addResto("70000002", "Sans Mot", null)
        val login = launcher()
        fun attempt(phone: String, password: String) {
            login.type(R.id.inputPhone, phone); login.type(R.id.inputPassword, password)
            login.view<View>(R.id.btnLogin).performClick()
        }
        // An empty password is refused in the form with a toast, and no backend call is made.
        attempt("70000001", "")
        assertEquals(app.getString(R.string.register_missing_fields), toast())
        assertTrue(backend.calls.isEmpty())

        attempt("70000001", "wrong")
        waitUntil { toast() == app.getString(R.string.login_bad_password) }

        // An unknown number shows the not-registered box rather than a toast.
        attempt("79999999", "secret1")
        waitUntil("not registered") { login.view<View>(R.id.notRegisteredBox).visibility == View.VISIBLE }

        // A restaurant with no password is moved to the code step with the new-password box shown,
        // and the backend issues it a code.
        attempt("70000002", "whatever")
        waitUntil("code step") { login.view<View>(R.id.stepCode).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, login.view<View>(R.id.newPasswordBox).visibility)
        assertTrue(backend.codeFor("70000002") != null)

        // Pointing the base URL at port 1 on localhost makes the request fail to connect, which
        // must give the network-error toast and store no token.
        ApiClient.baseUrl = "http://127.0.0.1:1"
        // The code step is showing, so the test returns to the phone step before trying again.
        login.view<View>(R.id.btnBackToPhone).performClick()
        attempt("70000001", "secret1")
        waitUntil { toast() == app.getString(R.string.error_network) }
        assertTrue(Prefs.token(app) == null)
    }

    @Test
    fun codeLoginSetsNewPassword() {
        backend.addResto("70000001", "Chez Awa", "oldpass")
        val login = launcher()
        login.type(R.id.inputPhone, "70000001")
        // Forgot password, with only the phone filled, asks for a code and moves to the code step.
        login.view<View>(R.id.btnForgot).performClick()
        waitUntil("code step") { login.view<View>(R.id.stepCode).visibility == View.VISIBLE }

        // The code 123 is refused in the form, so no verify call reaches the backend.
        login.type(R.id.inputCode, "123")
        login.view<View>(R.id.btnVerify).performClick()
        assertEquals(app.getString(R.string.error_invalid_code), toast())
        assertFalse("/resto/link/verify" in backend.calls)

        // The backend's real code plus a new password logs in and replaces the password, which a
        // direct login then confirms with status ok.
        login.type(R.id.inputCode, backend.codeFor("70000001")!!)
        login.type(R.id.inputNewPassword, "newpass1")
        login.view<View>(R.id.btnVerify).performClick()
        follow(login, MainActivity::class.java)
        assertEquals("ok", runBlocking { ApiClient.login("70000001", "newpass1") }.second!!.getString("status"))
    }

    @Test
    fun registrationLeadsToCodeStepThenHome() {
        val login = launcher()
        login.type(R.id.inputPhone, "70000009")
        // Register is started for a result; the request intent is peeked before follow drains the
        // queue, so it can still be answered later.
        login.view<View>(R.id.btnGoRegisterDirect).performClick()
        val request = shadowOf(login).peekNextStartedActivityForResult().intent
        val register = follow(login, RegisterActivity::class.java)
        // The phone typed on the login screen is carried into the registration form.
        assertEquals("70000009", register.view<EditText>(R.id.inputPhone).text.toString())
        register.type(R.id.inputNom, "Le Baobab")
        register.type(R.id.inputGerant, "Awa Ouédraogo")
        register.type(R.id.inputCategorie, "Maquis")
        register.type(R.id.inputPassword, "secret1")
        // The two passwords differ, so submit must toast and send nothing.
        register.type(R.id.inputPassword2, "secret2")
        pickImage(register, register.view(R.id.btnPickPhoto))
        register.view<View>(R.id.btnSubmit).performClick()
        assertEquals(app.getString(R.string.password_mismatch), toast())
        assertTrue(backend.calls.isEmpty())

        register.type(R.id.inputPassword2, "secret1")
        register.view<View>(R.id.btnSubmit).performClick()
        waitUntil("registered") { register.isFinishing }
        assertEquals("pending", backend.resto("70000009")!!.status)
        // The restaurant is created pending, and its image is sent as a JPEG data URI although
        // pickImage gave a PNG.
        assertTrue(backend.resto("70000009")!!.cnib.startsWith("data:image/jpeg;base64,"))

        val result = shadowOf(register)
        // Passing the register result back puts login on the code step without the new-password
        // box, then the issued code opens home.
        shadowOf(login).receiveResult(request, result.resultCode, result.resultIntent)
        assertEquals(View.VISIBLE, login.view<View>(R.id.stepCode).visibility)
        assertEquals(View.GONE, login.view<View>(R.id.newPasswordBox).visibility)
        login.type(R.id.inputCode, backend.codeFor("70000009")!!)
        login.view<View>(R.id.btnVerify).performClick()
        follow(login, MainActivity::class.java)
    }
}
