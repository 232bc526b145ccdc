/*
 * Holds TMDB's videos of a series; the trailer code picks one from them by site and type.
 */
package com.example.app15.models

/**
 * TMDB's tv/{id}/videos: site is "YouTube" for the videos the trailer dialog can play by key.
 */
data class TvShowVideos(val results: List<Video>) {
    data class Video(
        val key: String,
        val name: String,
        val site: String,
        val type: String
    )
}
