/*
 * Holds rendered text and a protected flag that defaults to false.
 */
package com.example.app15.models

import java.io.Serializable

data class Content(
    val rendered: String,
    val protected: Boolean = false
) : Serializable
