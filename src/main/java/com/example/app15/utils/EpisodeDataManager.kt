/*
 * Holds one season's episodes and the show details that go with them in a process-wide object, so
 * one part of the app can store them and another read them back. setEpisodes replaces the list and
 * every detail field together, sorted by numeric episode number; getters read by position in that
 * sorted order, and clear empties everything.
 */
package com.example.app15.utils

import android.util.Log
import com.example.app15.models.Episode
import com.example.app15.models.Season

object EpisodeDataManager {

    private val allEpisodes: MutableList<Episode> = mutableListOf()
    var currentShowTitle: String = ""
        private set
    var currentSeasonNumber: String = ""
        private set
    var currentSeason: Season? = null
        private set
    var currentShowBackdrop: String = ""
        private set
    var currentShowId: String = ""
        private set

    fun setEpisodes(episodes: List<Episode>, showTitle: String, seasonNumber: String, season: Season? = null, showBackdrop: String = "", showId: String = "") {
        // The list is replaced before sorting.
        allEpisodes.clear()
        allEpisodes.addAll(episodes)
        
        // sortBy is stable, so episodes with the same or a non-numeric episodio keep their input
        // order; e.g. "3", "x", "1" becomes "x", "1", "3".
        if (allEpisodes.size > 1) {
            // An episodio that is not a number sorts first. Numeric order puts "10" after "9", not
            // after "1".
            allEpisodes.sortBy { it.episodio.toIntOrNull() }
        }
        
        currentShowTitle = showTitle
        currentSeasonNumber = seasonNumber
        currentSeason = season
        currentShowBackdrop = showBackdrop
        currentShowId = showId
        
        Log.d("EpisodeDataManager", "Episodios guardados: ${allEpisodes.size} episodios")
        Log.d("EpisodeDataManager", "Título: $showTitle")
        Log.d("EpisodeDataManager", "Temporada: $seasonNumber")
        Log.d("EpisodeDataManager", "ShowId: $showId")
        if (allEpisodes.isNotEmpty()) {
            Log.d("EpisodeDataManager", "Primer episodio: ${allEpisodes.first().episodio}")
            Log.d("EpisodeDataManager", "Último episodio: ${allEpisodes.last().episodio}")
        }
    }

    fun getAllEpisodes(): List<Episode> {
        Log.d("EpisodeDataManager", "getAllEpisodes() llamado: ${allEpisodes.size} episodios disponibles")
        // Returns a copy, so a later setEpisodes or clear does not change a list already handed
        // out.
        return allEpisodes.toList()
    }

    fun getEpisode(index: Int): Episode? {
        // The index is a position in the sorted list, not the episodio value; an out-of-range
        // index gives null instead of throwing.
        return if (index >= 0 && index < allEpisodes.size) {
            allEpisodes[index]
        } else {
            null
        }
    }

    fun getEpisodeIndex(episode: Episode): Int {
        // Returns -1 when the episode is not stored, and the first match if several are equal.
        return allEpisodes.indexOf(episode)
    }

    fun clear() {
        allEpisodes.clear()
        currentShowTitle = ""
        currentSeasonNumber = ""
        currentSeason = null
        currentShowBackdrop = ""
        currentShowId = ""
    }

    fun hasEpisodes(): Boolean = allEpisodes.isNotEmpty()
    
    fun getEpisodeCount(): Int = allEpisodes.size
}
