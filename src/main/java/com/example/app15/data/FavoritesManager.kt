/*
 * Keeps the favourite movies as one Gson JSON list under a single SharedPreferences key and
 * rewrites the whole list on each change. Every read parses the stored text again, so isFavorite,
 * getFavoriteCount and the writers work on what is stored, not on a copy in memory. addFavorite
 * saves the site's data at once and starts a background TMDB request, which later writes better
 * images and synopsis back by id. updateExistingFavoritesWithTmdb starts the same request for
 * older entries.
 */
package com.example.app15.data

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class FavoritesManager(context: Context) {

    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences("favorites_prefs", Context.MODE_PRIVATE)
    private val gson = Gson()

    companion object {
        private const val FAVORITES_KEY = "favorite_movies"
        private const val TMDB_MOVIE_URL = "https://api.themoviedb.org/3/movie/"
        private const val TMDB_IMAGE_BASE_URL = "https://image.tmdb.org/t/p/w500"
    }

    /**
     * Agregar una película a favoritos. Se guarda en el acto con los datos del sitio; con TMDB ID,
     * el póster, el fondo y la sinopsis de TMDB los reemplazan en segundo plano.
     */
    fun addFavorite(movie: Movie): Boolean {
        // Refuses an id that is already stored, so adding through here keeps each id at most once.
        if (isFavorite(movie.id)) {
            return false // Ya está en favoritos
        }
        val favoriteMovie = FavoriteMovie(
            id = movie.id,
            title = movie.title.rendered,
            poster = movie.dtPoster,
            backdrop = movie.dtBackdrop,
            overview = movie.content.rendered,
            tmdbId = movie.idtmdb,
            slug = movie.slug,
            viewsCount = movie.dtViewsCount
        )
        // Saved before the TMDB request, so the movie stays a favourite even if that request
        // fails.
        saveFavorites(getFavorites() + favoriteMovie)
        if (favoriteMovie.tmdbId.isNotEmpty()) {
            updateWithTmdb(favoriteMovie)
        }
        return true
    }

    /**
     * Remover una película de favoritos
     */
    fun removeFavorite(movieId: Int): Boolean {
        val favorites = getFavorites().toMutableList()
        // removeAll drops every entry with that id. An unknown id changes nothing and writes
        // nothing.
        val removed = favorites.removeAll { it.id == movieId }

        if (removed) {
            saveFavorites(favorites)
        }

        return removed
    }

    /**
     * Actualizar favoritos existentes con datos correctos de TMDB
     * (los que tienen TMDB ID y aún no tienen póster o fondo de image.tmdb.org)
     */
    fun updateExistingFavoritesWithTmdb() {
        // Picks an entry when either image is not yet a TMDB image URL, for example a TMDB poster
        // with a site backdrop. Each picked entry gets its own request.
        getFavorites().filter {
            it.tmdbId.isNotEmpty() &&
                (!it.poster.contains("image.tmdb.org") || !it.backdrop.contains("image.tmdb.org"))
        }.forEach { updateWithTmdb(it) }
    }

    private fun updateWithTmdb(favorite: FavoriteMovie) {
        // URL.readText blocks, so the request runs on the IO dispatcher.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val url = URL("$TMDB_MOVIE_URL${favorite.tmdbId}?api_key=YOUR_TMDB_API_KEY")
                val jsonObject = JSONObject(url.readText())
                // copy keeps id, title, slug, tmdbId and viewsCount. An empty TMDB overview keeps
                // the stored one.
                val updatedFavorite = favorite.copy(
                    poster = imageUrl(jsonObject.optString("poster_path", ""), favorite.poster),
                    backdrop = imageUrl(jsonObject.optString("backdrop_path", ""), favorite.backdrop),
                    overview = jsonObject.optString("overview", "").ifEmpty { favorite.overview }
                )
                // Se relee la lista al guardar: otra llamada pudo cambiarla mientras tanto.
                withContext(Dispatchers.Main) {
                    // Replaces the entry by id. If the movie was removed while the request ran,
                    // nothing matches and it is not added back.
                    saveFavorites(getFavorites().map { if (it.id == favorite.id) updatedFavorite else it })
                }
            } catch (e: Exception) {
                // Any failure, network or JSON, is only logged, and the stored entry keeps the
                // site's data.
                Log.e("FavoritesManager", "Error actualizando favorito ${favorite.title}: ${e.message}")
            }
        }
    }

    /**
     * TMDB's path when it has one ("null" is a JSON null), else the stored value; a bare path
     * becomes a full image URL.
     */
    private fun imageUrl(tmdbPath: String, stored: String): String {
        // ("/p.jpg", x) gives the base plus "/p.jpg". ("null", an http URL) keeps that URL. ("",
        // "") gives "". A stored bare path also becomes a full URL.
        val path = if (tmdbPath.isNotEmpty() && tmdbPath != "null") tmdbPath else stored
        return if (path.isEmpty() || path.startsWith("http")) path else "$TMDB_IMAGE_BASE_URL/${path.removePrefix("/")}"
    }

    /**
     * Verificar si una película está en favoritos
     */
    fun isFavorite(movieId: Int): Boolean {
        return getFavorites().any { it.id == movieId }
    }

    /**
     * Obtener todas las películas favoritas
     */
    fun getFavorites(): List<FavoriteMovie> {
        // When the key does not exist yet, as on first use, the result is an empty list.
        val favoritesJson = sharedPreferences.getString(FAVORITES_KEY, null)
        return if (favoritesJson != null) {
            val type = object : TypeToken<List<FavoriteMovie>>() {}.type
            gson.fromJson(favoritesJson, type)
        } else {
            emptyList()
        }
    }

    /**
     * Obtener número de favoritos
     */
    fun getFavoriteCount(): Int {
        return getFavorites().size
    }

    private fun saveFavorites(favorites: List<FavoriteMovie>) {
        val json = gson.toJson(favorites)
        // apply updates memory at once and writes to disk in the background, so the next
        // getFavorites already sees the new list.
        sharedPreferences.edit()
            .putString(FAVORITES_KEY, json)
            .apply()
    }
}
