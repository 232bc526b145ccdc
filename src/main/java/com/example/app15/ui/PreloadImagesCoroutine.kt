/*
 * Looks up each movie's poster path on TMDB with a blocking network read and stores the full image
 * URL in the adapter's shared imageCache under "poster_<id>".
 */
package com.example.app15.ui

import android.util.Log
import com.example.app15.data.Movie
import java.net.URL
import org.json.JSONObject

internal class PreloadImagesCoroutine(val movies : List<Movie>, val adapter : MovieAdapter) {
    operator fun invoke() {
        for (movie in movies) {
            val tmdbId = movie.idtmdb
            // Movies with an empty id or an already cached key are skipped, so repeat runs fetch
            // only missing posters.
            if (tmdbId.isNotEmpty() && !adapter.imageCache.containsKey("poster_$tmdbId")) {
                try {
                    val url = URL("${adapter.TMDB_API_BASE_URL}$tmdbId?api_key=${adapter.TMDB_API_KEY}")
                    val response = url.readText()
                    val jsonObject = JSONObject(response)
                    val posterPath = jsonObject.optString("poster_path", "")
                    if (posterPath.isNotEmpty()) {
                        val imageUrl = "${adapter.TMDB_IMAGE_BASE_URL}$posterPath"
                        adapter.imageCache["poster_$tmdbId"] = imageUrl
                    }
                } catch (e: Exception) {
                    // A failure is only logged, and the loop moves on to the next movie.
                    Log.e("MovieAdapter", "Error precargando imagen: ${e.message}")
                }
            }
        }
    }
}
