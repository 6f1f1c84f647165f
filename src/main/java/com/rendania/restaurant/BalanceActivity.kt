/*
 * Shows the restaurant's balance and recharge history, reloading from ApiClient.balance on every
 * onResume so the data is fresh after RechargeActivity closes. The response supplies solde,
 * currency and a transactions array. TransactionAdapter binds each transaction to a row. Rows that
 * are not approved show a state label and a help link, which passes the row's amount, date,
 * omNumber and id to Support.openRecharge.
 */
package com.rendania.restaurant

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rendania.restaurant.databinding.ActivityBalanceBinding
import com.rendania.restaurant.databinding.ItemTransactionBinding
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/** Solde et historique des recharges ; une recharge en attente ou échouée propose l'aide WhatsApp. */
class BalanceActivity : AppCompatActivity() {

    private lateinit var b: ActivityBalanceBinding
    private var token = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b = ActivityBalanceBinding.inflate(layoutInflater)
        setContentView(b.root)
        setSupportActionBar(b.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        b.toolbar.setNavigationOnClickListener { finish() }

        // An empty string is used when no session token is stored.
        token = Prefs.token(this) ?: ""
        b.recycler.layoutManager = LinearLayoutManager(this)
        b.btnRecharge.setOnClickListener { startActivity(Intent(this, RechargeActivity::class.java)) }
    }

    override fun onResume() {
        super.onResume()
        load()
    }

    private fun load() {
        lifecycleScope.launch {
            // A null response shows a network error and leaves the previous balance and list on
            // screen.
            val resp = ApiClient.balance(token) ?: run {
                Toast.makeText(this@BalanceActivity, R.string.error_network, Toast.LENGTH_SHORT).show(); return@launch
            }
            // Currency defaults to FCFA. The balance is truncated to an int, so 1234.9 is shown as
            // 1234 before grouping.
            val currency = resp.optString("currency", "FCFA")
            b.txtSolde.text = getString(R.string.solde_label, money(resp.optDouble("solde", 0.0).toInt(), currency))
            val items = resp.optJSONArray("transactions") ?: JSONArray()
            b.recycler.adapter = TransactionAdapter(items, currency)
            b.txtEmpty.visibility = if (items.length() == 0) View.VISIBLE else View.GONE
        }
    }

    inner class TransactionAdapter(private val items: JSONArray, private val currency: String) :
        RecyclerView.Adapter<TransactionAdapter.VH>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            VH(ItemTransactionBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: VH, position: Int) {
            val tx = items.optJSONObject(position) ?: JSONObject()
            val ib = holder.ib
            val montant = money(tx.optInt("amount"), currency)
            // Keeps the first 16 characters of an ISO timestamp and replaces the T, so
            // yyyy-MM-ddTHH:mm:ss becomes yyyy-MM-dd HH:mm.
            val date = tx.optString("createdAt").take(16).replace('T', ' ')
            ib.txtAmount.text = montant
            ib.txtDate.text = date
            // Une recharge créditée n'affiche ni état ni aide.
            val etat = when (tx.optString("etat")) {
                "approved" -> null
                "pending" -> R.string.tx_state_pending
                else -> R.string.tx_state_failed
            }
            // Any state other than approved or pending, including a missing one, falls into the
            // failed label.
            ib.txtEtat.visibility = if (etat == null) View.GONE else View.VISIBLE
            // The help link follows the state label, so it appears for exactly the pending and
            // failed rows.
            ib.txtHelp.visibility = ib.txtEtat.visibility
            if (etat != null) ib.txtEtat.setText(etat)
            // The listener is reset on every bind, so a recycled row always opens help for its
            // current transaction.
            ib.txtHelp.setOnClickListener {
                Support.openRecharge(this@BalanceActivity, montant, date, tx.optString("omNumber"), tx.optString("id"))
            }
        }

        override fun getItemCount(): Int = items.length()

        inner class VH(val ib: ItemTransactionBinding) : RecyclerView.ViewHolder(ib.root)
    }

    /**
     * Groups digits with the locale's separator, then turns commas into spaces. Where the locale
     * groups with commas, 1500000 and FCFA give 1 500 000 FCFA.
     */
    private fun money(v: Int, currency: String) = "%,d %s".format(v, currency).replace(",", " ")
}
