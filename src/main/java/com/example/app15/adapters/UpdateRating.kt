package com.example.app15.adapters

import android.view.View

/**
 * Actualiza interfaz con la calificacion de TMDB, input puntuacion y fecha de estreno, output textViews visibles.
 */
internal suspend fun FavoritesAdapter.updateRating(holder: FavoritesAdapter.FavoriteViewHolder, rating: Double, releaseDate: String) {
    // Uses the default locale, so 7.46 shows as "7.5" or "7,5".
    holder.tvImdbRating.text = String.format("%.1f", rating)
    holder.tvImdbRating.visibility = View.VISIBLE
    
    if (releaseDate.isNotEmpty()) {
        // Expects at least four characters, e.g. "2019-05-01" gives "2019".
        val year = releaseDate.substring(0, 4)
        holder.tvReleaseYear.text = year
        holder.tvReleaseYear.visibility = View.VISIBLE
    } else {
        holder.tvReleaseYear.visibility = View.GONE
    }
}
