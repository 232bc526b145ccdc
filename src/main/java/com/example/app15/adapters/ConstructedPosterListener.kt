/*
 * Logs the outcome of a Coil poster request under the FavoritesAdapter tag; start and cancel
 * events do nothing.
 */
package com.example.app15.adapters

import android.util.Log
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

/**
 * Both URLs are fixed at construction, so one instance reports the same address for every request
 * it is attached to.
 */
class ConstructedPosterListener(
    private val errorUrl: String,
    private val successUrl: String
) : ImageRequest.Listener {
    override fun onStart(request: ImageRequest) {}

    override fun onError(request: ImageRequest, result: ErrorResult) {
        Log.e("FavoritesAdapter", "Error cargando poster desde URL construida: $errorUrl")
    }

    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        Log.d("FavoritesAdapter", "Poster cargado exitosamente desde URL construida: $successUrl")
    }

    override fun onCancel(request: ImageRequest) {}
}
