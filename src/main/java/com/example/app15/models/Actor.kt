/*
 * Holds an actor's id, display name and image URL.
 */
package com.example.app15.models

data class Actor(
    val id: Int,
    val name: String,
    val imageUrl: String
)
