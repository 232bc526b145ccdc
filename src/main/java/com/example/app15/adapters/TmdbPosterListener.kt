/*
 * Coil listener attached by loadTmdbPoster. It logs each finished load under the FavoritesAdapter
 * tag and, on failure, puts the placeholder on the view it was built with.
 */
package com.example.app15.adapters

import android.util.Log
import android.widget.ImageView
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.example.app15.R

/**
 * Unlike the other listeners, on error it also changes the view. title is logged on error and
 * loadedTitle on success.
 */
internal class TmdbPosterListener(
    private val title: String,
    private val imageView: ImageView,
    private val loadedTitle: String
) : ImageRequest.Listener {
    /**
     * Start and cancel do nothing. Only finished loads are logged.
     */
    override fun onStart(request: ImageRequest) {}
    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        Log.d("FavoritesAdapter", "Poster cargado desde TMDB para $loadedTitle")
    }
    override fun onCancel(request: ImageRequest) {}
    override fun onError(request: ImageRequest, result: ErrorResult) {
        Log.e("FavoritesAdapter", "Error cargando poster desde TMDB para $title")
        // Sets the placeholder directly on this view as well as through the request's error
        // drawable.
        imageView.setImageResource(R.drawable.placeholder)
    }
}
