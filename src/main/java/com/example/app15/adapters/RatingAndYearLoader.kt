/*
 * Fetches a show's details from the TMDB TV endpoint by TMDB ID, parses the JSON and fills the
 * view holder's rating and release-year views. Only the view updates are switched to
 * Dispatchers.Main, so the network read runs on the caller's dispatcher. Any failure while
 * fetching or parsing falls back to the rating stored in the favorite.
 */
package com.example.app15.adapters

import android.util.Log
import android.view.View
import com.example.app15.data.FavoriteTvShow
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

suspend fun FavoritesTvShowAdapter.FavoriteTvShowViewHolder.loadRatingAndYearDirectly(
        tmdbId: String,
        favorite: FavoriteTvShow
    ) {
        try {
            Log.d("FavoritesAdapter", "🌐 Haciendo llamada a TMDB API para TMDB ID: $tmdbId")
            
            val url = URL("https://api.themoviedb.org/3/tv/$tmdbId?api_key=YOUR_TMDB_API_KEY")
            // Blocking read of the whole response body, decoded as UTF-8.
            val jsonString = url.readBytes().toString(Charsets.UTF_8)
            val jsonObject = JSONObject(jsonString)
            
            // getDouble throws if vote_average is missing, sending control to the fallback, while
            // first_air_date defaults to empty.
            val voteAverage = jsonObject.getDouble("vote_average")
            val firstAirDate = jsonObject.optString("first_air_date", "")
            
            Log.d("FavoritesAdapter", "✅ Datos obtenidos de TMDB: rating=$voteAverage, año=$firstAirDate")
            
            withContext(Dispatchers.Main) {
                // Actualizar puntuación
                tvImdbRating.text = "%.1f".format(voteAverage)
                tvImdbRating.visibility = View.VISIBLE
                
                // Actualizar año si está disponible
                if (firstAirDate.isNotEmpty()) {
                    try {
                        // A date like "2019-05-12" yields "2019"; a shorter string throws and
                        // hides the year view.
                        val year = firstAirDate.substring(0, 4)
                        tvReleaseYear.text = year
                        tvReleaseYear.visibility = View.VISIBLE
                        Log.d("FavoritesAdapter", "📅 Año actualizado: $year")
                    } catch (e: Exception) {
                        Log.w("FavoritesAdapter", "Error parseando año: ${e.message}")
                        tvReleaseYear.visibility = View.GONE
                    }
                } else {
                    Log.w("FavoritesAdapter", "No hay fecha de estreno en TMDB")
                    tvReleaseYear.visibility = View.GONE
                }
            }
            
        } catch (e: Exception) {
            Log.e("FavoritesAdapter", "❌ Error obteniendo datos de TMDB para '${favorite.title}': ${e.message}")
            
            // Mostrar rating guardado como fallback
            withContext(Dispatchers.Main) {
                // The year view is left unchanged on this fallback path.
                tvImdbRating.text = "%.1f".format(favorite.rating)
                tvImdbRating.visibility = View.VISIBLE
            }
        }
    }
