package com.example.app15.models

import com.google.gson.annotations.SerializedName

/**
 * A series as TMDB's tv lists and tv/{id} give it. The lists leave out lastAirDate, status and the
 * season and episode counts, so those stay null there.
 */
data class TmdbTvShow(
    val id: Int,
    val name: String,
    val overview: String,
    @SerializedName("poster_path") val posterPath: String?,
    @SerializedName("backdrop_path") val backdropPath: String?,
    @SerializedName("vote_average") val voteAverage: Double?,
    @SerializedName("first_air_date") val firstAirDate: String?,
    @SerializedName("last_air_date") val lastAirDate: String? = null,
    val status: String? = null,
    @SerializedName("number_of_seasons") val numberOfSeasons: Int? = null,
    @SerializedName("number_of_episodes") val numberOfEpisodes: Int? = null
)
