/*
 * Builds and shows a full-screen update prompt from an UpdateResponse. It fills in the current and
 * latest version labels and picks the wording by the forceUpdate flag. That flag also decides
 * whether the dialog can be cancelled, whether the button closes it, and whether onDialogDismissed
 * runs. A forced prompt therefore stays open and never calls the callback. The button hands
 * downloadUrl to an ACTION_VIEW intent.
 */
package com.example.app15.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.example.app15.R
import com.example.app15.models.UpdateResponse

object UpdateDialogManager {
    
    fun showUpdateDialog(
        context: Context,
        updateResponse: UpdateResponse,
        currentVersion: String,
        onDialogDismissed: (() -> Unit)? = null
    ) {
        val inflater = LayoutInflater.from(context)
        val dialogView = inflater.inflate(R.layout.dialog_force_update, null)
        
        val tvUpdateMessage = dialogView.findViewById<TextView>(R.id.tvUpdateMessage)
        val tvUpdateDescription = dialogView.findViewById<TextView>(R.id.tvUpdateDescription)
        val tvCurrentVersion = dialogView.findViewById<TextView>(R.id.tvCurrentVersion)
        val tvLatestVersion = dialogView.findViewById<TextView>(R.id.tvLatestVersion)
        val btnUpdateNow = dialogView.findViewById<LinearLayout>(R.id.btnUpdateNow)
        
        // Both version labels get a "v" prefix, so a currentVersion of "1.2.0" shows as "v1.2.0".
        tvCurrentVersion.text = "v$currentVersion"
        tvLatestVersion.text = "v${updateResponse.latestVersion}"
        
        // Configurar mensajes personalizados según el tipo de actualización
        if (updateResponse.forceUpdate) {
            tvUpdateMessage.text = "Actualización requerida."
            tvUpdateDescription.text = "Para continuar usando PelixPlay, debes actualizar a la versión más reciente."
        } else {
            tvUpdateMessage.text = "Nueva versión disponible."
            tvUpdateDescription.text = "Hay una nueva versión de PelixPlay con mejoras y nuevas funciones."
        }
        
        val dialogBuilder = AlertDialog.Builder(context, R.style.FullScreenDialog)
            .setView(dialogView)
            .setCancelable(!updateResponse.forceUpdate)
        
        val dialog = dialogBuilder.create()
        
        // Hacer el diálogo a pantalla completa con barras del sistema transparentes
        dialog.window?.apply {
            setLayout(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT
            )
            setStatusBarColor(android.graphics.Color.TRANSPARENT)
            setNavigationBarColor(android.graphics.Color.TRANSPARENT)
        }
        
        val scaleAnimation = AnimationUtils.loadAnimation(context, R.anim.button_scale_animation)
        // Whether the scale animation repeats comes from the button_scale_animation resource, not
        // from this code.
        btnUpdateNow.startAnimation(scaleAnimation)
        
        btnUpdateNow.setOnClickListener {
            // A failure to start the viewer, such as no app handling the URL, is only printed, and
            // the button keeps working for another try.
            try {
                // Abrir enlace directo de descarga
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(updateResponse.downloadUrl))
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            
            // Cerrar el diálogo después de iniciar la descarga si no es forzada; the dismiss
            // listener then runs the continuation once.
            if (!updateResponse.forceUpdate) {
                // A forced dialog is never dismissed here, so it stays visible after the link is
                // opened.
                dialog.dismiss()
            }
        }
        
        // Configurar el callback cuando el diálogo se cierra para opcionales
        dialog.setOnDismissListener {
            // Every dismissal, whether by button, back or outside tap, reaches this listener, but
            // the callback fires only for optional updates.
            if (!updateResponse.forceUpdate) {
                onDialogDismissed?.invoke()
            }
        }
        
        dialog.show()
    }
}
