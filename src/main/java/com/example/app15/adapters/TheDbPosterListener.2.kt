package com.example.app15.adapters

import android.util.Log
import android.widget.ImageView
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.example.app15.R

class TheDbPosterListener(
    private val errorTitle: String,
    private val imageView: ImageView,
    private val successTitle: String
) : ImageRequest.Listener {
    override fun onStart(request: ImageRequest) {
        // No action needed on start
    }

    override fun onError(request: ImageRequest, result: ErrorResult) {
        Log.e("FavoritesTvShowAdapter", "Error cargando poster desde TheDB para $errorTitle")
        // Besides logging, a failed load puts the placeholder on the view directly. This is the
        // only reason the listener holds the ImageView.
        imageView.setImageResource(R.drawable.placeholder)
    }

    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        Log.d("FavoritesTvShowAdapter", "Poster cargado desde TheDB para $successTitle")
    }

    override fun onCancel(request: ImageRequest) {
        // No action needed on cancel
    }
}
