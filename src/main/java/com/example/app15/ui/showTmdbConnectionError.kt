/*
 * Dismisses the loading dialog and shows a long toast reporting a TMDB connection failure.
 */
package com.example.app15.ui

import android.app.Dialog
import android.widget.Toast

fun SeriesDetailActivity.showTmdbConnectionError(loadingDialog: Dialog) {
    loadingDialog.dismiss()
    Toast.makeText(this, "Error de conexión con TMDB", Toast.LENGTH_LONG).show()
}
