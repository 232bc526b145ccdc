/*
 * Serializable counts and provider data nested in ModoCinePlusResponse, with detected_providers
 * mapping strings to strings.
 */
package com.example.app15.models

import java.io.Serializable

data class Stats(
    val total_servers: Int,
    val unique_providers: List<String>,
    val languages_with_servers: Int,
    val detected_providers: Map<String, String>
) : Serializable
