// Stand-in for Google Play services' fused location (com.google.android.gms:play-services-location),
// which needs Google Play services on the phone. Only the members PositionActivity calls; the
// current location comes from Android's LocationManager (GPS provider).
package com.google.android.gms.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object Priority {
    const val PRIORITY_HIGH_ACCURACY = 100
}

class CurrentLocationRequest private constructor(val priority: Int) {
    class Builder {
        private var priority = Priority.PRIORITY_HIGH_ACCURACY
        fun setPriority(priority: Int) = apply { this.priority = priority }
        fun build() = CurrentLocationRequest(priority)
    }
}

class FusedLocationProviderClient internal constructor(private val context: Context) {
    /** Dernière position connue du GPS, ou null sans position ; échoue sans permission. */
    @SuppressLint("MissingPermission")
    fun getCurrentLocation(request: CurrentLocationRequest, token: CancellationToken?): Task<Location?> = try {
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        Tasks.forResult(lm.getLastKnownLocation(LocationManager.GPS_PROVIDER))
    } catch (e: SecurityException) {
        Tasks.forException(e)
    }
}

object LocationServices {
    @JvmStatic
    fun getFusedLocationProviderClient(context: Context) = FusedLocationProviderClient(context)
}
