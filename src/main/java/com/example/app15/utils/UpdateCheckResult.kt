/*
 * Represents an update check's outcome: up to date, an optional or forced update carrying its
 * UpdateResponse, or an error message.
 */
package com.example.app15.utils

import com.example.app15.models.UpdateResponse

sealed class UpdateCheckResult {
    object UpToDate : UpdateCheckResult()
    data class UpdateAvailable(val updateInfo: UpdateResponse) : UpdateCheckResult()
    data class ForceUpdateRequired(val updateInfo: UpdateResponse) : UpdateCheckResult()
    data class Error(val message: String) : UpdateCheckResult()
}
