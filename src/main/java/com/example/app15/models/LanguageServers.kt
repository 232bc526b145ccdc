/*
 * Holds four optional link strings, each nullable so an absent entry stays null.
 */
package com.example.app15.models

import java.io.Serializable

data class LanguageServers(
    val streamwish: String?,
    val filemoon: String?,
    val vidhide: String?,
    val voe: String?
) : Serializable
