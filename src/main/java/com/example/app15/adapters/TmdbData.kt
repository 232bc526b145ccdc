package com.example.app15.adapters

/**
 * Datos de TMDB de una película favorita; las rutas pueden ser el texto "null" de un JSON null.
 */
data class TmdbData(
    val rating: Double,
    val releaseDate: String,
    val posterPath: String?,
    val backdropPath: String?
)
