/*
 * Immutable response record whose nested Stats and Performance are also Serializable, so a whole
 * instance can go through Java serialization.
 */
package com.example.app15.models

import java.io.Serializable

/**
 * Each languages key maps to one LanguageServers value.
 */
data class ModoCinePlusResponse(
    val success: Boolean,
    val type: String,
    val tmdb_id: String,
    val title: String,
    val year: String,
    val slug: String,
    val domain_used: String,
    val base_url: String,
    val cuevana_url: String,
    val languages: Map<String, LanguageServers>,
    val detection_method: String,
    val attempted_domains: List<String>,
    val season: Int,
    val episode: Int,
    val stats: Stats,
    val performance: Performance
) : Serializable
