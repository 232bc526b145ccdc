/*
 * Closes the given loading dialog, then shows a short Spanish toast saying no trailer was found.
 */
package com.example.app15.ui

import android.app.Dialog
import android.widget.Toast

/**
 * Same message and steps as showNoTrailerFound.
 */
fun SeriesDetailActivity.showNoYouTubeVideoFound(loadingDialog: Dialog) {
    loadingDialog.dismiss()
    Toast.makeText(this, "No se encontró trailer disponible", Toast.LENGTH_SHORT).show()
}
