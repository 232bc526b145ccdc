package com.example.app15.ui

import android.util.Log
import android.view.View
import android.widget.LinearLayout
import com.example.app15.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Carga los actores desde The DB API.
 */
suspend fun SeriesDetailActivity.loadActorsFromTmdb(tmdbId: String) {
    try {
        Log.d("SeriesDetailActivity", "Consultando actores desde TMDB para serie: $tmdbId")

        // The network call runs on the IO dispatcher; any exception it throws lands in the catch
        // below.
        val creditsResponse = withContext(Dispatchers.IO) {
            theDbService.getTvShowCredits(tmdbId, TMDB_API_KEY, "es-ES")
        }

        Log.d("SeriesDetailActivity", "Respuesta de actores recibida: ${creditsResponse.cast.size} actores")

        if (creditsResponse.cast.isNotEmpty()) {
            val actors = mutableListOf<com.example.app15.models.Actor>()

            // Tomar hasta 10 actores principales
            val numberOfActorsToShow = minOf(creditsResponse.cast.size, 10)

            // Caps the list at 10 in cast order: 25 cast members give 10 entries, 3 give 3.
            for (i in 0 until numberOfActorsToShow) {
                val actor = creditsResponse.cast[i]
                val actorName = actor.name

                // Se antepone la ruta base de imágenes; sin foto se usa un marcador
                val profileUrl = if (actor.profilePath.isNullOrEmpty()) {
                    "https://via.placeholder.com/150"
                } else {
                    "https://image.tmdb.org/t/p/w185${actor.profilePath}"
                }

                // The id is the 1-based position in this list, not a TMDB id.
                actors.add(com.example.app15.models.Actor(i + 1, actorName, profileUrl))
                Log.d("SeriesDetailActivity", "Actor agregado: $actorName")
            }

            // View and adapter changes must happen on the main thread.
            withContext(Dispatchers.Main) {
                val adapter = rvActors.adapter as? com.example.app15.adapters.SeriesActorAdapter
                val actorsSection = findViewById<LinearLayout>(R.id.actorsSection)

                if (adapter != null && actors.isNotEmpty()) {
                    adapter.updateActors(actors)

                    if (actorsSection != null) {
                        actorsSection.visibility = View.VISIBLE
                    }

                    Log.d("SeriesDetailActivity", "Actores cargados en el adaptador: ${actors.size}")
                } else {
                    // A missing or differently typed adapter hides the section instead of leaving
                    // it half-filled.
                    Log.e("SeriesDetailActivity", "El adaptador de actores es null o no hay actores")
                    if (actorsSection != null) {
                        actorsSection.visibility = View.GONE
                    }
                }
            }
        } else {
            Log.w("SeriesDetailActivity", "No se encontraron actores para la serie")
            // An empty cast falls back to default actors, like an error does.
            loadDefaultActors()
        }
    } catch (e: Exception) {
        // A cancelled scope (the screen closed) stops here instead of loading default actors.
        if (e is CancellationException) throw e
        Log.e("SeriesDetailActivity", "Error al cargar actores desde TMDB", e)
        loadDefaultActors()
    }
}
