/*
 * Gson model for an update-check reply: the annotations map snake_case JSON keys, and the message
 * and minimum version may be absent, defaulting to null.
 */
package com.example.app15.models

import com.google.gson.annotations.SerializedName

data class UpdateResponse(
    @SerializedName("latest_version")
    val latestVersion: String,

    @SerializedName("force_update")
    val forceUpdate: Boolean,

    @SerializedName("download_url")
    val downloadUrl: String,

    @SerializedName("update_message")
    val updateMessage: String? = null,

    @SerializedName("min_required_version")
    val minRequiredVersion: String? = null
)
