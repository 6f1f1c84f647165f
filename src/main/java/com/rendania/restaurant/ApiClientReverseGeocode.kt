package com.rendania.restaurant

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Reverse geocoding (Photon/Komoot) : coordonnees → adresse lisible (null si inconnue).
suspend fun ApiClient.reverseGeocode(lat: Double, lng: Double): ApiClient.Place? = withContext(Dispatchers.IO) {
    // With limit=1 at most one place comes back; an empty result list gives null.
    fetchPlaces("${geocoderUrl}/reverse?lat=$lat&lon=$lng&lang=fr&limit=1").firstOrNull()
}
