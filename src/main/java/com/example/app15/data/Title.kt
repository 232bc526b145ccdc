/*
 * Wraps a rendered title string and is Serializable so a TvShow holding it can be serialized.
 */
package com.example.app15.data

import java.io.Serializable

data class Title(val rendered: String): Serializable
