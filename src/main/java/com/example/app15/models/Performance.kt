/*
 * Serializable timing and method details nested inside ModoCinePlusResponse.
 */
package com.example.app15.models

import java.io.Serializable

data class Performance(
    val execution_time_ms: Double,
    val domain_response_time: String,
    val extraction_method: String
) : Serializable
