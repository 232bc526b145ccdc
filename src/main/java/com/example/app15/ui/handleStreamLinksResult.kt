package com.example.app15.ui

import android.app.Dialog

import com.example.app15.data.StreamLink

// Función auxiliar para manejar resultado de enlaces de stream
    fun MovieDetailActivity.handleStreamLinksResult(loadingDialog: Dialog, allStreamLinks: List<StreamLink>) {
        // The dialog opens only on a live activity, and an empty list
        // shows a toast instead.
        if (!isFinishing && !isDestroyed) {
            loadingDialog.dismiss()
            if (allStreamLinks.isNotEmpty()) {
                showStreamDialog(allStreamLinks)
            } else {
                android.widget.Toast.makeText(this@handleStreamLinksResult, "No se encontraron enlaces disponibles", android.widget.Toast.LENGTH_SHORT).show()
            }
        } else {
            android.util.Log.w("MovieDetailActivity", "Activity no está activa, cerrando diálogo y saliendo")
            try {
                // Dismissing a dialog whose activity is finishing or destroyed can throw, so the
                // error is logged rather than propagated.
                loadingDialog.dismiss()
            } catch (e: Exception) {
                android.util.Log.e("MovieDetailActivity", "Error al cerrar diálogo de carga", e)
            }
        }
    }
