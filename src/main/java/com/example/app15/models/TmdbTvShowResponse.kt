package com.example.app15.models

/**
 * One page of a TMDB tv list.
 */
data class TmdbTvShowResponse(val results: List<TmdbTvShow>)
