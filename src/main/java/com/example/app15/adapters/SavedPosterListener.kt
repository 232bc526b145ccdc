package com.example.app15.adapters

import android.util.Log
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

/**
 * Logging only, for the saved poster URL of a favourite movie or series. Success logs
 * successPoster and error logs poster. No image is changed on error here.
 */
internal class SavedPosterListener(
    private val poster: String?,
    private val successPoster: String?
) : ImageRequest.Listener {
    override fun onStart(request: ImageRequest) {}
    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        Log.d("FavoritesAdapter", "Poster cargado exitosamente desde URL guardada: $successPoster")
    }
    override fun onCancel(request: ImageRequest) {}
    override fun onError(request: ImageRequest, result: ErrorResult) {
        Log.e("FavoritesAdapter", "Error cargando poster desde URL guardada: $poster")
    }
}
