/*
 * Shows the restaurant's dishes as a list built from the JSON array that ApiClient.menuList
 * returns under "items", and lets the user edit, delete or switch the availability of each dish.
 * The activity holds the token and lifecycleScope and passes callbacks into DishAdapter, so rows
 * reach the network only through the loadPhoto and scope lambdas. The list loads on create, on
 * each resume and on swipe. A successful delete replaces the list with the "items" array that the
 * delete response carries.
 */
package com.rendania.restaurant

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rendania.restaurant.databinding.ActivityMenuBinding
import com.rendania.restaurant.databinding.ItemDishBinding
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * Liste les plats du resto : photo, nom, prix, switch dispo.
 * FAB → ajouter. Swipe-to-refresh.
 */
class MenuActivity : AppCompatActivity() {

    private lateinit var b: ActivityMenuBinding
    /**
     * Empty when Prefs has no token, and it is still sent with every ApiClient call.
     */
    private var token = ""
    /**
     * Built before onCreate. The scope lambda launches photo loads in lifecycleScope, so they are
     * cancelled when the activity is destroyed.
     */
    private val adapter = DishAdapter(
        onToggle = { menuId, dispo -> toggleDish(menuId, dispo) },
        onDelete = { menuId -> confirmDelete(menuId) },
        onEdit = { dish -> openEditor(dish) },
        loadPhoto = { url -> ApiClient.fetchImage(url) },
        scope = { block -> lifecycleScope.launch { block() } }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b = ActivityMenuBinding.inflate(layoutInflater)
        setContentView(b.root)
        setSupportActionBar(b.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        b.toolbar.setNavigationOnClickListener { finish() }

        token = Prefs.token(this) ?: ""
        b.recycler.layoutManager = LinearLayoutManager(this)
        b.recycler.adapter = adapter
        b.swipeRefresh.setOnRefreshListener { load() }

        b.fabAdd.setOnClickListener {
            startActivity(Intent(this, AddDishActivity::class.java))
        }

        load()
    }

    /**
     * Reloads after returning from AddDishActivity so that new or edited dishes appear. On first
     * start this runs right after the load in onCreate.
     */
    override fun onResume() {
        super.onResume()
        load()
    }

    private fun load() {
        // The spinner is cleared once the request returns, whatever the result. A null response
        // shows as an empty list with the empty text visible, not as an error.
        b.swipeRefresh.isRefreshing = true
        lifecycleScope.launch {
            val resp = ApiClient.menuList(token)
            b.swipeRefresh.isRefreshing = false
            val items = resp?.optJSONArray("items") ?: JSONArray()
            adapter.submit(items)
            b.txtEmpty.visibility = if (items.length() == 0) View.VISIBLE else View.GONE
        }
    }

    private fun openEditor(dish: JSONObject) {
        val intent = Intent(this, AddDishActivity::class.java).apply {
            putExtra("menuId", dish.optString("menuId"))
            putExtra("nom", dish.optString("nom"))
            putExtra("prix", dish.optDouble("prix", 0.0))
            putExtra("description", dish.optString("description"))
            putExtra("photoUrl", dish.optString("photoUrl"))
            // jours is passed as a JSON string, and as "[]" when absent, so the editor always gets
            // an array text.
            putExtra("jours", dish.optJSONArray("jours")?.toString() ?: "[]")
        }
        startActivity(intent)
    }

    private fun toggleDish(menuId: String, dispo: Boolean) {
        lifecycleScope.launch {
            val resp = ApiClient.menuToggle(token, menuId, dispo)
            // Only failure is reported. On success the switch already shows the new state, so the
            // list is not reloaded.
            if (resp == null) {
                Toast.makeText(this@MenuActivity, R.string.error_network, Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun confirmDelete(menuId: String) {
        AlertDialog.Builder(this)
            .setMessage(R.string.confirm_delete_dish)
            .setPositiveButton(R.string.delete) { _, _ -> deleteDish(menuId) }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private fun deleteDish(menuId: String) {
        lifecycleScope.launch {
            val resp = ApiClient.menuDelete(token, menuId)
            if (resp != null) {
                // The delete response is expected to carry the updated list. A missing "items"
                // array empties the screen.
                val items = resp.optJSONArray("items") ?: JSONArray()
                adapter.submit(items)
                b.txtEmpty.visibility = if (items.length() == 0) View.VISIBLE else View.GONE
            } else {
                Toast.makeText(this@MenuActivity, R.string.error_network, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /** Adapter simple : RecyclerView + ViewBinding, sans dépendance externe. */
    class DishAdapter(
        private val onToggle: (menuId: String, dispo: Boolean) -> Unit,
        private val onDelete: (menuId: String) -> Unit,
        private val onEdit: (JSONObject) -> Unit,
        /** Retourne la photo d'un plat, ou null. */
        val loadPhoto: suspend (url: String) -> Bitmap?,
        /** Lance la coroutine (lifecycleScope de l'activité). */
        private val scope: (suspend () -> Unit) -> Unit
    ) : RecyclerView.Adapter<DishAdapter.VH>() {

        private var items = JSONArray()

        fun submit(newItems: JSONArray) {
            items = newItems
            // Rebinds every row, because the new array is not diffed against the old one.
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val ib = ItemDishBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return VH(ib)
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            // A missing or non-object entry binds as an empty object, which gives a blank name,
            // price 0 and the switch on.
            holder.bind(items.optJSONObject(position) ?: JSONObject())
        }

        override fun getItemCount(): Int = items.length()

        inner class VH(private val ib: ItemDishBinding) : RecyclerView.ViewHolder(ib.root) {
            fun bind(dish: JSONObject) {
                val menuId = dish.optString("menuId")
                ib.txtNom.text = dish.optString("nom")
                // Truncates, then groups thousands. For example, 3500.7 becomes 3500, then "3,500
                // FCFA" where the default locale groups with commas, then "3 500 FCFA".
                ib.txtPrix.text = "%,d FCFA".format(dish.optDouble("prix", 0.0).toInt()).replace(",", " ")
                // The listener is detached before isChecked is set, so that rebinding a recycled
                // row does not fire onToggle and send a toggle request.
                ib.switchDispo.setOnCheckedChangeListener(null)
                ib.switchDispo.isChecked = dish.optBoolean("disponible", true)
                ib.switchDispo.setOnCheckedChangeListener { _, checked -> onToggle(menuId, checked) }
                ib.btnDelete.setOnClickListener { onDelete(menuId) }
                ib.btnEdit.setOnClickListener { onEdit(dish) }

                // Photo chargée en asynchrone ; le tag évite de l'afficher
                // sur une vue recyclée entre-temps.
                val rawUrl = dish.optString("photoUrl")
                ib.imgDish.setImageDrawable(null)
                // Marks which dish this view currently shows, so the async load can tell whether
                // the row has since been rebound.
                ib.imgDish.tag = menuId
                ib.txtNoPhoto.visibility = View.VISIBLE
                // Needs both the photo flag and a usable URL. optString yields the text "null" for
                // a JSON null, so that value is excluded.
                if (dish.optBoolean("photo", false) && rawUrl.isNotBlank() && rawUrl != "null") {
                    scope {
                        val bmp = loadPhoto(rawUrl)
                        // The tag is checked again after the suspend, because the holder may have
                        // been rebound to another dish meanwhile. A null bitmap leaves the
                        // no-photo label showing.
                        if (bmp != null && ib.imgDish.tag == menuId) {
                            ib.imgDish.setImageBitmap(bmp)
                            ib.txtNoPhoto.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }
}
