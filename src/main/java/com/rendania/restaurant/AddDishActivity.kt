/*
 * Lets the user create a dish or edit an existing one, depending on whether a non-blank menuId
 * extra arrives. In edit mode fill copies the name, price, description, day list and photo URL
 * from the intent into the form. save validates the form, reads the checked chips through dayChips
 * and reads any newly picked photo. It then calls ApiClient.menuCreate or menuUpdate, and closes
 * the screen on a non-null response.
 */
package com.rendania.restaurant

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.rendania.restaurant.databinding.ActivityAddDishBinding
import kotlinx.coroutines.launch
import org.json.JSONArray

/** Ajout d'un plat, ou modification quand MenuActivity passe son menuId et ses champs. */
class AddDishActivity : AppCompatActivity() {

    private lateinit var b: ActivityAddDishBinding
    private var token = ""
    /**
     * Null means create mode. A missing or blank extra leaves it null, so the dish is created.
     */
    private var menuId: String? = null
    /**
     * Only the picker sets this. When no new photo is picked it stays null, and save sends a null
     * image.
     */
    private var photo: Bitmap? = null

    private val pickPhoto = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        val bmp = uri?.let { Images.decode(this, it, maxSide = 1200) } ?: return@registerForActivityResult
        photo = bmp
        b.imgDish.setImageBitmap(bmp)
        b.btnPickPhoto.setText(R.string.change_photo)
    }

    /** Clés des jours, comme dans HoraireActivity. */
    private fun dayChips() = listOf(
        "lun" to b.chipLun, "mar" to b.chipMar, "mer" to b.chipMer, "jeu" to b.chipJeu,
        "ven" to b.chipVen, "sam" to b.chipSam, "dim" to b.chipDim
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b = ActivityAddDishBinding.inflate(layoutInflater)
        setContentView(b.root)
        setSupportActionBar(b.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        b.toolbar.setNavigationOnClickListener { finish() }
        token = Prefs.token(this) ?: ""

        menuId = intent.getStringExtra("menuId")?.takeIf { it.isNotBlank() }
        if (menuId != null) fill()
        setTitle(if (menuId != null) R.string.edit_dish else R.string.add_dish)

        b.btnPickPhoto.setOnClickListener { pickPhoto.launch("image/*") }
        b.btnSave.setOnClickListener { save() }
    }

    private fun fill() {
        b.inputNom.setText(intent.getStringExtra("nom").orEmpty())
        val prix = intent.getDoubleExtra("prix", 0.0)
        // Whole prices show without decimals: 2500.0 becomes 2500, while 2500.5 stays 2500.5.
        b.inputPrix.setText(if (prix % 1.0 == 0.0) prix.toLong().toString() else prix.toString())
        b.inputDescription.setText(intent.getStringExtra("description").orEmpty())
        // A missing or malformed days extra becomes an empty array, so every chip ends up
        // unchecked.
        val jours = runCatching { JSONArray(intent.getStringExtra("jours") ?: "[]") }.getOrElse { JSONArray() }
        val keys = (0 until jours.length()).map { jours.optString(it) }
        dayChips().forEach { (key, chip) -> chip.isChecked = key in keys }
        val url = intent.getStringExtra("photoUrl").orEmpty()
        // The literal text null is skipped along with blank values. The fetched image only updates
        // the preview, not photo.
        if (url.isNotBlank() && url != "null") lifecycleScope.launch {
            ApiClient.fetchImage(url)?.let { b.imgDish.setImageBitmap(it) }
        }
    }

    private fun save() {
        val nom = b.inputNom.text?.toString()?.trim().orEmpty()
        // Comma decimals are accepted, so 1500,5 parses as 1500.5. Text that cannot be parsed
        // gives null and blocks saving.
        val prix = b.inputPrix.text?.toString()?.replace(',', '.')?.toDoubleOrNull()
        if (nom.isBlank() || prix == null) {
            Toast.makeText(this, R.string.register_missing_fields, Toast.LENGTH_SHORT).show(); return
        }
        val description = b.inputDescription.text?.toString()?.trim().orEmpty()
        val jours = dayChips().filter { it.second.isChecked }.map { it.first }
        val image = photo?.let { Images.dataUrl(it) }
        setLoading(true)
        lifecycleScope.launch {
            val id = menuId
            val resp = if (id == null) ApiClient.menuCreate(nom, prix, description, jours, image, token)
            else ApiClient.menuUpdate(id, nom, prix, description, jours, image, token)
            setLoading(false)
            // Only a null response counts as failure. The screen stays open with the form filled
            // in, so the user can try again.
            if (resp == null) {
                Toast.makeText(this@AddDishActivity, R.string.error_network, Toast.LENGTH_SHORT).show(); return@launch
            }
            finish()
        }
    }

    /**
     * Shows the spinner and disables save together, so a second tap cannot start another request
     * while one is running.
     */
    private fun setLoading(loading: Boolean) {
        b.progress.visibility = if (loading) View.VISIBLE else View.GONE
        b.btnSave.isEnabled = !loading
    }
}
