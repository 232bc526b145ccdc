/*
 * Ends a load flagged as incomplete movie information by closing the loading dialog, with a short
 * toast only while the activity is neither finishing nor destroyed.
 */
package com.example.app15.ui

import android.app.Dialog

// Función auxiliar para manejar información incompleta de película
    fun MovieDetailActivity.handleIncompleteMovieInfo(loadingDialog: Dialog) {
        if (!isFinishing && !isDestroyed) {
            loadingDialog.dismiss()
            android.widget.Toast.makeText(this@handleIncompleteMovieInfo, "Error: información de película incompleta", android.widget.Toast.LENGTH_SHORT).show()
        } else {
            android.util.Log.w("MovieDetailActivity", "Activity no está activa, cerrando diálogo sin mostrar error de slug")
            // On an inactive activity the dismiss is wrapped so any exception is logged rather
            // than thrown.
            try {
                loadingDialog.dismiss()
            } catch (e: Exception) {
                android.util.Log.e("MovieDetailActivity", "Error al cerrar diálogo de carga en slug vacío", e)
            }
        }
    }
