/*
 * Downloads an image and decodes it into a Bitmap on the IO dispatcher; a bad URL, a non-2xx
 * status or any exception gives null.
 */
package com.rendania.restaurant

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection
import java.net.URL

internal suspend fun ApiClient.fetchImage(url: String): Bitmap? = withContext(Dispatchers.IO) {
    // Malformed URLs or non-HTTP connections yield no image
    val http = runCatching { URL(url).openConnection() as HttpURLConnection }.getOrNull() ?: return@withContext null
    try {
        // Both timeouts are 8 seconds, so a stalled server ends in an exception that the catch
        // turns into null.
        http.connectTimeout = 8_000
        http.readTimeout = 8_000
        if (http.responseCode !in 200..299) return@withContext null
        // decodeStream also returns null when the bytes are not a decodable image.
        http.inputStream.use { BitmapFactory.decodeStream(it) }
    } catch (_: Exception) {
        null
    } finally {
        http.disconnect()
    }
}
