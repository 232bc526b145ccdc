package com.example.app15.adapters

import android.widget.ImageView
import com.example.app15.R

/**
 * Muestra una imagen placeholder en el ImageView cuando no hay poster disponible.
 * Input: imageView - ImageView donde mostrar el placeholder
 * Output: establece el drawable placeholder como imagen del ImageView
 */
internal fun FavoritesAdapter.showPlaceholder(imageView: ImageView) {
    // Replaces whatever the view showed, including a poster from a reused row.
    imageView.setImageResource(R.drawable.placeholder)
}
