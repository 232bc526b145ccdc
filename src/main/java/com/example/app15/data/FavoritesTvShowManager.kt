/*
 * Keeps a user's favourite TV shows as one Gson-serialized JSON list in a private
 * SharedPreferences file. When a show has a TMDB id, it fills in image paths, rating, air date and
 * overview from the TMDB TV endpoint. Every read goes through getFavorites, which parses the
 * stored text again, and every write goes through saveFavorites, which replaces the whole list.
 * addFavorite either saves at once or starts a background request and saves later on the main
 * dispatcher. updateExistingFavoritesWithTmdb repairs saved entries whose image fields lack the
 * TMDB image host, with one request per entry.
 */
package com.example.app15.data

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.net.URL
import kotlin.io.readBytes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class FavoritesTvShowManager(context: Context) {

    /**
     * Instances keep no list in memory, so several managers stay in step only through this file
     * and the single string stored under FAVORITES_KEY.
     */
    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences("favorites_tvshows_prefs", Context.MODE_PRIVATE)
    private val gson = Gson()

    companion object {
        private const val FAVORITES_KEY = "favorite_tvshows"
    }

    /**
     * Agregar una serie a favoritos
     */
    fun addFavorite(tvShow: TvShow): Boolean {
        // A snapshot of the stored list at call time: only the branch without a TMDB id appends to
        // this copy and saves it, while the background branch reads the list again.
        val favorites = getFavorites().toMutableList()

        // Verificar si ya existe
        if (favorites.any { it.id == tvShow.id }) {
            // A show already saved under the same id leaves storage untouched, sends no request
            // and reports false.
            return false // Ya está en favoritos
        }

        // Limpiar tmdb_id si es null o vacío
        val rawTmdbId = (tvShow.idtmdb ?: "").ifEmpty {
            // Si el campo principal está vacío, usar 'ids' como fallback
            if (!tvShow.ids.isNullOrEmpty()) {
                Log.d("FavoritesTvShowManager", "🔄 Usando 'ids' como fallback para TMDB ID: '${tvShow.ids}'")
                tvShow.ids!!
            } else {
                ""
            }
        }

        // Log para depurar el TMDB ID
        Log.d("FavoritesTvShowManager", "=== GUARDANDO SERIE EN FAVORITOS ===")
        Log.d("FavoritesTvShowManager", "Título: ${tvShow.title.rendered}")
        Log.d("FavoritesTvShowManager", "TMDB ID final: '$rawTmdbId'")
        Log.d("FavoritesTvShowManager", "ID interno: ${tvShow.id}")
        Log.d("FavoritesTvShowManager", "ids field: ${tvShow.ids}")


        // Si tenemos TMDB ID, buscar imágenes correctas antes de guardar
        if (rawTmdbId.isNotEmpty()) {
            // The coroutine runs in a new scope tied to no caller, and addFavorite returns true
            // before it ends, so isFavorite and getFavorites can miss this show until the
            // main-dispatcher save runs.
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    // Buscar información detallada desde TMDB
                    val url = URL("https://api.themoviedb.org/3/tv/$rawTmdbId?api_key=YOUR_TMDB_API_KEY")
                    // This is a blocking read of the whole response on the IO dispatcher; a
                    // network failure or text that JSONObject cannot parse lands in the catch
                    // block, which saves the show's own data instead.
                    val response = url.readBytes().toString(Charsets.UTF_8)
                    val jsonObject = JSONObject(response)

                    // Missing keys give null here; a JSON null value can come back as the text
                    // "null", which the checks below also reject.
                    val correctPoster = jsonObject.optString("poster_path", null)
                    val correctBackdrop = jsonObject.optString("backdrop_path", null)
                    // A missing vote_average gives 0.0 here, not the view-based rating used on the
                    // other paths.
                    val correctRating = jsonObject.optDouble("vote_average", 0.0)
                    val correctFirstAirDate = jsonObject.optString("first_air_date", tvShow.firstAirDate)
                    val correctOverview = jsonObject.optString("overview", tvShow.content.rendered)

                    // Construir URLs correctas
                    val posterUrl = if (!correctPoster.isNullOrEmpty() && correctPoster != "null") {
                        if (correctPoster.startsWith("http")) correctPoster else "https://image.tmdb.org/t/p/w500/${correctPoster.removePrefix("/")}"
                    } else {
                        // Si no hay poster_path de TMDB, limpiar y usar el de TheDB pero verificar si tiene mal formato
                        if (tvShow.poster.isNotEmpty() && !tvShow.poster.contains("null")) {
                            if (tvShow.poster.startsWith("http")) tvShow.poster else "https://image.tmdb.org/t/p/w500/${tvShow.poster.removePrefix("/")}"
                        } else ""
                    }

                    val backdropUrl = if (!correctBackdrop.isNullOrEmpty() && correctBackdrop != "null") {
                        if (correctBackdrop.startsWith("http")) correctBackdrop else "https://image.tmdb.org/t/p/w500/${correctBackdrop.removePrefix("/")}"
                    } else {
                        if (tvShow.backdrop.isNotEmpty() && !tvShow.backdrop.contains("null")) {
                            if (tvShow.backdrop.startsWith("http")) tvShow.backdrop else "https://image.tmdb.org/t/p/w500/${tvShow.backdrop.removePrefix("/")}"
                        } else ""
                    }

                    Log.d("FavoritesTvShowManager", "Guardando favorito con poster: $posterUrl")
                    Log.d("FavoritesTvShowManager", "Guardando favorito con backdrop: $backdropUrl")

                    val favoriteTvShow = FavoriteTvShow(
                        id = tvShow.id,
                        title = tvShow.title.rendered,
                        poster = posterUrl,
                        backdrop = backdropUrl,
                        overview = correctOverview,
                        firstAirDate = correctFirstAirDate,
                        lastAirDate = tvShow.lastAirDate,
                        rating = correctRating,
                        tmdbId = rawTmdbId,
                        slug = tvShow.slug,
                        viewsCount = tvShow.dtViewsCount
                    )

                    // Guardar en el hilo principal
                    withContext(Dispatchers.Main) {
                        // The list is read again here, so favorites added or removed while the
                        // request ran are kept; an entry with this id is replaced, not doubled.
                        saveFavorites(getFavorites().filter { it.id != tvShow.id } + favoriteTvShow)
                    }
                } catch (e: Exception) {
                    // Si falla la búsqueda en TMDB, guardar con los datos originales
                    val favoriteTvShow = FavoriteTvShow(
                        id = tvShow.id,
                        title = tvShow.title.rendered,
                        poster = tvShow.poster,
                        backdrop = tvShow.backdrop,
                        overview = tvShow.content.rendered,
                        firstAirDate = tvShow.firstAirDate,
                        lastAirDate = tvShow.lastAirDate,
                        rating = tvShow.dtViewsCount?.toDoubleOrNull()?.div(1000) ?: 0.0,
                        tmdbId = rawTmdbId,
                        slug = tvShow.slug,
                        viewsCount = tvShow.dtViewsCount
                    )

                    // The fallback entry keeps the raw poster and backdrop and takes a rating of
                    // views divided by 1000, so "12500" gives 12.5 and a null or non-numeric count
                    // gives 0.0. It is saved with the same replace-by-id step.
                    withContext(Dispatchers.Main) {
                        saveFavorites(getFavorites().filter { it.id != tvShow.id } + favoriteTvShow)
                    }
                }
            }
        } else {
            // Si no hay TMDB ID, guardar con datos originales
            val favoriteTvShow = FavoriteTvShow(
                id = tvShow.id,
                title = tvShow.title.rendered,
                poster = tvShow.poster,
                backdrop = tvShow.backdrop,
                overview = tvShow.content.rendered,
                firstAirDate = tvShow.firstAirDate,
                lastAirDate = tvShow.lastAirDate,
                rating = tvShow.dtViewsCount?.toDoubleOrNull()?.div(1000) ?: 0.0,
                tmdbId = rawTmdbId,
                slug = tvShow.slug,
                viewsCount = tvShow.dtViewsCount
            )

            // Without a TMDB id, the save is synchronous and built like the request-failure
            // fallback, so the show is stored before true is returned.
            favorites.add(favoriteTvShow)
            saveFavorites(favorites)
        }

        return true
    }

    /**
     * Remover una serie de favoritos
     */
    fun removeFavorite(tvShowId: Int): Boolean {
        // Removes every entry with this id, so duplicate ids go together. Storage is rewritten
        // only when something was removed, and false means nothing matched.
        val favorites = getFavorites().toMutableList()
        val removed = favorites.removeAll { it.id == tvShowId }

        if (removed) {
            saveFavorites(favorites)
        }

        return removed
    }

    /**
     * Actualizar favoritos existentes con datos correctos de TMDB
     * (Útil para corregir imágenes que se guardaron mal)
     */
    fun updateExistingFavoritesWithTmdb() {
        // The loop scans this local copy and the coroutines patch it under its own monitor; the
        // stored list is patched separately on the main dispatcher.
        val favorites = getFavorites().toMutableList()
        var hasUpdates = false

        // An entry is selected when its tmdbId is non-empty and its poster or backdrop is null or
        // lacks the TMDB image host. Each selected entry gets its own coroutine, so the requests
        // finish in any order.
        favorites.forEach { favorite ->
            // Si el favorito tiene tmdb_id válido pero sin imágenes correctas, actualizar
            if (favorite.tmdbId?.isNotEmpty() == true &&
                (favorite.poster?.contains("image.tmdb.org") != true ||
                 favorite.backdrop?.contains("image.tmdb.org") != true)) {

                Log.d("FavoritesTvShowManager", "Actualizando favorito existente: ${favorite.title}")

                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        // Buscar información detallada desde TMDB
                        val url = URL("https://api.themoviedb.org/3/tv/${favorite.tmdbId}?api_key=YOUR_TMDB_API_KEY")
                        val response = url.readBytes().toString(Charsets.UTF_8)
                        val jsonObject = JSONObject(response)

                        val correctPoster = jsonObject.optString("poster_path", null)
                        val correctBackdrop = jsonObject.optString("backdrop_path", null)
                        // Unlike addFavorite, missing response fields fall back to the entry's
                        // current values, so a sparse response keeps the stored rating, date and
                        // overview.
                        val correctRating = jsonObject.optDouble("vote_average", favorite.rating)
                        val correctFirstAirDate = jsonObject.optString("first_air_date", favorite.firstAirDate ?: "")
                        val correctOverview = jsonObject.optString("overview", favorite.overview ?: "")

                        // Construir URLs correctas
                        val posterUrl = if (!correctPoster.isNullOrEmpty() && correctPoster != "null") {
                            if (correctPoster.startsWith("http")) correctPoster else "https://image.tmdb.org/t/p/w500/${correctPoster.removePrefix("/")}"
                        } else if (!favorite.poster.isNullOrEmpty() && !favorite.poster.contains("null")) {
                            if (favorite.poster.startsWith("http")) favorite.poster else "https://image.tmdb.org/t/p/w500/${favorite.poster.removePrefix("/")}"
                        } else ""

                        val backdropUrl = if (!correctBackdrop.isNullOrEmpty() && correctBackdrop != "null") {
                            if (correctBackdrop.startsWith("http")) correctBackdrop else "https://image.tmdb.org/t/p/w500/${correctBackdrop.removePrefix("/")}"
                        } else if (!favorite.backdrop.isNullOrEmpty() && !favorite.backdrop.contains("null")) {
                            if (favorite.backdrop.startsWith("http")) favorite.backdrop else "https://image.tmdb.org/t/p/w500/${favorite.backdrop.removePrefix("/")}"
                        } else ""

                        Log.d("FavoritesTvShowManager", "Actualizando poster: $posterUrl")
                        Log.d("FavoritesTvShowManager", "Actualizando backdrop: $backdropUrl")

                        // Actualizar el favorito con los datos correctos
                        val updatedFavorite = favorite.copy(
                            poster = posterUrl,
                            backdrop = backdropUrl,
                            overview = correctOverview,
                            firstAirDate = correctFirstAirDate,
                            rating = correctRating
                        )

                        // Reemplazar en la lista y guardar, ya que esto termina después del bucle
                        synchronized(favorites) {
                            // indexOf compares by equals against the snapshot taken before the
                            // request, so an entry no longer equal to it is not found and is
                            // skipped.
                            val index = favorites.indexOf(favorite)
                            if (index >= 0) {
                                favorites[index] = updatedFavorite
                                hasUpdates = true
                                // The stored list is read again on the main thread, where
                                // favorites are added and removed, so those stay as they are.
                                launch(Dispatchers.Main) {
                                    // Only stored entries still equal to the old snapshot are
                                    // swapped; an entry that was changed or removed meanwhile
                                    // stays as it is.
                                    saveFavorites(getFavorites().map { if (it == favorite) updatedFavorite else it })
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // A failed request or parse only logs; the entry stays as stored and can
                        // be selected again on a later call.
                        Log.e("FavoritesTvShowManager", "Error actualizando favorito ${favorite.title}: ${e.message}")
                    }
                }
            }
        }

        // hasUpdates is set only inside the coroutines, so this write happens only if one of them
        // has already replaced an entry when the loop ends; their own main-dispatcher saves do not
        // depend on it.
        if (hasUpdates) {
            saveFavorites(favorites)
            Log.d("FavoritesTvShowManager", "Favoritos actualizados con datos de TMDB")
        }
    }

    /**
     * Verificar si una serie está en favoritos
     */
    fun isFavorite(tvShowId: Int): Boolean {
        return getFavorites().any { it.id == tvShowId }
    }

    /**
     * Obtener todas las series favoritas
     */
    fun getFavorites(): List<FavoriteTvShow> {
        // Each call reads the preferences string and parses it with Gson again, so it reflects the
        // latest saveFavorites; a missing key gives an empty list.
        val favoritesJson = sharedPreferences.getString(FAVORITES_KEY, null)
        return if (favoritesJson != null) {
            // The TypeToken keeps the element type, so Gson builds FavoriteTvShow objects rather
            // than generic maps.
            val type = object : TypeToken<List<FavoriteTvShow>>() {}.type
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

    /**
     * Guardar favoritos en SharedPreferences
     */
    private fun saveFavorites(favorites: List<FavoriteTvShow>) {
        // The whole list replaces the previous string. apply updates the in-memory preferences at
        // once and writes to disk in the background, so a following getFavorites sees the new
        // list.
        val json = gson.toJson(favorites)
        sharedPreferences.edit()
            .putString(FAVORITES_KEY, json)
            .apply()
    }
}
