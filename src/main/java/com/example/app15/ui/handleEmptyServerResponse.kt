/*
 * Ends a load that got an empty server reply by closing the loading dialog, with a short toast
 * only while the activity is neither finishing nor destroyed.
 */
package com.example.app15.ui

import android.app.Dialog

// Función auxiliar para manejar respuesta vacía del servidor
    fun MovieDetailActivity.handleEmptyServerResponse(loadingDialog: Dialog) {
        if (!isFinishing && !isDestroyed) {
            loadingDialog.dismiss()
            android.widget.Toast.makeText(this@handleEmptyServerResponse, "Error: respuesta vacía del servidor", android.widget.Toast.LENGTH_SHORT).show()
        } else {
            android.util.Log.w("MovieDetailActivity", "Activity no está activa, cerrando diálogo sin mostrar error de respuesta vacía")
            // On an inactive activity the dismiss is wrapped so any exception is logged rather
            // than thrown.
            try {
                loadingDialog.dismiss()
            } catch (e: Exception) {
                android.util.Log.e("MovieDetailActivity", "Error al cerrar diálogo de carga en respuesta vacía", e)
            }
        }
    }
