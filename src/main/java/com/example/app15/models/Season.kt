/*
 * A Serializable record with a nested Title, and equality also compares that Title.
 */
package com.example.app15.models

import com.example.app15.data.Title
import java.io.Serializable

data class Season(
    val id: Int,
    val title: Title,
    val temporada: String,
    val serie: String,
    val air_date: String,
    val dt_poster: String,
    val ids: String
) : Serializable
