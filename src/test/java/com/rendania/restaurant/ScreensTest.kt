/*
 * Robolectric UI tests that drive three restaurant-settings screens (weekly opening hours, map
 * position and shop-window images) against the in-memory backend and geocoder. Each test starts
 * from loggedIn(), launches one activity, works its widgets and then waits with waitUntil, because
 * loads and saves finish asynchronously. The result is read back from backend.resto("70000001"),
 * so a test passes only when the screen's request has reached the backend.
 */
package com.rendania.restaurant

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.rendania.stubs.GeocoderStub
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTimePickerDialog
import java.time.Duration

class ScreensTest : AppTest() {

    @Test
    fun openingHoursLoadAndSaveTheWeek() {
        loggedIn().apply {
            // Only Monday (open 09:00–21:00) and Tuesday (closed) are seeded. Sunday is not, yet
            // the test expects "22:00" for it after saving, so that value comes from the screen
            // rather than from this seed.
            horairesJours = JSONObject().put("lun", JSONObject().put("ferme", false).put("debut", "09:00").put("fin", "21:00"))
                .put("mar", JSONObject().put("ferme", true))
            // These fields are not on the week grid; the last assertion checks that saving the
            // hours leaves them as set here.
            fermeManuel = false; paiementOm = true; omNumero = "70112233"
        }
        val screen = launch(HoraireActivity::class.java)
        val days = screen.view<ViewGroup>(R.id.daysContainer)
        // The rows are filled from the profile load, so reading them before the progress bar hides
        // would race it.
        waitUntil("loaded") { screen.view<View>(R.id.progress).visibility == View.GONE }
        // Rows run in week order from Monday: index 0 is "lun", 1 is "mar" and 2 is "mer", which
        // is what the saved JSON is checked against.
        fun day(i: Int) = days.getChildAt(i)
        assertEquals("Lundi", day(0).view<TextView>(R.id.txtDay).text.toString())
        assertEquals("09:00", day(0).view<TextView>(R.id.btnDebut).text.toString())
        assertTrue(day(1).view<SwitchMaterial>(R.id.switchFerme).isChecked)
        // A closed day hides its time row.
        assertEquals(View.GONE, day(1).view<View>(R.id.timeRow).visibility)

        // Wednesday was not seeded, so it starts open, and this click closes it; the saved "mer"
        // must then be closed.
        day(2).view<View>(R.id.switchFerme).performClick()
        day(0).view<View>(R.id.btnDebut).performClick()
        // This is the dialog the click on Monday's start button just opened.
        val picker = ShadowTimePickerDialog.getLatestDialog() as android.app.TimePickerDialog
        picker.updateTime(10, 30)
        picker.getButton(android.app.TimePickerDialog.BUTTON_POSITIVE).performClick()
        screen.view<View>(R.id.btnSave).performClick()
        // The screen finishes after a successful save, so isFinishing marks that the save request
        // has completed.
        waitUntil("saved") { screen.isFinishing }
        val r = backend.resto("70000001")!!
        assertEquals("10:30", r.horairesJours.getJSONObject("lun").getString("debut"))
        assertTrue(r.horairesJours.getJSONObject("mer").getBoolean("ferme"))
        assertEquals("22:00", r.horairesJours.getJSONObject("dim").getString("fin"))
        assertTrue(!r.fermeManuel && r.paiementOm && r.omNumero == "70112233")
    }

    @Test
    fun positionSearchListsPlacesAndSavesThePickedOne() {
        loggedIn()
        val screen = launch(PositionActivity::class.java)
        val results = screen.view<RecyclerView>(R.id.recyclerResults)
        // A two-letter query leaves the list empty, even after a full second of idling.
        screen.view<EditText>(R.id.inputSearch).setText("ma")
        shadowOf(screen.mainLooper).idleFor(Duration.ofSeconds(1))
        assertEquals(0, results.adapter!!.itemCount)

        screen.view<EditText>(R.id.inputSearch).setText("marché")
        // Idling the main looper lets the delayed search run. The reply arrives asynchronously,
        // hence the wait.
        shadowOf(screen.mainLooper).idleFor(Duration.ofMillis(400))
        // The accent-folded "marche" matches four places. Ranked from the geocoder's default
        // centre, Rood Woko comes first: its squared offset is about 3.6e-5, against about 1.35e-4
        // for Dapoya.
        waitUntil("places") { results.adapter!!.itemCount == 4 }
        val first = results.row(0) as TextView
        assertEquals("Grand Marché Rood Woko, Centre-ville, Ouagadougou", first.text.toString())
        first.performClick()
        // Picking a row copies its label into the current-position text.
        assertEquals(first.text, screen.view<TextView>(R.id.txtCurrent).text)
        screen.view<View>(R.id.btnSave).performClick()
        waitUntil("saved") { screen.isFinishing }
        val pos = backend.resto("70000001")!!.position!!
        assertEquals(12.3665, pos.getDouble("lat"), 1e-9)
        assertEquals(-1.5232, pos.getDouble("lng"), 1e-9)
    }

    @Test
    fun positionFromGpsFixOrRefusedPermission() {
        loggedIn()
        val denied = launch(PositionActivity::class.java)
        denied.view<View>(R.id.btnUseGps).performClick()
        val ask = shadowOf(denied).lastRequestedPermission
        // A denied location permission ends in the generic error toast.
        denied.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        shadowOf(denied.mainLooper).idle()
        assertEquals(app.getString(R.string.error_generic), toast())

        // The granted permission and the simulated GPS fix become LocationManager's last known
        // location, which the fused-location client reads.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 12.3790; longitude = -1.5280; time = System.currentTimeMillis() }
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(fix)
        val screen = launch(PositionActivity::class.java)
        screen.view<View>(R.id.btnUseGps).performClick()
        // The fix (12.3790, -1.5280) lies closest to Marché de Dapoya (12.3792, -1.5283), so the
        // reverse lookup's label starts with that name.
        waitUntil("label") { screen.view<TextView>(R.id.txtCurrent).text.startsWith("Marché de Dapoya") }
        screen.view<View>(R.id.btnSave).performClick()
        waitUntil("saved") { screen.isFinishing }
        val pos = backend.resto("70000001")!!.position!!
        assertEquals(12.3790, pos.getDouble("lat"), 1e-9)
        assertEquals(-1.5280, pos.getDouble("lng"), 1e-9)
        // The backend fills "quartier" with the same nearest-place lookup, so this expects
        // "Dapoya".
        assertEquals(GeocoderStub.nearest(12.3790, -1.5280).district, pos.getString("quartier"))
    }

    @Test
    fun shopWindowShowsAndReplacesImages() {
        loggedIn()
        val screen = launch(VitrineActivity::class.java)
        val carte = screen.view<View>(R.id.btnViewCarte)
        waitUntil("profile") { carte.visibility == View.VISIBLE }
        // A 2000×1000 cover and an 800×400 logo are saved at widths 1600 and 600, so the screen
        // scales them down before uploading.
        pickImage(screen, screen.view(R.id.btnPickCover), 2000, 1000)
        waitUntil("cover") { screen.view<View>(R.id.imgCover).visibility == View.VISIBLE }
        pickImage(screen, screen.view(R.id.btnPickLogo), 800, 400)
        waitUntil("logo") { screen.view<View>(R.id.imgLogo).visibility == View.VISIBLE }
        assertEquals(app.getString(R.string.image_saved), toast())
        val images = backend.resto("70000001")!!.images
        for ((key, width) in listOf("cover" to 1600, "logo" to 600)) {
            val bytes = images[key]!!
            // 0xFF 0xD8 is the JPEG start-of-image marker, so the stored images are JPEG.
            assertEquals(0xFF.toByte(), bytes[0]); assertEquals(0xD8.toByte(), bytes[1])
            assertEquals(width, BitmapFactory.decodeByteArray(bytes, 0, bytes.size).width)
        }

        // A fresh launch must show both images again, loaded back from the backend's image URLs.
        val again = launch(VitrineActivity::class.java)
        waitUntil("shown") { again.view<ImageView>(R.id.imgCover).visibility == View.VISIBLE && again.view<ImageView>(R.id.imgLogo).visibility == View.VISIBLE }
        assertEquals(1600, (again.view<ImageView>(R.id.imgCover).drawable as android.graphics.drawable.BitmapDrawable).bitmap.width)
        again.view<View>(R.id.btnViewCarte).performClick()
        val open = shadowOf(again).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals("https://menu.example/resto/carte?r=" + backend.resto("70000001")!!.id, open.dataString)
    }
}
