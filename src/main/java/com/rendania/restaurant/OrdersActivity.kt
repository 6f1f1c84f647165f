/*
 * Lists the restaurant's orders and lets the user move each order to its next state. load fetches
 * ApiClient.orders and passes the orders array to the single OrderAdapter. Each row's buttons call
 * back into act with the order and an action key. act sends the matching ApiClient request and
 * then reloads the whole list. The adapter's NEXT table decides which action a state offers, and
 * STATES gives the label shown for each state.
 */
package com.rendania.restaurant

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rendania.restaurant.databinding.ActivityOrdersBinding
import com.rendania.restaurant.databinding.ItemOrderBinding
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * Commandes reçues. Chaque commande avance selon son état :
 * nouvelle → acceptée (ou refusée) → en préparation → prête.
 */
class OrdersActivity : AppCompatActivity() {

    private lateinit var b: ActivityOrdersBinding
    private var token = ""
    /**
     * Created once with the activity and kept across reloads. Only its items change, through
     * submit.
     */
    private val adapter = OrderAdapter { order, action -> act(order, action) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b = ActivityOrdersBinding.inflate(layoutInflater)
        setContentView(b.root)
        setSupportActionBar(b.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        b.toolbar.setNavigationOnClickListener { finish() }

        token = Prefs.token(this) ?: ""
        b.recycler.layoutManager = LinearLayoutManager(this)
        b.recycler.adapter = adapter
        // Pull-to-refresh and the first load both go through load.
        b.swipeRefresh.setOnRefreshListener { load() }
        load()
    }

    private fun load() {
        // Set in code so the spinner also shows on the first load and after each action.
        b.swipeRefresh.isRefreshing = true
        lifecycleScope.launch {
            val resp = ApiClient.orders(token)
            b.swipeRefresh.isRefreshing = false
            // A failed fetch still empties the list below and shows the empty message instead of
            // stale orders.
            if (resp == null) Toast.makeText(this@OrdersActivity, R.string.error_network, Toast.LENGTH_SHORT).show()
            val items = resp?.optJSONArray("orders") ?: JSONArray()
            adapter.submit(items)
            b.txtEmpty.visibility = if (items.length() == 0) View.VISIBLE else View.GONE
        }
    }

    private fun act(order: JSONObject, action: String) {
        val id = order.optString("orderId")
        lifecycleScope.launch {
            // Keys come from NEXT plus refuse. Any other key, ready included, goes to markReady.
            val res = when (action) {
                "accept" -> ApiClient.acceptOrder(id, order.optBoolean("omPaid", false), token)
                "refuse" -> ApiClient.refuseOrder(id, token)
                "prep" -> ApiClient.markPreparing(id, token)
                else -> ApiClient.markReady(id, token)
            }
            if (!res.ok) {
                Toast.makeText(this@OrdersActivity, res.message ?: getString(R.string.error_network), Toast.LENGTH_LONG).show()
            }
            // Reloads after every action, failed or not, so each row shows the state the server
            // now reports.
            load()
        }
    }

    class OrderAdapter(private val onAction: (order: JSONObject, action: String) -> Unit) :
        RecyclerView.Adapter<OrderAdapter.VH>() {

        private var items = JSONArray()

        fun submit(newItems: JSONArray) {
            items = newItems
            // The whole list is redrawn, since the new array has no link to the old one.
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            VH(ItemOrderBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: VH, position: Int) =
            holder.bind(items.optJSONObject(position) ?: JSONObject())

        override fun getItemCount(): Int = items.length()

        inner class VH(private val ib: ItemOrderBinding) : RecyclerView.ViewHolder(ib.root) {
            fun bind(order: JSONObject) {
                ib.txtTitle.text = "Commande ${order.optString("orderId")}"
                val lines = order.optJSONArray("items") ?: JSONArray()
                // A line without qte counts as 1. qte 2 with nom Riz gives 2 × Riz, and each line
                // goes on its own row.
                ib.txtItems.text = (0 until lines.length()).mapNotNull { lines.optJSONObject(it) }
                    .joinToString("\n") { "${it.optInt("qte", 1)} × ${it.optString("nom")}" }
                // The total is truncated to an int and grouped. Where the locale groups with
                // commas, 12500.0 gives 12 500 FCFA.
                ib.txtTotal.text = "%,d FCFA".format(order.optDouble("total", 0.0).toInt()).replace(",", " ")
                // Only the om payment type looks at omPaid. Any other value, empty included, is
                // shown as payment on delivery.
                val paiement = if (order.optString("paiement") == "om") {
                    if (order.optBoolean("omPaid")) "Orange Money payé" else "Orange Money en attente"
                } else "Paiement à la livraison"
                ib.txtMeta.text = listOf(order.optString("createdAt").take(16).replace('T', ' '),
                    order.optString("clientNom"), paiement).filter { it.isNotBlank() }.joinToString(" · ")
                val etat = order.optString("etat")
                // An unknown state shows its raw key.
                ib.txtState.text = STATES[etat] ?: etat
                // Action suivante selon l'état ; aucune pour une commande terminée ou refusée.
                val next = NEXT[etat]
                ib.actionsRow.visibility = if (next == null) View.GONE else View.VISIBLE
                // Refuse is offered only for new orders, next to accept.
                ib.btnSecondary.visibility = if (etat == "new") View.VISIBLE else View.GONE
                if (next != null) {
                    // Label and action come from the same NEXT pair: accepted shows En préparation
                    // and sends prep.
                    ib.btnPrimary.text = next.second
                    ib.btnPrimary.setOnClickListener { onAction(order, next.first) }
                }
                ib.btnSecondary.setOnClickListener { onAction(order, "refuse") }
            }
        }

        private companion object {
            val STATES = mapOf("new" to "Nouvelle", "accepted" to "Acceptée", "preparing" to "En préparation",
                "ready" to "Prête", "refused" to "Refusée")
            /**
             * ready and refused have no entry, which ends an order's flow and hides its buttons.
             */
            val NEXT = mapOf("new" to ("accept" to "Accepter"), "accepted" to ("prep" to "En préparation"),
                "preparing" to ("ready" to "Prête"))
        }
    }
}
