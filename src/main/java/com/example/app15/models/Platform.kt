/*
 * Pairs a name with an Int icon value, and is not Serializable.
 */
package com.example.app15.models

data class Platform(val name: String, val iconRes: Int)
