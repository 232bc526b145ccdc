/*
 * Holds one episode record as parsed from JSON by Gson, with property names written in snake_case
 * so they match the incoming keys without per-field annotations. Only repeatable_fields is routed
 * through a custom adapter, RepeatableFieldsDeserializer.
 */
package com.example.app15.models

import com.example.app15.data.Title
import com.example.app15.utils.RepeatableFieldsDeserializer
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every value reachable from an Episode must itself be Serializable, as Guid is, or Java
 * serialization of the whole record fails at runtime.
 */
data class Episode(
    val id: Int,
    val date: String,
    val date_gmt: String,
    val guid: Guid,
    val modified: String,
    val modified_gmt: String,
    val slug: String,
    val status: String,
    val type: String,
    val link: String,
    val title: Title,
    val content: Content,
    val author: Int,
    val featured_media: Int,
    val comment_status: String,
    val ping_status: String,
    val template: String,
    val dtquality: List<String>,
    val class_list: List<String>,
    val ids: String,
    val temporada: String,
    val episodio: String,
    val serie: String,
    val episode_name: String,
    val air_date: String,
    val imagenes: String,
    val dt_backdrop: String,
    @SerializedName("repeatable_fields")
    @JsonAdapter(RepeatableFieldsDeserializer::class)
    val repeatable_fields: List<RepeatableField> = emptyList(),
    val dt_views_count: String
) : Serializable
