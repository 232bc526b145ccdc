package com.example.app15.data

/**
 * A genre of the site (id as the site numbers it) or a section of the app's section strip.
 */
data class Category(
    val id: Int,
    val name: String,
    val description: String
)
