package com.example.app15.data

/**
 * A stored favourite series (Gson in SharedPreferences). Entries saved without a TMDB answer keep
 * the site's relative poster/backdrop paths.
 */
data class FavoriteTvShow(
    val id: Int,
    val title: String?,
    val poster: String?,
    val backdrop: String?,
    val overview: String?,
    val firstAirDate: String?,
    val lastAirDate: String?,
    val rating: Double,
    val tmdbId: String?,
    val slug: String?,
    val viewsCount: String?
)
