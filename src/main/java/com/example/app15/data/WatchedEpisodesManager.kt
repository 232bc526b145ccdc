/*
 * Keeps the watched-episode list as one JSON string under a single SharedPreferences key. Every
 * read parses the whole string with Gson, and marking an episode rewrites all of it, so this
 * stored string is the only shared state.
 */
package com.example.app15.data

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class WatchedEpisodesManager(context: Context) {
    private val PREFS_NAME = "watched_episodes_prefs"
    private val KEY_WATCHED_EPISODES = "watched_episodes"
    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    private val gson = Gson()

    fun markEpisodeAsWatched(episodeId: Int, seriesId: Int) {
        val currentWatchedEpisodes = getWatchedEpisodes().toMutableList()
        val newWatchedEpisode = WatchedEpisode(episodeId, seriesId)
        // Dropping any earlier entry for the same episode and series pair keeps one record per
        // pair and refreshes its watched date.
        currentWatchedEpisodes.removeAll { it.episodeId == episodeId && it.seriesId == seriesId }
        currentWatchedEpisodes.add(newWatchedEpisode)
        saveWatchedEpisodes(currentWatchedEpisodes)
    }

    fun getWatchedEpisodes(): List<WatchedEpisode> {
        // A missing key yields null, which becomes an empty list.
        val json = sharedPreferences.getString(KEY_WATCHED_EPISODES, null)
        val type = object : TypeToken<List<WatchedEpisode>>() {}.type
        return if (json != null) {
            gson.fromJson(json, type)
        } else {
            emptyList()
        }
    }

    fun isEpisodeWatched(episodeId: Int, seriesId: Int): Boolean {
        return getWatchedEpisodes().any { it.episodeId == episodeId && it.seriesId == seriesId }
    }

    private fun saveWatchedEpisodes(episodes: List<WatchedEpisode>) {
        val json = gson.toJson(episodes)
        // apply() writes to disk asynchronously but updates the in-memory preferences at once, so
        // a following read sees the new list.
        sharedPreferences.edit().putString(KEY_WATCHED_EPISODES, json).apply()
    }

    fun clearAllWatchedEpisodes() {
        sharedPreferences.edit().remove(KEY_WATCHED_EPISODES).apply()
    }
}
