package com.example.app15.adapters

import android.util.Log
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.example.app15.data.FavoriteTvShow

/**
 * Logs load results only. The error and success messages each read the poster of their own
 * FavoriteTvShow, so callers may pass the same favorite twice.
 */
class SavedPosterListener(
    private val errorFavorite: FavoriteTvShow,
    private val successFavorite: FavoriteTvShow
) : ImageRequest.Listener {
    override fun onStart(request: ImageRequest) {
        // No action needed on start
    }

    override fun onError(request: ImageRequest, result: ErrorResult) {
        Log.e("FavoritesTvShowAdapter", "Error cargando poster desde URL guardada: ${errorFavorite.poster}")
    }

    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        Log.d("FavoritesTvShowAdapter", "Poster cargado exitosamente desde URL guardada: ${successFavorite.poster}")
    }

    override fun onCancel(request: ImageRequest) {
        // No action needed on cancel
    }
}
