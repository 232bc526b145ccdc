package com.example.app15.adapters

import android.view.View

/**
 * Ocultar elementos de calificacion e informaciOn de release en la interfaz de usuario.
 * Input: ViewHolder con textViews de rating y year
 * Output: oculta visualmente ambos elementos
 */
internal suspend fun FavoritesAdapter.hideRatingAndYear(holder: FavoritesAdapter.FavoriteViewHolder) {
    // GONE collapses the space and also hides values left over in a reused row.
    holder.tvImdbRating.visibility = View.GONE
    holder.tvReleaseYear.visibility = View.GONE
}
