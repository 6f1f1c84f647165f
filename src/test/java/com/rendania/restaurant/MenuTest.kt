/*
 * Tests the dish list and the add and edit dish screen. addDish creates dishes through ApiClient
 * with days lun and mar and no photo, and returns each menu id, so the list has known rows before
 * it loads. The list's edit button starts AddDishActivity with the dish fields as extras, and that
 * activity shows the add or edit title depending on how it was started.
 */
package com.rendania.restaurant

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.google.android.material.switchmaterial.SwitchMaterial
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class MenuTest : AppTest() {

    /**
     * Needs a stored session token, since it is read with !!, and passes null as the photo.
     */
    private fun addDish(nom: String, prix: Double): String = kotlinx.coroutines.runBlocking {
        ApiClient.menuCreate(nom, prix, "", listOf("lun", "mar"), null, Prefs.token(app)!!)!!
            .getJSONObject("item").getString("menuId")
    }

    @Test
    fun menuListsTogglesDeletesAndOpensEditor() {
        loggedIn()
        val riz = addDish("Riz gras", 1500.0)
        addDish("Tô sauce gombo", 1000.0)
        val menu = launch(MenuActivity::class.java)
        val recycler = menu.view<RecyclerView>(R.id.recycler)
        waitUntil("dishes") { recycler.adapter?.itemCount == 2 }
        // Row 0 is the first dish added, its price 1500 shown grouped as 1 500 FCFA.
        assertEquals("1 500 FCFA", recycler.row(0).view<TextView>(R.id.txtPrix).text.toString())

        // The availability switch turns the dish off on the backend.
        recycler.row(0).view<SwitchMaterial>(R.id.switchDispo).performClick()
        waitUntil("toggled") { !backend.resto("70000001")!!.dishes[0].getBoolean("disponible") }

        // Edit passes menuId, the price as a double and the days as a JSON array string.
        recycler.row(0).view<View>(R.id.btnEdit).performClick()
        val edit = shadowOf(menu).nextStartedActivity
        assertEquals(AddDishActivity::class.java.name, edit.component!!.className)
        assertEquals(riz, edit.getStringExtra("menuId"))
        assertEquals(1500.0, edit.getDoubleExtra("prix", 0.0), 0.0)
        assertEquals("[\"lun\",\"mar\"]", edit.getStringExtra("jours"))

        // Deleting row 1 asks for confirmation; only the positive button removes it, leaving one
        // row and only the first dish on the backend.
        recycler.row(1).view<View>(R.id.btnDelete).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil("deleted") { recycler.adapter?.itemCount == 1 }
        assertEquals(listOf(riz), backend.resto("70000001")!!.dishes.map { it.getString("menuId") })
    }

    @Test
    fun dishCreatedWithPhotoIsListedThenEdited() {
        loggedIn()
        val add = launch(AddDishActivity::class.java)
        assertEquals(app.getString(R.string.add_dish), add.title)
        add.view<EditText>(R.id.inputNom).setText("Poulet bicyclette")
        // A name with no price is refused in the form, and nothing is sent to any /resto/menu
        // path.
        add.view<View>(R.id.btnSave).performClick()
        assertEquals(app.getString(R.string.register_missing_fields), toast())
        assertTrue(backend.calls.none { it.startsWith("/resto/menu") })

        add.view<EditText>(R.id.inputPrix).setText("3500")
        // Checking sam then dim sets the days, and the saved array lists them in that order.
        add.view<Chip>(R.id.chipSam).performClick()
        add.view<Chip>(R.id.chipDim).performClick()
        pickImage(add, add.view(R.id.btnPickPhoto))
        add.view<View>(R.id.btnSave).performClick()
        // The screen finishes once the create call succeeds.
        waitUntil("created") { add.isFinishing }

        val menu = launch(MenuActivity::class.java)
        val recycler = menu.view<RecyclerView>(R.id.recycler)
        waitUntil("listed") { recycler.adapter?.itemCount == 1 }
        val row = recycler.row(0)
        assertEquals("Poulet bicyclette", row.view<TextView>(R.id.txtNom).text.toString())
        assertEquals("3 500 FCFA", row.view<TextView>(R.id.txtPrix).text.toString())
        // The photo loads after the row is bound, so the test waits until the no-photo label
        // hides.
        waitUntil("photo") { recycler.row(0).view<View>(R.id.txtNoPhoto).visibility == View.GONE }
        assertEquals("[\"sam\",\"dim\"]", backend.resto("70000001")!!.dishes[0].getJSONArray("jours").toString())

        recycler.row(0).view<View>(R.id.btnEdit).performClick()
        // The edit screen is built from the intent the list started; it shows the edit title,
        // restores the day chips and fetches the stored photo.
        val edit = Robolectric.buildActivity(AddDishActivity::class.java, shadowOf(menu).nextStartedActivity).setup().get()
        assertEquals(app.getString(R.string.edit_dish), edit.title)
        assertTrue(edit.view<Chip>(R.id.chipSam).isChecked)
        assertFalse(edit.view<Chip>(R.id.chipLun).isChecked)
        waitUntil("photo fetched") { edit.view<ImageView>(R.id.imgDish).drawable != null }
        // Only the price changes; the saved dish keeps its photo URL and photo flag.
        edit.view<EditText>(R.id.inputPrix).setText("4000")
        edit.view<View>(R.id.btnSave).performClick()
        waitUntil("updated") { edit.isFinishing }
        val saved = backend.resto("70000001")!!.dishes.single()
        assertEquals(4000.0, saved.getDouble("prix"), 0.0)
        assertNotNull(saved.getString("photoUrl"))
        assertTrue(saved.getBoolean("photo"))
    }
}
