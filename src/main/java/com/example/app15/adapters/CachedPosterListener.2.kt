package com.example.app15.adapters

import android.util.Log
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

/**
 * Logs load results only. The error and success URLs are passed separately, so each log line shows
 * whichever URL the caller gave for that outcome.
 */
class CachedPosterListener(
    private val errorUrl: String,
    private val successUrl: String
) : ImageRequest.Listener {
    override fun onStart(request: ImageRequest) {
        // No action needed on start
    }

    override fun onError(request: ImageRequest, result: ErrorResult) {
        Log.e("FavoritesTvShowAdapter", "Error cargando poster desde cache: $errorUrl")
    }

    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        Log.d("FavoritesTvShowAdapter", "Poster cargado desde cache: $successUrl")
    }

    override fun onCancel(request: ImageRequest) {
        // No action needed on cancel
    }
}
