/*
 * Coil image listener that only logs poster loads from a built URL under the FavoritesAdapter tag;
 * start and cancel do nothing.
 */
package com.example.app15.adapters

import android.util.Log
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

internal class BuiltPosterListener(
    private val posterUrl: String,
    private val posterUrlSuccess: String
) : ImageRequest.Listener {
    override fun onStart(request: ImageRequest) {}
    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        Log.d("FavoritesAdapter", "Poster cargado exitosamente desde URL construida: $posterUrlSuccess")
    }
    override fun onCancel(request: ImageRequest) {}
    /**
     * Error logs posterUrl while success logs posterUrlSuccess, so each outcome reports its own
     * constructor string; no image is changed here.
     */
    override fun onError(request: ImageRequest, result: ErrorResult) {
        Log.e("FavoritesAdapter", "Error cargando poster desde URL construida: $posterUrl")
    }
}
