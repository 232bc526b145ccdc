/*
 * Hands a video URL to an external casting app, identified by the package name below, and falls
 * back to a store page or an instructions dialog when that app is missing or can't be launched.
 * Everything sits in a stateless companion object, so callers use it without an instance.
 * castVideoToChromecast is the main entry point: it checks that the package is installed, copies
 * the URL to the clipboard, then launches the app. If launching fails, it shows a dialog whose
 * buttons either retry the launch or copy the URL again. The remaining helpers classify URLs by
 * host substring or file extension.
 */
package com.example.app15.utils

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import com.example.app15.R
import java.net.URLDecoder

class WebVideoCasterManager {
    companion object {
        private const val TAG = "WebVideoCasterManager"
        /**
         * Package name used for the install check, for getting the launch intent, and for building
         * both store links.
         */
        private const val WEBVIDEOCASTER_PACKAGE = "com.instantbits.cast.webvideo"
        private const val ACTION_CAST_VIDEO = "com.instantbits.cast.webvideo.CAST_VIDEO"
        private const val ACTION_CAST_URL = "com.instantbits.cast.webvideo.CAST_URL"
        private const val EXTRA_VIDEO_URL = "video_url"
        private const val EXTRA_VIDEO_TITLE = "video_title"
        private const val EXTRA_VIDEO_THUMBNAIL = "video_thumbnail"
        private const val EXTRA_VIDEO_DESCRIPTION = "video_description"
        
        /**
         * getPackageInfo throws NameNotFoundException when the package is absent, which maps to
         * false. Any other exception is logged and also reported as not installed, so callers
         * never see an exception from this check.
         */
        fun isWebVideoCasterInstalled(context: Context): Boolean {
            Log.d(TAG, "Verificando si WebVideoCaster está instalado. Paquete: $WEBVIDEOCASTER_PACKAGE")
            return try {
                context.packageManager.getPackageInfo(WEBVIDEOCASTER_PACKAGE, 0)
                Log.d(TAG, "WebVideoCaster DETECTADO como instalado.")
                true
            } catch (e: PackageManager.NameNotFoundException) {
                Log.d(TAG, "WebVideoCaster NO DETECTADO como instalado.")
                false
            } catch (e: Exception) {
                Log.e(TAG, "Error inesperado al verificar WebVideoCaster: ${e.message}")
                false
            }
        }
        
        /**
         * Control goes from the install check, to the store page if the app is missing, to
         * clipboard copy, and then to a plain launch of the app. The URL is not passed inside the
         * intent; the other app must pick it up from the clipboard. Description and thumbnail
         * default to empty strings.
         */
        fun castVideoToChromecast(
            context: Context,
            videoUrl: String,
            videoTitle: String,
            videoDescription: String = "",
            videoThumbnail: String = ""
        ) {
            if (!isWebVideoCasterInstalled(context)) {
                showInstallWebVideoCasterDialog(context)
                return
            }

            // Copiar URL al portapapeles ANTES de intentar abrir otras apps
            copyUrlToClipboard(context, videoUrl)
            // This toast appears even when copyUrlToClipboard has only logged an error, because
            // that method reports nothing back.
            Toast.makeText(context, "URL copiada al portapapeles.", Toast.LENGTH_SHORT).show()

            try {
                // getLaunchIntentForPackage returns null when the package has no launcher
                // activity. In that case, and on any exception, the user gets the instructions
                // dialog instead.
                val launchIntent = context.packageManager.getLaunchIntentForPackage(WEBVIDEOCASTER_PACKAGE)
                if (launchIntent != null) {
                    // NEW_TASK lets startActivity work when the context passed in is not an
                    // Activity, such as an application context.
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(launchIntent)
                    Log.d(TAG, "WebVideoCaster abierto directamente por packageManager.")
                } else {
                    Log.w(TAG, "No se pudo obtener el intent de lanzamiento para WebVideoCaster. Mostrando diálogo de instrucciones como fallback.")
                    showChromecastInstructionsDialog(context, videoUrl, videoTitle)
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error al intentar abrir WebVideoCaster directamente: ${e.message}", e)
                showChromecastInstructionsDialog(context, videoUrl, videoTitle)
            }
        }
        
        /**
         * Same as castVideoToChromecast with empty description and thumbnail.
         */
        fun castUrlToChromecast(context: Context, videoUrl: String, videoTitle: String) {
            castVideoToChromecast(context, videoUrl, videoTitle)
        }
        
        /**
         * Reached only from the instructions dialog's open button, after the URL has already been
         * copied, so the toast can tell the user the URL is on the clipboard. If launching fails
         * here, the user is sent to the store rather than back to the dialog.
         */
        private fun openWebVideoCasterApp(context: Context, videoUrl: String, videoTitle: String) {
            try {
                val launchIntent = context.packageManager.getLaunchIntentForPackage(WEBVIDEOCASTER_PACKAGE)
                if (launchIntent != null) {
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(launchIntent)
                    Log.d(TAG, "WebVideoCaster abierto desde diálogo de instrucciones.")
                    Toast.makeText(context, "WebVideoCaster abierto. La URL ya está copiada en el portapapeles", Toast.LENGTH_LONG).show()
                } else {
                    Log.e(TAG, "No se pudo lanzar WebVideoCaster desde el diálogo. Abriendo Play Store.")
                    showInstallWebVideoCasterDialog(context)
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error al intentar abrir WebVideoCaster desde el diálogo: ${e.message}", e)
                showInstallWebVideoCasterDialog(context)
            }
        }

        /**
         * Shows no dialog. It first tries the market: scheme, which needs a store app to resolve
         * it. If nothing resolves it, it opens the https store page. Any exception, including
         * having no browser for that page, ends in a toast telling the user to search the store.
         */
        private fun showInstallWebVideoCasterDialog(context: Context) {
            try {
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse("market://details?id=$WEBVIDEOCASTER_PACKAGE")
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                if (intent.resolveActivity(context.packageManager) != null) {
                    context.startActivity(intent)
                    Toast.makeText(context, "WebVideoCaster no está instalado. Abriendo Google Play Store...", Toast.LENGTH_LONG).show()
                } else {
                    val browserIntent = Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse("https://play.google.com/store/apps/details?id=$WEBVIDEOCASTER_PACKAGE")
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    context.startActivity(browserIntent)
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error al abrir Google Play Store", e)
                Toast.makeText(context, "WebVideoCaster no está instalado. Búscalo en Google Play Store.", Toast.LENGTH_LONG).show()
            }
        }
        
        /**
         * Método simplificado para extraer URLs directas básicas
         */
        fun extractDirectVideoUrl(streamingUrl: String): String {
            return when {
                // PelixPlay - contiene la URL directa después de "url="
                streamingUrl.contains("pelixplay.com") -> {
                    try {
                        // substringAfter returns the whole string when "url=" is missing, so such
                        // a URL is still URL-decoded as a whole. It is empty only when "url=" ends
                        // the string.
                        val urlParam = streamingUrl.substringAfter("url=")
                        if (urlParam.isNotEmpty()) {
                            // URLDecoder.decode throws IllegalArgumentException on malformed
                            // percent escapes, and the catch below then returns the original URL.
                            URLDecoder.decode(urlParam, "UTF-8")
                        } else {
                            streamingUrl
                        }
                    } catch (e: Exception) {
                        streamingUrl
                    }
                }

                // Dood
                streamingUrl.contains("dood.ws") -> {
                    streamingUrl
                }

                // StreamWish, StreamTape y FileMoon
                streamingUrl.contains("streamwish.to") ||
                streamingUrl.contains("streamtape.com") ||
                streamingUrl.contains("filemoon.sx") -> {
                    streamingUrl
                }
                
                // Voe
                streamingUrl.contains("voe.sx") -> {
                    streamingUrl
                }
                
                // Vide0
                streamingUrl.contains("vide0.net") -> {
                    streamingUrl
                }

                // FileLions
                streamingUrl.contains("filelions.to") -> {
                    streamingUrl
                }

                // En cualquier otro caso, devolvemos la URL original
                else -> streamingUrl
            }
        }

        /**
         * Sends the URL as intent data with ACTION_VIEW to the caster package only, with the title
         * as an extra. It returns true only if that package has an activity resolving the intent
         * and startActivity succeeds. It returns false when nothing resolves the intent or
         * startActivity throws.
         */
        private fun tryDirectIntent(context: Context, videoUrl: String, videoTitle: String): Boolean {
            try {
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    setPackage(WEBVIDEOCASTER_PACKAGE)
                    data = Uri.parse(videoUrl)
                    putExtra(EXTRA_VIDEO_TITLE, videoTitle)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                if (intent.resolveActivity(context.packageManager) != null) {
                    context.startActivity(intent)
                    Log.d(TAG, "URL enviada a WebVideoCaster directamente con ACTION_VIEW: $videoUrl")
                    Toast.makeText(context, "Enviando a WebVideoCaster...", Toast.LENGTH_SHORT).show()
                    return true
                } else {
                    Log.w(TAG, "WebVideoCaster no pudo resolver ACTION_VIEW para URL: $videoUrl")
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error al enviar URL directamente con ACTION_VIEW", e)
            }
            return false
        }
        
        /**
         * Host names match anywhere in the string, but extensions match only at the very end. So
         * "x.mp4" is accepted while "x.mp4?t=1" is not, unless one of the hosts also appears in
         * it.
         */
        fun isUrlCompatibleWithWebVideoCaster(url: String): Boolean {
            return url.contains("pelixplay.com") ||
                   url.contains("streamwish.to") ||
                   url.contains("streamtape.com") ||
                   url.contains("dood.ws") ||
                   url.contains("voe.sx") ||
                   url.contains("vide0.net") ||
                   url.contains("filelions.to") ||
                   url.contains("filemoon.sx") ||
                   url.contains("youtube.com") ||
                   url.contains("youtu.be") ||
                   url.contains("vimeo.com") ||
                   url.contains("dailymotion.com") ||
                   url.endsWith(".mp4") ||
                   url.endsWith(".mkv") ||
                   url.endsWith(".avi") ||
                   url.endsWith(".mov") ||
                   url.endsWith(".wmv") ||
                   url.endsWith(".flv") ||
                   url.endsWith(".webm") ||
                   url.endsWith(".m4v") ||
                   url.endsWith(".3gp")
        }
        
        /**
         * Overwrites the primary clip with a plain-text clip under a fixed label. A failure to get
         * the service or set the clip is only logged.
         */
        private fun copyUrlToClipboard(context: Context, url: String) {
            try {
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("URL de video", url)
                clipboard.setPrimaryClip(clip)
                Log.d(TAG, "URL copiada al portapapeles: $url")
            } catch (e: Exception) {
                Log.e(TAG, "Error al copiar URL al portapapeles", e)
            }
        }

        /**
         * The layout must contain tvVideoTitle, tvVideoUrl, btnOpenWebVideoCaster and btnCopyUrl,
         * since findViewById results are used without null checks.
         */
        private fun showChromecastInstructionsDialog(context: Context, videoUrl: String, videoTitle: String) {
            val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_chromecast_instructions, null)
            
            // Detectar el tipo de URL
            val urlType = when {
                // Branch order matters because these are substring checks. A URL on any listed
                // host that contains ".mp4" anywhere is labelled as a direct file, and other
                // extensions like .webm fall through to the generic label.
                videoUrl.contains(".mp4") || videoUrl.contains(".mkv") || videoUrl.contains(".avi") -> "Archivo de video directo"
                videoUrl.contains("streamwish.to") -> "StreamWish"
                videoUrl.contains("streamtape.com") -> "StreamTape"
                videoUrl.contains("dood.ws") -> "Dood"
                videoUrl.contains("voe.sx") -> "Voe"
                videoUrl.contains("vide0.net") -> "Vide0"
                videoUrl.contains("filelions.to") -> "FileLions"
                videoUrl.contains("filemoon.sx") -> "FileMoon"
                videoUrl.contains("pelixplay.com") -> "PelixPlay"
                else -> "URL de streaming"
            }
            
            // Establecer título y URL dinámicamente
            dialogView.findViewById<TextView>(R.id.tvVideoTitle).text = "Título: $videoTitle"
            // Shows at most the first 60 characters. The ellipsis is added regardless of length,
            // so a 20-character URL also ends in "...".
            dialogView.findViewById<TextView>(R.id.tvVideoUrl).text = "URL: $urlType - ${videoUrl.take(60)}..."

            // The dialog is created before the listeners are attached so that each click handler
            // can capture it and dismiss it.
            val dialog = AlertDialog.Builder(context)
                .setView(dialogView)
                .setCancelable(true)
                .create()

            // Dismisses first so the dialog doesn't stay over the app being launched. It then runs
            // openWebVideoCasterApp, which falls back to the store.
            dialogView.findViewById<CardView>(R.id.btnOpenWebVideoCaster).setOnClickListener {
                dialog.dismiss()
                openWebVideoCasterApp(context, videoUrl, videoTitle)
            }

            // Leaves the dialog open so the user can copy the URL again and then still press the
            // open button.
            dialogView.findViewById<CardView>(R.id.btnCopyUrl).setOnClickListener {
                copyUrlToClipboard(context, videoUrl)
                Toast.makeText(context, "URL copiada nuevamente", Toast.LENGTH_SHORT).show()
            }

            dialog.show()
        }
    }
}
