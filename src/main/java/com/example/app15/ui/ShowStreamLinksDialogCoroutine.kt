/*
 * Shows the result of a stream-link lookup on the main thread. It closes the loading dialog, then
 * does one of two things. If links were found, it opens a dialog with the movie's title,
 * description, backdrop and links grouped by language. If the list is empty, it shows a short
 * toast instead. The views come from dialog_movie_streams, and the grouped map is handed to
 * MovieLanguageAdapter for display.
 */
package com.example.app15.ui

import android.app.Dialog
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.app15.R
import com.example.app15.adapters.MovieLanguageAdapter
import com.example.app15.data.Movie
import com.example.app15.data.StreamLink

internal class ShowStreamLinksDialogCoroutine(val loadingDialog : Dialog,val allStreamLinks : MutableList<StreamLink>,val holder : MovieAdapter.MovieViewHolder,val adapter : MovieAdapter, val movie: Movie) {
    fun run() {
        // The loading dialog is dismissed before the branch, so it closes whether or not links
        // were found.
        loadingDialog.dismiss()
        if (allStreamLinks.isNotEmpty()) {
            // Crear y mostrar el diálogo fullscreen
            val dialog = Dialog(holder.itemView.context, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen)
            dialog.setContentView(R.layout.dialog_movie_streams)

            // Calcular el ancho como el 95% del ancho de la pantalla
            val displayMetrics = holder.itemView.context.resources.displayMetrics
            // The width is 95% of the screen, truncated to an int: a 1080 px wide display gives
            // 1026 px, and the height fills the parent.
            val width = (displayMetrics.widthPixels * 0.95).toInt()
            dialog.window?.setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT)
            dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

            // Inicializar vistas del layout
            val ivBackdrop = dialog.findViewById<ImageView>(R.id.ivBackdrop)
            val tvMovieTitle = dialog.findViewById<TextView>(R.id.tvMovieTitle)
            val tvMovieContent = dialog.findViewById<TextView>(R.id.tvMovieContent)
            val rvStreamGroups = dialog.findViewById<RecyclerView>(R.id.rvStreamLinks)

            val cleanContent = adapter.cleanHtmlContent(movie.content.rendered)
            val cleanTitle = adapter.cleanHtmlContent(movie.title.rendered)

            // Cargar encabezado (imagen y título)
            tvMovieTitle.text = cleanTitle
            tvMovieContent.text = cleanContent
            // The backdrop path is appended to the TMDB image base. The placeholder poster shows
            // while the image loads and also if the load fails.
            val backdropUrl = "${adapter.TMDB_IMAGE_BASE_URL}${movie.dtBackdrop}"
            Glide.with(holder.itemView.context)
                .load(backdropUrl)
                .placeholder(R.drawable.placeholder_poster)
                .error(R.drawable.placeholder_poster)
                .into(ivBackdrop)

            // Configurar el adaptador de grupos de idioma
            rvStreamGroups.layoutManager = LinearLayoutManager(holder.itemView.context)

            val languageAdapter = MovieLanguageAdapter()

            rvStreamGroups.adapter = languageAdapter

            // Agrupar enlaces por idioma
            val languageStreamMap = allStreamLinks.groupBy { it.idioma }

            // groupBy keeps languages in first-seen order and keeps links in their original order
            // within each group, so links [es, en, es] become es → [first, third] and en →
            // [second].
            languageAdapter.updateLanguageGroups(languageStreamMap)

            // Botón de cerrar
            dialog.findViewById<ImageButton>(R.id.btnClose).setOnClickListener {
                dialog.dismiss()
            }

            dialog.show()
        } else {
            Toast.makeText(holder.itemView.context, "No se encontraron enlaces disponibles", Toast.LENGTH_SHORT).show()
        }
    }
}
