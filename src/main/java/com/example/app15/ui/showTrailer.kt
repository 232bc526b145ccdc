/*
 * Dismisses the loading dialog before opening the trailer dialog for this video key.
 */
package com.example.app15.ui

import android.app.Dialog

fun SeriesDetailActivity.showTrailer(loadingDialog: Dialog, videoKey: String, videoName: String) {
    loadingDialog.dismiss()
    showTrailerDialog(videoKey, videoName)
}
