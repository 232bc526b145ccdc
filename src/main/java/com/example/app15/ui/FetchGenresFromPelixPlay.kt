/*
 * Merges the given genre names with names looked up from a remote genre list, then shows the
 * result on the main thread. The blocking read runs on the IO dispatcher, and the parsed
 * id-to-name map is matched against movie.genres. Any exception falls back to showing only the
 * given names.
 */
package com.example.app15.ui

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import java.net.URL

internal suspend fun MovieDetailActivity.fetchGenresFromPelixPlay(tmdbGenres: List<String>) {
    try {
        val pelixResponse = withContext(Dispatchers.IO) {
            readUrlText(URL("https://pelixplay.com/wp-json/wp/v2/genres/"))
        }
        val pelixGenres = JSONArray(pelixResponse)
        val genreMap = mutableMapOf<Int, String>()
        for (i in 0 until pelixGenres.length()) {
            val genre = pelixGenres.getJSONObject(i)
            val id = genre.getInt("id")
            val name = genre.getString("name")
            genreMap[id] = name
        }
        // TMDB names first, then any PelixPlay names matching the movie's genre ids
        val allGenres = mutableSetOf<String>()
        allGenres.addAll(tmdbGenres)
        movie.genres?.forEach { genreId ->
            genreMap[genreId]?.let { allGenres.add(it) }
        }
        withContext(Dispatchers.Main) {
            displayGenres(allGenres.toList())
        }
    } catch (e: Exception) {
        Log.e("MovieDetailActivity", "Error al cargar géneros desde PelixPlay", e)
        withContext(Dispatchers.Main) {
            displayGenres(tmdbGenres)
        }
    }
}
