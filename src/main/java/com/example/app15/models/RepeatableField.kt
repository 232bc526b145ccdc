/*
 * A Serializable record of four strings, compared field by field.
 */
package com.example.app15.models

import java.io.Serializable

data class RepeatableField(
    val name: String,
    val select: String,
    val idioma: String,
    val url: String
) : Serializable
