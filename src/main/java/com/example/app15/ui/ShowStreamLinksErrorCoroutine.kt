/*
 * Error path for the link fetch: closes the loading dialog, then shows a long toast saying the
 * links failed to load.
 */
package com.example.app15.ui

import android.app.Dialog
import android.widget.Toast

internal class ShowStreamLinksErrorCoroutine(val loadingDialog : Dialog, val holder : MovieAdapter.MovieViewHolder) {
    fun run() {
        loadingDialog.dismiss()
        Toast.makeText(holder.itemView.context, "Error al cargar los enlaces de reproducción", Toast.LENGTH_LONG).show()
    }
}
