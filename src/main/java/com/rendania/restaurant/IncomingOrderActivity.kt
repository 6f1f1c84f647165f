/*
 * Shows a new-order alert with accept and refuse buttons, a looping sound and a countdown. The
 * order id, title, body and omPaid flag come from intent extras. answer sends the choice through
 * ApiClient and then closes the screen. After a successful accept it first opens MainActivity on
 * its orders view. When the timer runs out the screen simply finishes, and onDestroy stops the
 * timer and releases the player.
 */
package com.rendania.restaurant

import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.os.CountDownTimer
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.rendania.restaurant.databinding.ActivityIncomingOrderBinding
import kotlinx.coroutines.launch

/**
 * Alerte de nouvelle commande, affichée même téléphone verrouillé : sonnerie en boucle et compte
 * à rebours ; sans réponse dans la fenêtre, l'écran se ferme.
 */
class IncomingOrderActivity : AppCompatActivity() {

    private lateinit var b: ActivityIncomingOrderBinding
    private var player: MediaPlayer? = null
    private var timer: CountDownTimer? = null
    private var orderId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b = ActivityIncomingOrderBinding.inflate(layoutInflater)
        setContentView(b.root)

        orderId = intent.getStringExtra(EXTRA_ORDER_ID).orEmpty()
        b.incomingTitle.text = intent.getStringExtra(EXTRA_TITLE) ?: "Nouvelle commande"
        b.incomingBody.text = intent.getStringExtra(EXTRA_BODY).orEmpty()
        b.incomingAccept.setOnClickListener { answer(accept = true) }
        b.incomingRefuse.setOnClickListener { answer(accept = false) }

        // create can return null, and the alert then runs silently. Looping lasts until onDestroy
        // releases the player.
        player = MediaPlayer.create(this, R.raw.rendania_alert)?.apply { isLooping = true; start() }
        timer = object : CountDownTimer(WINDOW_MS, 1000) {
            override fun onTick(ms: Long) {
                // Rounds the remaining time up, so the display reads 1 during the last second:
                // 59001 ms gives (59001+999)/1000 = 60.
                b.incomingCountdown.text = ((ms + 999) / 1000).toString()
                // Progress uses a 0 to 1000 scale: 30000 ms left gives 1000*30000/60000 = 500, a
                // half-full ring.
                b.incomingRing.setProgressCompat((1000L * ms / WINDOW_MS).toInt(), false)
            }
            override fun onFinish() = finish()
        }.start()
    }

    private fun answer(accept: Boolean) {
        val token = Prefs.token(this).orEmpty()
        // Both buttons are disabled before the request, so a double tap cannot send two answers.
        b.incomingAccept.isEnabled = false
        b.incomingRefuse.isEnabled = false
        lifecycleScope.launch {
            val res = if (accept) ApiClient.acceptOrder(orderId, intent.getBooleanExtra(EXTRA_OM_PAID, false), token)
            else ApiClient.refuseOrder(orderId, token)
            if (!res.ok) {
                Toast.makeText(this@IncomingOrderActivity, res.message ?: getString(R.string.error_network), Toast.LENGTH_LONG).show()
            } else if (accept) {
                // NEW_TASK with CLEAR_TASK replaces the current task with a fresh MainActivity
                // that opens on the orders view.
                startActivity(
                    Intent(this@IncomingOrderActivity, MainActivity::class.java)
                        .putExtra(MainActivity.EXTRA_OPEN_ORDERS, true)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                )
            }
            // Runs after success and failure alike, so a toast is the only feedback of a failed
            // answer.
            finish()
        }
    }

    override fun onDestroy() {
        timer?.cancel()
        player?.release()
        player = null
        super.onDestroy()
    }

    companion object {
        const val EXTRA_ORDER_ID = "orderId"
        const val EXTRA_TITLE = "title"
        const val EXTRA_BODY = "body"
        const val EXTRA_OM_PAID = "omPaid"
        /**
         * Length of the answer window and the total of the countdown and ring.
         */
        private const val WINDOW_MS = 60_000L
    }
}
