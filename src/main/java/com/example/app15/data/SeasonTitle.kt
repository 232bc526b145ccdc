/*
 * Holds one rendered title string for a season.
 */
package com.example.app15.data

data class SeasonTitle(
    val rendered: String
)
