/*
 * Models a TV show record read from JSON through Gson annotations. SerializedName maps JSON keys
 * such as dt_poster and dt_backdrop onto poster and backdrop, while unannotated properties use
 * their own names as keys. Nullable fields default to null when the class is built in Kotlin
 * without them.
 */
package com.example.app15.data

import com.example.app15.models.Content
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TvShow(
    val id: Int,
    val title: Title,
    val content: Content,
    val link: String,
    val featured_media: Int? = null,
    @SerializedName("idtmdb") val idtmdb: String,
    @SerializedName("dt_poster") val poster: String,
    @SerializedName("dt_backdrop") val backdrop: String,
    val _embedded: Embedded? = null,
    val slug: String,
    val imdbRating: String? = null,
    val genres: List<Int>? = null,
    val lastAirDate: String? = null,
    val firstAirDate: String? = null,
    val ids: String? = null,
    @SerializedName("dt_views_count") val dtViewsCount: String? = null
) : Serializable {
    /**
     * Maps the JSON key wp:featuredmedia through SerializedName, since a colon cannot appear in a
     * Kotlin property name.
     */
    data class Embedded(
        @SerializedName("wp:featuredmedia")
        val featuredMedia: List<FeaturedMedia>? = null
    ) : Serializable

    /**
     * Also Serializable, so the FeaturedMedia list inside Embedded can be serialized along with
     * TvShow.
     */
    data class FeaturedMedia(val source_url: String) : Serializable
}
