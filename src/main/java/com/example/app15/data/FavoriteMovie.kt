package com.example.app15.data

/**
 * A stored favourite movie; poster and backdrop hold full image URLs once TMDB has answered.
 */
data class FavoriteMovie(
    val id: Int,
    val title: String,
    val poster: String,
    val backdrop: String,
    val overview: String,
    val tmdbId: String,
    val slug: String,
    val viewsCount: String?
)
