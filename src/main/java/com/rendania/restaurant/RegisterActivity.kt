/*
 * Collects a restaurant's registration details and a CNIB photo, then sends them with
 * ApiClient.register. The picker decodes the chosen image into cnib. submit checks the fields in a
 * fixed order and shows only the first problem. Otherwise it posts the data with the photo as a
 * data URL. On success it returns RESULT_OK with the phone number to the caller and closes.
 */
package com.rendania.restaurant

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.rendania.restaurant.databinding.ActivityRegisterBinding
import kotlinx.coroutines.launch

/** Inscription d'un restaurant : établissement, gérant, mot de passe et photo de la CNIB. */
class RegisterActivity : AppCompatActivity() {

    private lateinit var b: ActivityRegisterBinding
    private var cnib: Bitmap? = null

    private val pickCnib = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { showCnib(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b = ActivityRegisterBinding.inflate(layoutInflater)
        setContentView(b.root)
        setSupportActionBar(b.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        b.toolbar.setNavigationOnClickListener { finish() }

        // Pre-fills the phone from the caller's phone extra, or leaves it empty when that extra is
        // absent.
        b.inputPhone.setText(intent.getStringExtra("phone").orEmpty())
        b.btnPickPhoto.setOnClickListener { pickCnib.launch("image/*") }
        b.btnSubmit.setOnClickListener { submit() }
    }

    private fun showCnib(uri: Uri) {
        // An image that cannot be decoded shows a generic error and leaves cnib and the preview
        // unchanged.
        val bmp = Images.decode(this, uri, maxSide = 1600) ?: run {
            Toast.makeText(this, R.string.error_generic, Toast.LENGTH_SHORT).show(); return
        }
        cnib = bmp
        b.imgCnib.setImageBitmap(bmp)
        b.btnPickPhoto.setText(R.string.change_photo)
    }

    private fun submit() {
        val nom = b.inputNom.text?.toString()?.trim().orEmpty()
        val gerant = b.inputGerant.text?.toString()?.trim().orEmpty()
        val categorie = b.inputCategorie.text?.toString()?.trim().orEmpty()
        val phone = b.inputPhone.text?.toString()?.trim().orEmpty()
        // The password is not trimmed, so spaces count toward its length and must match the
        // confirmation exactly.
        val password = b.inputPassword.text?.toString().orEmpty()
        val photo = cnib
        // Checks run in order and stop at the first failure: any blank field, then a confirmation
        // mismatch, then fewer than 6 characters, then a missing photo.
        val error = when {
            listOf(nom, gerant, categorie, phone, password).any { it.isBlank() } -> R.string.register_missing_fields
            password != b.inputPassword2.text?.toString().orEmpty() -> R.string.password_mismatch
            password.length < MOT_DE_PASSE_MIN -> R.string.password_too_short
            photo == null -> R.string.cnib_helper
            else -> null
        }
        if (error != null) {
            Toast.makeText(this, error, Toast.LENGTH_LONG).show(); return
        }
        setLoading(true)
        lifecycleScope.launch {
            // photo is non-null here, because the missing-photo check returned earlier.
            val (status, resp) = ApiClient.register(nom, gerant, categorie, phone, password, Images.dataUrl(photo!!), null, null)
            setLoading(false)
            when {
                // A negative status means no HTTP response came back at all.
                status < 0 -> Toast.makeText(this@RegisterActivity, R.string.error_network, Toast.LENGTH_SHORT).show()
                // For an HTTP error, the server's message is shown when the body has a non-blank
                // one, and the generic error otherwise.
                status !in 200..299 -> Toast.makeText(
                    this@RegisterActivity,
                    resp?.optString("message")?.ifBlank { null } ?: getString(R.string.error_generic),
                    Toast.LENGTH_LONG
                ).show()
                else -> {
                    Toast.makeText(this@RegisterActivity, R.string.register_pending_msg, Toast.LENGTH_LONG).show()
                    // Hands the phone back so the caller can pre-fill it.
                    setResult(RESULT_OK, Intent().putExtra("phone", phone))
                    finish()
                }
            }
        }
    }

    private fun setLoading(loading: Boolean) {
        b.progress.visibility = if (loading) View.VISIBLE else View.GONE
        b.btnSubmit.isEnabled = !loading
    }

    private companion object {
        /** Même minimum que LoginActivity. */
        const val MOT_DE_PASSE_MIN = 6
    }
}
