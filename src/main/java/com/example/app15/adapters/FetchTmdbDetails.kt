package com.example.app15.adapters

import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Peticion HTTP a TMDB con el id TMDB; guarda puntuacion, fecha y posters en cache y actualiza la vista, o la oculta en error.
 */
internal suspend fun FavoritesAdapter.fetchTmdbDetails(tmdbId: String, holder: FavoritesAdapter.FavoriteViewHolder) {
    try {
        val url = "$TMDB_API_BASE_URL$tmdbId?api_key=$TMDB_API_KEY"
        // Blocking network read. An HTTP error status, a timeout or invalid JSON all throw and end
        // in the catch, which hides both fields.
        val response = URL(url).readText()
        val json = JSONObject(response)
        
        val rating = json.optDouble("vote_average", 0.0)
        val releaseDate = json.optString("release_date", "")
        // org.json returns the text "null" for a JSON null and uses the fallback only when the key
        // is missing.
        val posterPath = json.optString("poster_path", null)
        val backdropPath = json.optString("backdrop_path", null)
        
        tmdbCache[tmdbId] = TmdbData(rating, releaseDate, posterPath, backdropPath)
        // Views may only be changed on the main thread.
        withContext(Dispatchers.Main) {
            updateRating(holder, rating, releaseDate)
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            hideRatingAndYear(holder)
        }
    }
}
