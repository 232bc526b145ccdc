package com.example.app15.adapters

import android.util.Log
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.example.app15.data.FavoriteMovie

/**
 * Logging only. Success reads favoriteSuccess.poster and error reads favorite.poster. No image is
 * changed on error here.
 */
internal class SavedPosterListener(
    private val favorite: FavoriteMovie,
    private val favoriteSuccess: FavoriteMovie
) : ImageRequest.Listener {
    override fun onStart(request: ImageRequest) {}
    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        Log.d("FavoritesAdapter", "Poster cargado exitosamente desde URL guardada: ${favoriteSuccess.poster}")
    }
    override fun onCancel(request: ImageRequest) {}
    override fun onError(request: ImageRequest, result: ErrorResult) {
        Log.e("FavoritesAdapter", "Error cargando poster desde URL guardada: ${favorite.poster}")
    }
}
