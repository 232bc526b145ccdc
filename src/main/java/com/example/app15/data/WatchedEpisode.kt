/*
 * Pairs an episode with its series, timestamped in milliseconds at object creation.
 */
package com.example.app15.data

data class WatchedEpisode(
    val episodeId: Int,
    val seriesId: Int,
    val watchedDate: Long = System.currentTimeMillis()
)
