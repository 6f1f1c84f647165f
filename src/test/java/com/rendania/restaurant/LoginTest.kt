package com.rendania.restaurant

import android.app.Activity
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class LoginTest : AppTest() {

    private fun launcher(): LoginActivity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(LoginActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
    }

    @Test
    fun startShowsPhoneStepOrGoesHomeWithSession() {
        val login = launcher()
        assertEquals(View.VISIBLE, login.view<View>(R.id.stepPhone).visibility)
        assertEquals(View.GONE, login.view<View>(R.id.stepCode).visibility)

        loggedIn()
        val again = launcher()
        follow(again, MainActivity::class.java)
        assertTrue(again.isFinishing)
    }
}
