/*
 * For each favorite with a non-empty TMDB id missing from the adapter's imageCache, fetches the
 * movie JSON and caches the full poster URL under "poster_" plus that id.
 */
package com.example.app15.adapters

import android.util.Log
import com.example.app15.data.FavoriteMovie

/**
 * Función de extensión para FavoritesAdapter que precarga las imágenes de todos los favoritos
 */
fun FavoritesAdapter.preloadImages(favorites: List<FavoriteMovie>) {
    for (favorite in favorites) {
        val tmdbId = favorite.tmdbId
        if (tmdbId.isNotEmpty()) {
            // Buscar la imagen en caché
            val cacheKey = "poster_$tmdbId"
            if (!imageCache.containsKey(cacheKey)) {
                // Obtener nueva imagen
                try {
                    val url = java.net.URL("${TMDB_API_BASE_URL}$tmdbId?api_key=${TMDB_API_KEY}")
                    // readText blocks until the whole response arrives, so the loop runs on the
                    // caller's thread.
                    val jsonResponse = url.readText()
                    val json = org.json.JSONObject(jsonResponse)
                    
                    val posterPath = json.optString("poster_path", "")
                    // With no poster_path nothing is cached, so this id is requested again on the
                    // next call.
                    if (posterPath.isNotEmpty()) {
                        val posterUrl = "${TMDB_IMAGE_BASE_URL}$posterPath"
                        imageCache[cacheKey] = posterUrl
                    }
                } catch (e: Exception) {
                    // The catch is per favorite, so one failed request doesn't stop the loop.
                    Log.e("FavoritesAdapter", "Error precargando imagen: ${e.message}")
                }
            }
        }
    }
}
