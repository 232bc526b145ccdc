/*
 * Dismisses the loading dialog and shows a long toast with the exception message; a null message
 * prints as "null".
 */
package com.example.app15.ui

import android.app.Dialog
import android.widget.Toast

fun SeriesDetailActivity.showTrailerLoadError(loadingDialog: Dialog, e: Exception) {
    loadingDialog.dismiss()
    Toast.makeText(this, "Error al cargar el trailer: ${e.message}", Toast.LENGTH_LONG).show()
}
