/*
 * Coil image listener that only logs poster loads from cache under the FavoritesAdapter tag; start
 * and cancel do nothing.
 */
package com.example.app15.adapters

import android.util.Log
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

internal class CachedPosterListener(
    private val cachedImageUrl: String,
    private val loadedImageUrl: String
) : ImageRequest.Listener {
    override fun onStart(request: ImageRequest) {}
    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        Log.d("FavoritesAdapter", "Poster cargado desde cache: $loadedImageUrl")
    }
    override fun onCancel(request: ImageRequest) {}
    /**
     * Error logs cachedImageUrl while success logs loadedImageUrl, so each outcome reports its own
     * constructor string; nothing else reacts to the failure here.
     */
    override fun onError(request: ImageRequest, result: ErrorResult) {
        Log.e("FavoritesAdapter", "Error cargando poster desde cache: $cachedImageUrl")
    }
}
