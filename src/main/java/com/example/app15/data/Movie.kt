/*
 * Holds one post parsed by Gson, with @SerializedName mapping snake_case JSON keys to properties;
 * the nested types also implement Serializable because Java serialization of a Movie descends into
 * every field.
 */
package com.example.app15.data

import com.example.app15.models.Content
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Movie(
    val id: Int,
    val title: Title,
    val content: Content,
    val link: String,
    val featured_media: Int,
    @SerializedName("idtmdb")
    val idtmdb: String,
    @SerializedName("dt_poster")
    val dtPoster: String,
    @SerializedName("dt_backdrop")
    val dtBackdrop: String,
    val _embedded: Embedded? = null,
    val slug: String,
    @SerializedName("dt_views_count")
    val dtViewsCount: String? = null,
    val genres: List<Int>? = null

) : Serializable
{
    // A colon cannot appear in a property name, so this key is mapped explicitly.
    data class Embedded(
        @SerializedName("wp:featuredmedia") val featuredMedia: List<FeaturedMedia>? = null
    ) : Serializable

    data class FeaturedMedia(val source_url: String) : Serializable
}
