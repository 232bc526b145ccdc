/*
 * Loads a favourite movie's poster into a FavoritesAdapter row from a TMDB poster path, using
 * Coil. It records the resulting URL in the adapter's imageCache so that later binds can go
 * straight to it.
 */
package com.example.app15.adapters

import android.widget.ImageView
import coil.Coil
import coil.request.ImageRequest
import com.example.app15.R

internal fun FavoritesAdapter.loadTmdbPoster(posterPath: String?, tmdbId: String, imageView: ImageView, title: String) {
    // Also rejects the text "null", which the JSON parsing returns for a JSON null.
    if (posterPath != null && posterPath.isNotEmpty() && posterPath != "null") {
        // A full URL is kept as it is. A path such as "/p.jpg" becomes the image base plus
        // "/p.jpg".
        val posterUrl = if (posterPath.startsWith("http")) {
            posterPath
        } else {
            "$TMDB_IMAGE_BASE_URL/${posterPath.removePrefix("/")}"
        }
        // Key is "poster_" plus the id, e.g. "poster_550". It is stored before the image loads.
        imageCache["poster_$tmdbId"] = posterUrl
        
        val imageLoader = Coil.imageLoader(imageView.context)
        val cacheRequest = ImageRequest.Builder(imageView.context)
            .data(posterUrl)
            .target(imageView)
            .crossfade(true)
            .error(R.drawable.placeholder)
            .listener(TmdbPosterListener(title, imageView, title))
            .build()
        // Asynchronous, so this returns before the image arrives.
        imageLoader.enqueue(cacheRequest)
    } else {
        // With no usable path, the placeholder is set at once, nothing is cached and no request is
        // made.
        imageView.setImageResource(R.drawable.placeholder)
    }
}
