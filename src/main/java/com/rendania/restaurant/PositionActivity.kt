/*
 * Lets the restaurateur view and replace the restaurant's stored coordinates. On start, the screen
 * loads the profile and shows any saved position. A new point comes either from the device's
 * current fix, reverse-geocoded for a label, or from a debounced place search listed by
 * PlaceAdapter. Both paths end in selectPlace, which fills selectedLat, selectedLng and
 * selectedLabel. savePosition sends only the two coordinates with the token, and closes the screen
 * once the server answers.
 */
package com.rendania.restaurant

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rendania.restaurant.databinding.ActivityPositionBinding
import com.google.android.gms.location.CurrentLocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Écran « Ma position » (restaurateur) : affiche la position actuelle du
 * restaurant et permet de la changer, soit via le GPS du téléphone, soit en
 * recherchant un lieu.
 */
class PositionActivity : AppCompatActivity() {

    private lateinit var binding: ActivityPositionBinding
    private var token: String = ""
    /**
     * Delayed search tasks are posted on the main looper, so search() and the adapter update run
     * on the UI thread.
     */
    private val searchHandler = Handler(Looper.getMainLooper())
    private var searchRunnable: Runnable? = null
    /**
     * Holds the coroutine of the latest search so the next keystroke can cancel it before its
     * results are shown.
     */
    private var searchJob: Job? = null
    val adapter = PlaceAdapter { place -> selectPlace(place) }

    /**
     * Stays null until loadCurrent finds a stored position or a place is selected; savePosition
     * does nothing while either coordinate is null.
     */
    private var selectedLat: Double? = null
    private var selectedLng: Double? = null
    private var selectedLabel: String = ""

    /**
     * Registered as a field initializer, because the activity-result API requires registration
     * before the activity is started. A refusal only shows the generic error.
     */
    private val requestLocationPermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) fetchGps() else Toast.makeText(this, R.string.error_generic, Toast.LENGTH_SHORT).show()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPositionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener { finish() }

        // A missing token becomes an empty string, which is still passed to the profile and save
        // calls.
        token = Prefs.token(this) ?: ""
        binding.recyclerResults.layoutManager = LinearLayoutManager(this)
        binding.recyclerResults.adapter = adapter

        binding.btnUseGps.setOnClickListener { requestGps() }
        binding.btnSave.setOnClickListener { savePosition() }

        // Recherche d'adresse avec anti-rebond (400 ms après la dernière frappe).
        binding.inputSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Drops the pending search and any request still in flight first, so only the last
                // keystroke in any 400 ms window shows results. A too-short query also cancels them.
                searchRunnable?.let { searchHandler.removeCallbacks(it) }
                searchJob?.cancel()
                // Example: typing "ab " trims to "ab", length 2, so the list is cleared and
                // nothing is posted; "abc" schedules a search 400 ms later.
                val query = s?.toString()?.trim().orEmpty()
                if (query.length < 3) {
                    adapter.submit(emptyList())
                    return
                }
                val runnable = Runnable { search(query) }
                searchRunnable = runnable
                searchHandler.postDelayed(runnable, 400)
            }
        })

        loadCurrent()
    }

    /** Charge (et affiche) la position enregistrée du restaurant, via le profil. */
    private fun loadCurrent() {
        lifecycleScope.launch {
            val profile = ApiClient.profile(token)
            // With no profile or no position object, the screen keeps its initial texts and
            // nothing is selected.
            val pos = profile?.optJSONObject("position") ?: return@launch
            val lat = pos.optDouble("lat")
            val lng = pos.optDouble("lng")
            selectedLat = lat
            selectedLng = lng
            val quartier = pos.optString("quartier")
            selectedLabel = formatPosition(quartier)
            binding.txtCurrent.text = getString(R.string.position_saved, selectedLabel)
            binding.txtHint.visibility = View.VISIBLE
            binding.btnUseGps.text = getString(R.string.change_position)
            binding.btnSave.text = getString(R.string.update_position)
            binding.btnSave.visibility = View.VISIBLE
        }
    }

    private fun formatPosition(quartier: String): String {
        // Example: quartier "Zone 1" gives "Ouagadougou — Zone 1"; a blank quartier falls back to
        // the generic string.
        return if (quartier.isNotBlank()) "Ouagadougou — $quartier" else getString(R.string.position_generic)
    }

    /** Demande/obtient la position GPS courante, puis la géocode en adresse. */
    private fun requestGps() {
        // When fine location is already granted it fetches at once; otherwise the launcher's
        // callback calls fetchGps after a grant.
        val granted = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
        if (granted) {
            fetchGps()
        } else {
            requestLocationPermission.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }

    /**
     * The permission is checked in requestGps or granted through the launcher before fetchGps
     * runs; the catch below still hides the loader if the call throws SecurityException.
     */
    @Suppress("MissingPermission")
    private fun fetchGps() {
        setLoading(true)
        val client = LocationServices.getFusedLocationProviderClient(this)
        val request = CurrentLocationRequest.Builder()
            .setPriority(Priority.PRIORITY_HIGH_ACCURACY)
            .build()
        try {
            // The cancellation token is null, so this request cannot be cancelled. A success with
            // a null location, for example when no fix is available, is reported as an error.
            client.getCurrentLocation(request, null)
                .addOnSuccessListener { location ->
                    if (location == null) {
                        setLoading(false)
                        Toast.makeText(this, R.string.error_generic, Toast.LENGTH_SHORT).show()
                    } else {
                        lifecycleScope.launch {
                            val place = ApiClient.reverseGeocode(location.latitude, location.longitude)
                            setLoading(false)
                            // The GPS coordinates are kept; the geocoded place only gives the label,
                            // and without one the generic label is used.
                            selectPlace(
                                ApiClient.Place(place?.label ?: getString(R.string.position_generic), location.latitude, location.longitude)
                            )
                        }
                    }
                }
                .addOnFailureListener {
                    setLoading(false)
                    Toast.makeText(this, R.string.error_generic, Toast.LENGTH_SHORT).show()
                }
        } catch (e: SecurityException) {
            setLoading(false)
        }
    }

    private fun search(query: String) {
        // Launched in lifecycleScope, the request is cancelled with the activity. Its result
        // replaces the whole list as returned.
        searchJob = lifecycleScope.launch {
            val places = ApiClient.searchPlaces(query)
            adapter.submit(places)
        }
    }

    /** Sélectionne un lieu de la liste comme nouvelle position à enregistrer. */
    fun selectPlace(place: ApiClient.Place) {
        selectedLat = place.lat
        selectedLng = place.lng
        // A blank label from search or geocoding falls back to the generic position text.
        selectedLabel = place.label.ifBlank { getString(R.string.position_generic) }
        binding.txtCurrent.text = selectedLabel
        binding.txtHint.visibility = View.GONE
        binding.btnSave.text = getString(R.string.save_position)
        binding.btnSave.visibility = View.VISIBLE
        // Masque les résultats de recherche, la sélection est faite.
        adapter.submit(emptyList())
        // Clearing the field fires afterTextChanged with an empty query, which removes any search
        // still pending or in flight, so old results cannot reappear after the choice.
        binding.inputSearch.setText("")
    }

    private fun savePosition() {
        // Without a selected position the click is ignored; the save button is only made visible
        // once one exists.
        val lat = selectedLat ?: return
        val lng = selectedLng ?: return
        setLoading(true)
        lifecycleScope.launch {
            val resp = ApiClient.setPosition(token, lat, lng)
            setLoading(false)
            // A null response is shown as a network error and the screen stays open, with the
            // selection kept, so the user can retry.
            if (resp == null) {
                Toast.makeText(this@PositionActivity, R.string.error_network, Toast.LENGTH_SHORT).show()
                return@launch
            }
            // The label in this message is the one built on the device; only the coordinates were
            // sent.
            Toast.makeText(this@PositionActivity, getString(R.string.position_saved, selectedLabel), Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    fun setLoading(loading: Boolean) {
        binding.progress.visibility = if (loading) View.VISIBLE else View.GONE
    }

    /** Adapter simple des résultats de recherche d'adresse. */
    class PlaceAdapter(private val onClick: (ApiClient.Place) -> Unit) :
        RecyclerView.Adapter<PlaceAdapter.VH>() {

        private var items: List<ApiClient.Place> = emptyList()

        class VH(val view: TextView) : RecyclerView.ViewHolder(view)

        /**
         * Replaces the list and redraws every row, with no diffing, so an empty list simply hides
         * all results.
         */
        fun submit(newItems: List<ApiClient.Place>) {
            items = newItems
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_place, parent, false) as TextView
            return VH(v)
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            val place = items[position]
            holder.view.text = place.label
            // The listener is set again at each bind, so it always captures the place now shown in
            // this row.
            holder.view.setOnClickListener { onClick(place) }
        }

        override fun getItemCount(): Int = items.size
    }
}
