/*
 * Fetches a series or movie overview in Spanish from TMDB's v3 REST API by ID and returns it as
 * plain text. Each public suspend method first checks the ID. It then builds a URL with the
 * api_key and es-ES language parameters, reads the body on the IO dispatcher and parses it with
 * org.json. If any step fails, it falls back to its private default text. The two methods share
 * only the constants and differ in path, log texts and fallback.
 */
package com.example.app15.utils

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.net.URL

/**
 * Both public methods never throw. A bad ID, a network or HTTP error, bad JSON or an empty
 * overview all return a fixed Spanish fallback text.
 */
object TmdbDescriptionHelper {
    /**
     * Sent as the api_key query parameter of every request built below.
     */
    private const val TMDB_API_KEY = "YOUR_TMDB_API_KEY"
    /**
     * Both bases end in a slash, so the ID is appended as the last path segment: ID 123 gives
     * .../3/tv/123?api_key=...&language=es-ES.
     */
    private const val TMDB_TV_API_BASE_URL = "https://api.themoviedb.org/3/tv/"
    private const val TMDB_MOVIE_API_BASE_URL = "https://api.themoviedb.org/3/movie/"

    /**
     * Returns TMDB's overview for the series with tmdbId, or getDefaultSeriesDescription() on
     * every other exit, the early ones included.
     */
    suspend fun getSeriesDescription(tmdbId: String): String {
        // The returns inside the try leave the function directly, and the catch covers URL
        // building, the read and JSON parsing alike.
        return try {
            // The literal strings "null" and "0" count as no ID, like an empty one, and no request
            // is sent.
            if (tmdbId.isNullOrEmpty() || tmdbId == "null" || tmdbId == "0") {
                Log.w("TmdbDescriptionHelper", "TMDB ID está vacío o inválido: '$tmdbId'")
                return getDefaultSeriesDescription()
            }
            val url = URL("$TMDB_TV_API_BASE_URL$tmdbId?api_key=$TMDB_API_KEY&language=es-ES")
            // The logged URL leaves out the query string, so the API key is not written to the
            // log.
            Log.d("TmdbDescriptionHelper", "Consultando TMDB para descripción de serie: $TMDB_TV_API_BASE_URL$tmdbId")
            // The blocking read runs on the IO dispatcher, so callers may suspend from the main
            // thread. An HTTP error status throws here and ends in the catch.
            val response = withContext(Dispatchers.IO) {
                // readBytes() takes the whole body at once, and Kotlin's String(ByteArray) decodes
                // it as UTF-8.
                String(url.readBytes())
            }
            // A body that is not a JSON object throws JSONException, which the catch turns into
            // the fallback.
            val json = JSONObject(response)
            // A missing and an empty overview are treated alike, so callers never get an empty
            // description.
            val overview = json.optString("overview", "")
            if (overview.isNotEmpty()) {
                Log.d("TmdbDescriptionHelper", "Descripción de serie obtenida desde TMDB API")
                return overview
            } else {
                Log.w("TmdbDescriptionHelper", "No se encontró descripción de serie en TMDB API")
                return getDefaultSeriesDescription()
            }
        } catch (e: Exception) {
            Log.e("TmdbDescriptionHelper", "Error al obtener descripción de serie desde TMDB API", e)
            return getDefaultSeriesDescription()
        }
    }

    /**
     * Same steps as getSeriesDescription, with the movie base URL, movie log texts and
     * getDefaultMovieDescription(). A change to one method's checks or parsing needs the same
     * change in the other.
     */
    suspend fun getMovieDescription(tmdbId: String): String {
        return try {
            if (tmdbId.isNullOrEmpty() || tmdbId == "null" || tmdbId == "0") {
                Log.w("TmdbDescriptionHelper", "TMDB ID está vacío o inválido: '$tmdbId'")
                return getDefaultMovieDescription()
            }
            val url = URL("$TMDB_MOVIE_API_BASE_URL$tmdbId?api_key=$TMDB_API_KEY&language=es-ES")
            Log.d("TmdbDescriptionHelper", "Consultando TMDB para descripción de película: $TMDB_MOVIE_API_BASE_URL$tmdbId")
            val response = withContext(Dispatchers.IO) {
                String(url.readBytes())
            }
            val json = JSONObject(response)
            val overview = json.optString("overview", "")
            if (overview.isNotEmpty()) {
                Log.d("TmdbDescriptionHelper", "Descripción de película obtenida desde TMDB API")
                return overview
            } else {
                Log.w("TmdbDescriptionHelper", "No se encontró descripción de película en TMDB API")
                return getDefaultMovieDescription()
            }
        } catch (e: Exception) {
            Log.e("TmdbDescriptionHelper", "Error al obtener descripción de película desde TMDB API", e)
            return getDefaultMovieDescription()
        }
    }

    /**
     * Callers get this same string for a bad ID, an empty overview and any error alike.
     */
    private fun getDefaultSeriesDescription(): String {
        return "Una serie emocionante llena de aventuras y misterio. Disfruta de todos los episodios disponibles."
    }

    /**
     * The movie counterpart of the series fallback, returned on the same failures in
     * getMovieDescription.
     */
    private fun getDefaultMovieDescription(): String {
        return "Una película emocionante llena de aventuras y misterio. Disfruta de esta increíble historia."
    }
}
