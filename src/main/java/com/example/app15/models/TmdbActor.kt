package com.example.app15.models

import com.google.gson.annotations.SerializedName

/**
 * A cast member of TMDB's movie credits; profilePath is null when TMDB has no photo.
 */
data class TmdbActor(
    val name: String,
    @SerializedName("profile_path")
    val profilePath: String?
)
