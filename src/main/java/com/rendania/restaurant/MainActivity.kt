/*
 * Restaurant dashboard screen. It sends the user to login when no token is stored, otherwise it
 * fetches the profile through ApiClient and shows the name, balance, approval status and an
 * open/closed switch, with buttons leading to the other screens. currentResto caches the last
 * profile JSON, which toggleOpen, onResume and openSupport read. The switch listener acts only
 * when suppressSwitchEvent is false, so code that changes isChecked raises that flag around the
 * change and no save request goes out. onResume reloads the profile and recounts unread
 * notifications.
 */
package com.rendania.restaurant

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.rendania.restaurant.databinding.ActivityMainBinding
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.launch
import org.json.JSONObject

class MainActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMainBinding
    /**
     * Stays null until a profile load succeeds. onResume treats non-null as "initial load done".
     */
    private var currentResto: JSONObject? = null
    /**
     * True only while code itself sets the switch. It must be reset right after, or real user taps
     * would be ignored.
     */
    private var suppressSwitchEvent = false
    /**
     * Empty until onCreate copies the stored token, which is why refreshNotificationBadge checks
     * isBlank.
     */
    var token: String = ""

    /**
     * Registered as a field initializer because launchers must exist before the activity starts.
     * The grant result is ignored.
     */
    private val requestNotifPermission: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val t = Prefs.token(this)
        // Returning right after finish() keeps the listeners, loads and push setup from running on
        // a screen that is closing.
        if (t.isNullOrBlank()) {
            startActivity(Intent(this, LoginActivity::class.java))
            finish(); return
        }
        token = t

        // Pull-to-refresh uses the same path as the initial load, including the 401/403 logout.
        binding.swipeRefresh.setOnRefreshListener { loadProfile() }

        binding.btnOrders.setOnClickListener { startActivity(Intent(this, OrdersActivity::class.java)) }
        binding.btnMenu.setOnClickListener { startActivity(Intent(this, MenuActivity::class.java)) }
        binding.btnPosition.setOnClickListener { startActivity(Intent(this, PositionActivity::class.java)) }
        binding.btnHoraires.setOnClickListener { startActivity(Intent(this, HoraireActivity::class.java)) }
        binding.btnSolde.setOnClickListener { startActivity(Intent(this, BalanceActivity::class.java)) }
        binding.btnVitrine.setOnClickListener { startActivity(Intent(this, VitrineActivity::class.java)) }
        binding.fabSupport.setOnClickListener { openSupport() }
        binding.btnNotifications.setOnClickListener { startActivity(Intent(this, NotificationsActivity::class.java)) }
        binding.btnLogout.setOnClickListener {
            // Clearing prefs removes the token, so the next MainActivity launch goes to login.
            Prefs.clear(this)
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
        }

        // Switch Ouvert/Fermé (fermeture manuelle)
        binding.switchOpen.setOnCheckedChangeListener { _, isChecked ->
            if (!suppressSwitchEvent) toggleOpen(isChecked)
        }

        loadProfile()
        setupPushAndReliability()

        // Orders opens on top of the dashboard, so Back returns here with the profile already
        // loading.
        if (intent.getBooleanExtra(EXTRA_OPEN_ORDERS, false)) {
            startActivity(Intent(this, OrdersActivity::class.java))
        }
    }

    private fun setupPushAndReliability() {
        // Permission notifications (Android 13+)
        if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            requestNotifPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
        }

        // Enregistre le token FCM auprès du serveur
        FirebaseMessaging.getInstance().token.addOnSuccessListener { fcm ->
            lifecycleScope.launch { ApiClient.registerFcm(token, fcm) }
        }

        // Fiabilité : guide une seule fois vers l'autorisation des notifications plein écran
        if (!PermissionManager.canUseFullScreenIntent(this) && !Prefs.reliabilityPrompted(this)) {
            // The flag is saved before the dialog shows, so the prompt appears at most once, even
            // if dismissed or ignored.
            Prefs.setReliabilityPrompted(this, true)
            AlertDialog.Builder(this)
                .setTitle("Ne ratez aucune commande")
                .setMessage(
                    "Pour que l'écran d'alerte s'affiche même téléphone verrouillé, autorisez " +
                        "« Notifications plein écran » dans les réglages.\n\n" + PermissionManager.oemAdvice()
                )
                .setPositiveButton("Régler") { _, _ -> PermissionManager.requestFullScreenIntent(this) }
                .setNegativeButton("Plus tard", null)
                .show()
        }
    }

    private fun loadProfile() {
        binding.swipeRefresh.isRefreshing = true
        lifecycleScope.launch {
            // Any status other than 401/403 falls to the else branch, where only a null resto
            // counts as failure.
            val (status, resto) = ApiClient.profileWithStatus(token)
            binding.swipeRefresh.isRefreshing = false
            when (status) {
                401, 403 -> { // accès refusé -> re-login
                    Prefs.clear(this@MainActivity)
                    Toast.makeText(this@MainActivity, R.string.session_expired, Toast.LENGTH_LONG).show()
                    startActivity(Intent(this@MainActivity, LoginActivity::class.java))
                    finish()
                }
                else -> {
                    // On network failure the previous render and currentResto stay as they were.
                    if (resto == null) {
                        Toast.makeText(this@MainActivity, R.string.error_network, Toast.LENGTH_SHORT).show()
                        return@launch
                    }
                    currentResto = resto
                    Prefs.setSupportPhone(this@MainActivity, resto.optString("supportPhone"))
                    render(resto)
                }
            }
        }
    }

    private fun render(r: JSONObject) {
        binding.txtNom.text = r.optString("nom")
        renderStatus(r.optString("status"))

        // The balance is truncated toward zero, then grouped. For example, 12500.75 becomes 12500,
        // which "%,d" renders as "12,500" in a comma-grouping locale and the replace turns into
        // "12 500 FCFA".
        val solde = r.optDouble("solde", 0.0).toInt()
        val currency = r.optString("currency", "FCFA")
        val formatted = String.format("%,d %s", solde, currency).replace(",", " ")
        binding.txtSolde.text = getString(R.string.solde_label, formatted)

        // Switch global : fermé si fermeManuel = true
        val fermeManuel = r.optBoolean("fermeManuel", false)
        // The flag is raised so that setting isChecked from server data does not call toggleOpen
        // and save the same value back.
        suppressSwitchEvent = true
        binding.switchOpen.isChecked = !fermeManuel
        binding.switchOpen.text = getString(if (fermeManuel) R.string.closed_label else R.string.open_label)
        suppressSwitchEvent = false
    }

    private fun renderStatus(status: String) {
        // Any status besides "approved" shows the banner. Anything other than "rejected",
        // including an empty status, shows the pending text.
        val approved = status == "approved"
        binding.bannerStatus.visibility = if (approved) View.GONE else View.VISIBLE
        binding.txtStatusBanner.setText(
            if (status == "rejected") R.string.status_rejected else R.string.status_pending
        )
        binding.switchOpen.isEnabled = approved
    }

    /** Bascule la fermeture manuelle. Renvoie les horaires existants inchangés. */
    private fun toggleOpen(open: Boolean) {
        // Before the first profile load, a tap sends nothing.
        val r = currentResto ?: return
        if (r.optString("status") != "approved") {
            // Forces the switch back to off without triggering a save.
            suppressSwitchEvent = true
            binding.switchOpen.isChecked = false
            suppressSwitchEvent = false
            Toast.makeText(this, R.string.status_pending, Toast.LENGTH_LONG).show()
            return
        }
        // Impossible d'ouvrir tant que la position n'est pas définie → proposer de la définir
        if (open && r.optJSONObject("position") == null) {
            suppressSwitchEvent = true; binding.switchOpen.isChecked = false; suppressSwitchEvent = false
            AlertDialog.Builder(this)
                .setTitle(R.string.open_needs_position_title)
                .setMessage(R.string.open_needs_position_msg)
                .setPositiveButton(R.string.open_needs_position_action) { _, _ ->
                    startActivity(Intent(this, PositionActivity::class.java))
                }
                .setNegativeButton(R.string.cancel, null)
                .show()
            return
        }
        // saveSettings takes the full settings set, so hours and payment fields are resent from
        // the cached profile. If horairesJours is missing, an empty object is sent.
        val fermeManuel = !open
        val horairesJours = r.optJSONObject("horairesJours") ?: JSONObject()
        val paiementOm = r.optBoolean("paiementOm", false)
        val omNumero = r.optString("omNumero", "")
        lifecycleScope.launch {
            val updated = ApiClient.saveSettings(token, horairesJours, fermeManuel, paiementOm, omNumero)
            if (updated == null) {
                Toast.makeText(this@MainActivity, R.string.error_network, Toast.LENGTH_SHORT).show()
                // Reloading resyncs the switch with the server state after a failed save.
                loadProfile(); return@launch
            }
            // If the response has no "resto" object, the old cache is kept.
            currentResto = updated.optJSONObject("resto") ?: currentResto
            // Only the label changes, because the user's tap already set isChecked.
            binding.switchOpen.text = getString(if (open) R.string.open_label else R.string.closed_label)
        }
    }

    override fun onResume() {
        super.onResume()
        // Skipped while currentResto is null, because the load started in onCreate is still
        // pending.
        if (currentResto != null) loadProfile()
        refreshNotificationBadge()
    }

    /** Pastille du nombre de notifications non lues (= celles reçues après la dernière lecture). */
    private fun refreshNotificationBadge() {
        if (token.isBlank()) return
        lifecycleScope.launch {
            val items = ApiClient.notifications(token)
            val lastSeen = Prefs.lastSeenNotification(this@MainActivity)
            var unread = 0
            for (i in 0 until items.length()) {
                // Timestamps are compared as strings, so an item counts as unread when its
                // createdAt sorts after lastSeen. A missing createdAt becomes "" and never counts.
                if ((items.optJSONObject(i)?.optString("createdAt") ?: "") > lastSeen) unread++
            }
            // Counts above nine are capped, so 12 unread shows "9+". Zero hides the badge.
            binding.badgeNotif.text = if (unread > 9) "9+" else unread.toString()
            binding.badgeNotif.visibility = if (unread > 0) View.VISIBLE else View.GONE
        }
    }

    private fun openSupport() {
        val r = currentResto
        // A null profile or an unknown status gives an empty label.
        val statusLabel = when (r?.optString("status")) {
            "pending" -> "en attente de validation"
            "rejected" -> "refusé"
            "approved" -> "validé"
            else -> ""
        }
        // Without a loaded profile, Support still opens, with empty name and phone.
        Support.open(this, r?.optString("nom") ?: "", r?.optString("telCommande") ?: "", statusLabel)
    }

    companion object {
        /**
         * Intent extra key that onCreate reads to open the orders screen right away.
         */
        const val EXTRA_OPEN_ORDERS = "openOrders"
    }
}
