/*
 * Closes the trailer loading dialog, then briefly tells the user no trailer exists.
 */
package com.example.app15.ui

import android.app.Dialog
import android.widget.Toast

fun SeriesDetailActivity.showNoTrailerFound(loadingDialog: Dialog) {
    loadingDialog.dismiss()
    Toast.makeText(this, "No se encontró trailer disponible", Toast.LENGTH_SHORT).show()
}
