/*
 * Groups one stream link's name, select, idioma and url as plain strings.
 */
package com.example.app15.data

data class StreamLink(
    val name: String,
    val select: String,
    val idioma: String,
    val url: String
)
