/*
 * Screen for viewing and replacing a restaurant's cover image and logo. onCreate reads the token,
 * wires the two image pickers and calls loadCurrent. loadCurrent fetches the profile, keeps its id
 * (which enables the menu button) and downloads the images already published. A picked image goes
 * through upload: Images.decode shrinks it, Images.dataUrl turns it into a base64 JPEG data URL,
 * and ApiClient sends it. The local bitmap is shown only after a non-null reply. While a request
 * runs, setLoading shows the progress view and disables both pick buttons.
 */
package com.rendania.restaurant

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.rendania.restaurant.databinding.ActivityVitrineBinding
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.launch

/**
 * Gestion de la vitrine : image de couverture et logo. Chaque image est
 * redimensionnée et compressée sur l'appareil puis envoyée en base64 ;
 * "Voir ma carte" ouvre la carte dans le navigateur.
 */
class VitrineActivity : AppCompatActivity() {

    private lateinit var b: ActivityVitrineBinding
    /**
     * Empty when no token is stored; it is passed as is to every ApiClient call.
     */
    var token = ""

    /**
     * Stays blank until the profile loads; openCarte does nothing while it is blank.
     */
    private var restoId = ""

    /**
     * Launchers are registered as fields because registration must happen before the activity
     * starts. A null uri means the user cancelled, so nothing is sent.
     */
    private val pickCover = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { upload(it, cover = true) }
    }
    private val pickLogo = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { upload(it, cover = false) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b = ActivityVitrineBinding.inflate(layoutInflater); setContentView(b.root)
        setSupportActionBar(b.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        b.toolbar.setNavigationOnClickListener { finish() }

        token = Prefs.token(this).orEmpty()

        b.btnPickCover.setOnClickListener { pickCover.launch("image/*") }
        b.btnPickLogo.setOnClickListener { pickLogo.launch("image/*") }
        b.btnViewCarte.setOnClickListener { openCarte() }

        loadCurrent()
    }

    /** Récupère les images déjà publiées pour les afficher. */
    private fun loadCurrent() {
        setLoading(true)
        lifecycleScope.launch {
            // A null result is treated as a network failure, and restoId and the images stay as
            // they were.
            val resto = ApiClient.profile(token)
            setLoading(false)
            if (resto == null) {
                Toast.makeText(this@VitrineActivity, R.string.error_network, Toast.LENGTH_SHORT).show(); return@launch
            }
            restoId = resto.optString("id")
            b.btnViewCarte.isVisible = restoId.isNotBlank()
            showRemote(resto.optString("couvertureUrl"), cover = true)
            showRemote(resto.optString("logoUrl"), cover = false)
        }
    }

    private fun showRemote(url: String?, cover: Boolean) {
        // Also skips the literal text "null", which optString returns for a JSON null value.
        if (url.isNullOrBlank() || url == "null") return
        lifecycleScope.launch {
            // If the download fails, the placeholder text and the "pick" label stay in place.
            ApiClient.fetchImage(url)?.let { show(it, cover) }
        }
    }

    /**
     * Decoding and encoding run on the calling thread before the coroutine starts. If decoding
     * fails, only a generic error is shown and no request is made.
     */
    private fun upload(uri: Uri, cover: Boolean) {
        // Couverture jusqu'à 1600 px, logo jusqu'à 600 px — compressés avant envoi.
        val bmp = Images.decode(this, uri, maxSide = if (cover) 1600 else 600) ?: run {
            Toast.makeText(this, R.string.error_generic, Toast.LENGTH_SHORT).show(); return
        }
        val dataUrl = Images.dataUrl(bmp)

        setLoading(true)
        lifecycleScope.launch {
            val resto =
                if (cover) ApiClient.uploadCover(token, dataUrl) else ApiClient.uploadLogo(token, dataUrl)
            setLoading(false)
            if (resto == null) {
                Toast.makeText(this@VitrineActivity, R.string.error_network, Toast.LENGTH_SHORT).show(); return@launch
            }
            // The bitmap already in memory is shown rather than re-downloaded, and only after the
            // server accepted it.
            show(bmp, cover)
            Toast.makeText(this@VitrineActivity, R.string.image_saved, Toast.LENGTH_SHORT).show()
        }
    }

    private fun show(bmp: Bitmap, cover: Boolean) {
        val img = if (cover) b.imgCover else b.imgLogo
        val empty = if (cover) b.txtCoverEmpty else b.txtLogoEmpty
        val btn = if (cover) b.btnPickCover else b.btnPickLogo
        img.setImageBitmap(bmp); img.isVisible = true
        empty.isVisible = false; btn.text = getString(R.string.change_image)
    }

    private fun openCarte() {
        if (restoId.isBlank()) return
        val url = "https://menu.example/resto/carte?r=" + restoId
        // Any failure to start, such as no app that can open the link, becomes a generic error
        // toast.
        try { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
        catch (e: Exception) { Toast.makeText(this, R.string.error_generic, Toast.LENGTH_SHORT).show() }
    }

    private fun setLoading(v: Boolean) {
        b.progress.isVisible = v
        b.btnPickCover.isEnabled = !v
        b.btnPickLogo.isEnabled = !v
    }
}

/** Images envoyées au serveur (vitrine, CNIB, plats) : réduites, en JPEG, en data URL base64. */
internal object Images {
    /** Décode l'image et la réduit pour que son plus grand côté ne dépasse pas maxSide. */
    fun decode(ctx: Context, uri: Uri, maxSide: Int): Bitmap? = try {
        // A null stream or undecodable data returns null from decode, and any exception also
        // yields null.
        ctx.contentResolver.openInputStream(uri)?.use { input ->
            val src = BitmapFactory.decodeStream(input) ?: return null
            // For 4000x3000 with maxSide 1600, scale is 0.4, giving 1600x1200. For 1200x800,
            // min(1, 1.33) is 1, so the source is kept and never enlarged.
            val scale = minOf(1f, maxSide.toFloat() / maxOf(src.width, src.height))
            if (scale < 1f) Bitmap.createScaledBitmap(
                src, (src.width * scale).toInt(), (src.height * scale).toInt(), true
            ) else src
        }
    } catch (e: Exception) { null }

    fun dataUrl(bmp: Bitmap): String {
        val jpg = ByteArrayOutputStream()
            .also { bmp.compress(Bitmap.CompressFormat.JPEG, 85, it) }
            .toByteArray()
        // JPEG quality is 85. NO_WRAP keeps the base64 on one line with no line breaks inside the
        // data URL.
        return "data:image/jpeg;base64," + Base64.encodeToString(jpg, Base64.NO_WRAP)
    }
}
