/*
 * Fills the rating, year and duration labels from a movie JSON object, then passes the genre names
 * to loadGenresFromPelixPlay.
 */
package com.example.app15.ui

import android.widget.TextView
import com.example.app15.R
import org.json.JSONObject

internal fun MovieDetailActivity.showMovieDetails(jsonObject: JSONObject) {
    val ratingValue = jsonObject.getDouble("vote_average")
    val releaseDate = jsonObject.optString("release_date", "")
    val runtime = jsonObject.optInt("runtime", 0)
    
    // Year is the first four characters of the date, so "2019-05-01" gives "2019".
    val year = if (releaseDate.isNotEmpty()) releaseDate.substring(0, 4) else ""
    
    // Runtime is in minutes: 135 gives "2h 15min", 45 gives "45min", and 0 or missing gives empty
    // text.
    val durationText = if (runtime > 0) {
        val hours = runtime / 60
        val minutes = runtime % 60
        when {
            hours > 0 -> "${hours}h ${minutes}min"
            else -> "${minutes}min"
        }
    } else {
        ""
    }
    
    // Formatting uses the default locale, so the decimal separator may be a comma.
    findViewById<TextView>(R.id.tvImdbRating).text = "IMDB %.1f".format(ratingValue)
    findViewById<TextView>(R.id.tvYear).text = year
    findViewById<TextView>(R.id.tvDuration).text = durationText
    
    val genres = jsonObject.getJSONArray("genres")
    val genreList = mutableListOf<String>()
    for (i in 0 until genres.length()) {
        genreList.add(genres.getJSONObject(i).getString("name"))
    }
    loadGenresFromPelixPlay(genreList)
}
