package com.example.app15.ui

import android.app.Dialog
import android.util.Log
import com.example.app15.data.Movie
import com.example.app15.data.MovieDetail
import com.example.app15.data.StreamLink
import com.google.gson.Gson
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Fetches the movie's stream links, then hands off to the dialog or error step; each of those
 * dismisses the loading dialog.
 */
internal class ShowStreamLinksCoroutine(val movie: Movie, val loadingDialog : Dialog, val holder : MovieAdapter.MovieViewHolder, val adapter : MovieAdapter) {
    suspend fun run() {
        try {
            // Delay de 2 segundos (2000ms)
            delay(2000)

            // Stays empty when no movie matches the slug, which the dialog step turns into a "no
            // links" toast.
            val allStreamLinks = mutableListOf<StreamLink>()

            // Consulta adicional a la API de Pelixplay con el slug codificado y parámetro per_page=100
            val encodedSlug = URLEncoder.encode(movie.slug, "UTF-8")
            val pelixplayUrl = URL("https://pelixplay.com/wp-json/wp/v2/movies?slug=$encodedSlug&per_page=100")
            Log.d("MovieAdapter", "Consultando Pelixplay: $pelixplayUrl")
            // Blocking read; the caller must already be on a background dispatcher, since no
            // switch happens before this.
            val pelixplayResponse = pelixplayUrl.readText()
            Log.d("MovieAdapter", "Respuesta Pelixplay: $pelixplayResponse")

            // Se espera que la respuesta sea un arreglo de objetos similares a MovieDetail
            val movieDetails: List<MovieDetail> = Gson().fromJson(pelixplayResponse, StreamDetailListType().type)
            if (!movieDetails.isNullOrEmpty()) {
                // Tomamos el primer objeto que debe coincidir con el slug consultado
                val first = movieDetails[0]
                Log.d("MovieAdapter", "Película encontrada: ${first.title.rendered}")
                Log.d("MovieAdapter", "Número de enlaces: ${first.streamLinks?.size ?: 0}")
                first.streamLinks?.forEach { link ->
                    allStreamLinks.add(link)
                    Log.d("MovieAdapter", "Enlace agregado: ${link.name} - ${link.url}")
                }
            }

            // Volver al hilo principal para actualizar la UI/dialogo con los enlaces obtenidos
            withContext(Dispatchers.Main) {
                ShowStreamLinksDialogCoroutine(loadingDialog, allStreamLinks, holder, adapter,movie).run()
            }

        } catch (e: Exception) {
            Log.e("MovieAdapter", "Error al cargar enlaces: ${e.message}")
            withContext(Dispatchers.Main) {
                ShowStreamLinksErrorCoroutine(loadingDialog, holder).run()
            }
        }
    }
}
