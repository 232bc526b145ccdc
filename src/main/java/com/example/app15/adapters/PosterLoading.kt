package com.example.app15.adapters

import android.widget.ImageView
import coil.Coil
import coil.request.ImageRequest
import com.example.app15.R

/**
     * Muestra el poster de TMDB (usando TMDB ID)
     * Devuelve el Disposable de la petición para poder cancelarla
     */
    fun FavoritesTvShowAdapter.showTmdbPoster(posterPath: String?, tmdbId: String, imageView: ImageView, title: String): Any {
        // The literal string "null" counts as missing, just like null or empty.
        if (!posterPath.isNullOrEmpty() && posterPath != "null") {
            // Absolute URLs are used as they are. A relative "/abc.jpg" becomes
            // "$TMDB_IMAGE_BASE_URL/abc.jpg".
            val fullPosterUrl = if (posterPath.startsWith("http")) {
                posterPath
            } else {
                "$TMDB_IMAGE_BASE_URL/${posterPath.removePrefix("/")}"
            }
            
            // Actualizar la caché con la nueva URL
            imageCache["poster_$tmdbId"] = fullPosterUrl
            
            val imageLoader = Coil.imageLoader(imageView.context)
            val request = ImageRequest.Builder(imageView.context)
                .data(fullPosterUrl)
                .target(imageView)
                .apply {
                    crossfade(true)
                    error(R.drawable.placeholder)
                    listener(TmdbPosterListener(title, imageView, title))
                }
                .build()
            
            // Returns Coil's Disposable so the request can be cancelled. The placeholder branch
            // returns Unit, hence the Any return type.
            return imageLoader.enqueue(request)
        } else {
            showPlaceholderPoster(imageView)
            return Unit
        }
    }

    /**
     * Muestra el poster placeholder
     */
    private fun FavoritesTvShowAdapter.showPlaceholderPoster(imageView: ImageView) {
        imageView.setImageResource(R.drawable.placeholder)
    }
