package com.rendania.restaurant

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.rendania.stubs.BackendStub
import com.rendania.stubs.GeocoderStub
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

/** Runs the app in Robolectric against the backend and geocoder stand-ins from stubs/. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class AppTest {
    lateinit var backend: BackendStub
    lateinit var geocoder: GeocoderStub
    val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startStubs() {
        backend = BackendStub()
        geocoder = GeocoderStub()
        ApiClient.baseUrl = backend.url
        ApiClient.geocoderUrl = geocoder.url
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(600_000, 0) }
    }

    @After
    fun stopStubs() {
        backend.stop()
        geocoder.stop()
    }

    /** Idles the main looper until [done] holds, while IO work goes on in its threads. */
    fun waitUntil(what: String = "condition", done: () -> Boolean) {
        val end = System.currentTimeMillis() + 8_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            Thread.sleep(10)
        }
    }

    /** An approved restaurant with a stored session, as after a login. */
    fun loggedIn(phone: String = "70000001", nom: String = "Chez Awa"): BackendStub.Resto {
        val resto = backend.addResto(phone, nom, "secret1")
        val (_, resp) = kotlinx.coroutines.runBlocking { ApiClient.login(phone, "secret1") }
        Prefs.saveSession(app, phone, resp!!.getString("token"))
        return resto
    }

    fun <V : View> Activity.view(id: Int): V = findViewById<V>(id)!!
    fun <V : View> View.view(id: Int): V = findViewById<V>(id)!!

    fun <T : Activity> launch(cls: Class<T>, intent: Intent = Intent(app, cls)): T =
        Robolectric.buildActivity(cls, intent).setup().get()

    /** Answers the image picker that a click on [button] opens with a [w]×[h] picture. */
    fun pickImage(activity: Activity, button: View, w: Int = 40, h: Int = 30) {
        button.performClick()
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        shadowOf(activity).nextStartedActivity
        val uri = Uri.parse("content://test/image${System.nanoTime()}.png")
        val bytes = ByteArrayOutputStream()
            .also { Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(app.contentResolver).registerInputStream(uri, ByteArrayInputStream(bytes.toByteArray()))
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().setData(uri))
    }

    /** Lays the list out and gives the view of row [i]. */
    fun RecyclerView.row(i: Int): View {
        measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 480, 4000)
        return findViewHolderForAdapterPosition(i)!!.itemView
    }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    /** Waits for [from] to start [cls], then starts it. A start that came after it, such as a permission request, is passed over. */
    fun <T : Activity> follow(from: Activity, cls: Class<T>): T {
        var started: Intent? = null
        waitUntil(cls.simpleName) {
            started = generateSequence { shadowOf(from).nextStartedActivity }.firstOrNull { it.component?.className == cls.name }
            started != null
        }
        return launch(cls, started!!)
    }
}
