/*
 * Lists the notifications from ApiClient.notifications and marks them as read. The stored
 * last-seen timestamp is read first, so NotificationAdapter can dot each item whose createdAt
 * sorts after it. Only then is the newest createdAt saved as the new last-seen value. Timestamps
 * are compared as plain strings, which keeps time order only while they all share one fixed-width
 * format.
 */
package com.rendania.restaurant

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rendania.restaurant.databinding.ActivityNotificationsBinding
import com.rendania.restaurant.databinding.ItemNotificationBinding
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/** Notifications reçues ; celles d'après la dernière lecture portent un point, puis tout est marqué lu. */
class NotificationsActivity : AppCompatActivity() {

    private lateinit var b: ActivityNotificationsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b = ActivityNotificationsBinding.inflate(layoutInflater)
        setContentView(b.root)
        setSupportActionBar(b.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        b.toolbar.setNavigationOnClickListener { finish() }
        b.recycler.layoutManager = LinearLayoutManager(this)

        val token = Prefs.token(this) ?: ""
        lifecycleScope.launch {
            val items = ApiClient.notifications(token)
            // Read before the newest value is saved, otherwise every item would already count as
            // seen.
            val lastSeen = Prefs.lastSeenNotification(this@NotificationsActivity)
            b.recycler.adapter = NotificationAdapter(items, lastSeen)
            b.txtEmpty.visibility = if (items.length() == 0) View.VISIBLE else View.GONE
            // Même comparaison que la pastille de MainActivity : la plus récente devient « vue ».
            val newest = (0 until items.length()).map { items.optJSONObject(it)?.optString("createdAt") ?: "" }.maxOrNull()
            // The stored value only moves forward, because it is replaced only when the newest
            // date sorts after it.
            if (newest != null && newest > lastSeen) Prefs.setLastSeenNotification(this@NotificationsActivity, newest)
        }
    }

    class NotificationAdapter(private val items: JSONArray, private val lastSeen: String) :
        RecyclerView.Adapter<NotificationAdapter.VH>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            VH(ItemNotificationBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: VH, position: Int) {
            val n = items.optJSONObject(position) ?: JSONObject()
            holder.ib.txtTitle.text = n.optString("title")
            holder.ib.txtBody.text = n.optString("body")
            holder.ib.txtDate.text = n.optString("createdAt").take(16).replace('T', ' ')
            // INVISIBLE keeps the dot's space, so read and unread rows stay aligned, unlike GONE.
            holder.ib.dotUnread.visibility = if (n.optString("createdAt") > lastSeen) View.VISIBLE else View.INVISIBLE
        }

        override fun getItemCount(): Int = items.length()

        class VH(val ib: ItemNotificationBinding) : RecyclerView.ViewHolder(ib.root)
    }
}
