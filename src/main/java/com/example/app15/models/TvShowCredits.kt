/*
 * Gson model of a series' credits from TMDB, reading only each cast member's name and photo path.
 */
package com.example.app15.models

import com.google.gson.annotations.SerializedName

/**
 * TMDB's tv/{id}/credits; profilePath is null when TMDB has no photo.
 */
data class TvShowCredits(val cast: List<CastMember>) {
    data class CastMember(
        val name: String,
        @SerializedName("profile_path") val profilePath: String?
    )
}
