/*
 * Lets a restaurant edit its weekly opening hours, one row per day, and send them back together
 * with other settings read from its profile. onCreate builds the seven day rows and keeps them in
 * rows by day key. load then fills the rows from the profile's horairesJours and caches
 * fermeManuel, paiementOm and omNumero. save rebuilds the JSON from the rows and posts it with
 * those cached values, so a save made before load succeeds sends false, false and "".
 */
package com.rendania.restaurant

import android.app.TimePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.rendania.restaurant.databinding.ActivityHoraireBinding
import com.rendania.restaurant.databinding.ItemHoraireDayBinding
import kotlinx.coroutines.launch
import org.json.JSONObject

/** Horaires hebdomadaires par jour ; fermeture manuelle et paiement OM sont renvoyés tels que chargés. */
class HoraireActivity : AppCompatActivity() {

    private lateinit var binding: ActivityHoraireBinding
    private var token = ""
    private var fermeManuel = false
    private var paiementOm = false
    private var omNumero = ""
    private val days = listOf("lun" to "Lundi", "mar" to "Mardi", "mer" to "Mercredi", "jeu" to "Jeudi",
        "ven" to "Vendredi", "sam" to "Samedi", "dim" to "Dimanche")
    /**
     * Linked map keeps insertion order, so load and save walk the days from lun to dim.
     */
    private val rows = linkedMapOf<String, ItemHoraireDayBinding>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHoraireBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener { finish() }
        token = Prefs.token(this) ?: ""

        // childCount - 2 is recomputed on each pass, so every new row lands after the previous
        // one; with two children at start, Lundi goes to index 0, Mardi to 1, and so on.
        for ((key, label) in days) {
            val row = ItemHoraireDayBinding.inflate(LayoutInflater.from(this), binding.daysContainer, false)
            row.txtDay.text = label
            row.btnDebut.text = "08:00"
            row.btnFin.text = "22:00"
            // A closed day hides its time buttons; load sets this visibility itself too.
            row.switchFerme.setOnCheckedChangeListener { _, checked ->
                row.timeRow.visibility = if (checked) View.GONE else View.VISIBLE
            }
            row.btnDebut.setOnClickListener { pickTime(row.btnDebut) }
            row.btnFin.setOnClickListener { pickTime(row.btnFin) }
            // Insert before the last two children of the container
            binding.daysContainer.addView(row.root, binding.daysContainer.childCount - 2)
            rows[key] = row
        }
        binding.btnSave.setOnClickListener { save() }
        load()
    }

    /**
     * Seeds a 24-hour picker from the button's "HH:mm" text, falling back to 8 and 0 for
     * unparsable parts: "9:x" opens at 09:00, and the pick is written back zero-padded.
     */
    private fun pickTime(button: Button) {
        val current = button.text?.toString() ?: "08:00"
        val parts = current.split(":")
        val h = parts.getOrNull(0)?.toIntOrNull() ?: 8
        val m = parts.getOrNull(1)?.toIntOrNull() ?: 0
        TimePickerDialog(this, { _, hour, minute ->
            button.text = "%02d:%02d".format(hour, minute)
        }, h, m, true).show()
    }

    /**
     * Days absent from horairesJours keep the onCreate defaults, open 08:00 to 22:00; a day object
     * without "ferme" counts as closed, and blank times fall back to the defaults.
     */
    private fun load() {
        binding.progress.visibility = View.VISIBLE
        lifecycleScope.launch {
            val resto = ApiClient.profile(token)
            // Hidden before the null check so the spinner clears on both outcomes.
            binding.progress.visibility = View.GONE
            if (resto == null) {
                Toast.makeText(this@HoraireActivity, R.string.error_network, Toast.LENGTH_SHORT).show()
                return@launch
            }
            fermeManuel = resto.optBoolean("fermeManuel", false)
            paiementOm = resto.optBoolean("paiementOm", false)
            omNumero = resto.optString("omNumero", "")
            val horaires = resto.optJSONObject("horairesJours") ?: JSONObject()
            for ((key, row) in rows) {
                val h = horaires.optJSONObject(key) ?: continue
                val ferme = h.optBoolean("ferme", true)
                row.switchFerme.isChecked = ferme
                row.timeRow.visibility = if (ferme) View.GONE else View.VISIBLE
                if (!ferme) {
                    row.btnDebut.text = h.optString("debut", "08:00").ifBlank { "08:00" }
                    row.btnFin.text = h.optString("fin", "22:00").ifBlank { "22:00" }
                }
            }
        }
    }

    /**
     * Closed days send empty debut and fin; open days send the button text as shown.
     */
    private fun save() {
        val horairesJours = JSONObject()
        for ((key, row) in rows) {
            val ferme = row.switchFerme.isChecked
            horairesJours.put(key, JSONObject().apply {
                put("ferme", ferme)
                put("debut", if (ferme) "" else row.btnDebut.text.toString())
                put("fin", if (ferme) "" else row.btnFin.text.toString())
            })
        }
        binding.progress.visibility = View.VISIBLE
        lifecycleScope.launch {
            val resp = ApiClient.saveSettings(token, horairesJours, fermeManuel, paiementOm, omNumero)
            binding.progress.visibility = View.GONE
            // On failure the screen stays open so the edits can be saved again.
            if (resp == null) {
                Toast.makeText(this@HoraireActivity, R.string.error_network, Toast.LENGTH_SHORT).show()
                return@launch
            }
            finish()
        }
    }
}
