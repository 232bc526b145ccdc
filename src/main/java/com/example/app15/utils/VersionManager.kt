/*
 * Checks a remote JSON update document against the installed app version and classifies the
 * result. getInstance hands out one shared object, and initialize stores the base URL on it.
 * checkForUpdate then downloads version.json, parses it with Gson and compares dotted versions
 * through compareVersions, returning one UpdateCheckResult. initialize must run first: with the
 * default empty base URL the request URL has no protocol, URL() throws, and the check ends as
 * Error.
 */
package com.example.app15.utils

import android.content.Context
import com.example.app15.models.UpdateResponse
import com.google.gson.Gson
import java.net.HttpURLConnection
import java.net.URL

/**
 * Reads the update document (version.json under the base URL) and compares its versions with the
 * installed versionName.
 */
class VersionManager private constructor() {
    private var baseUrl: String = ""

    // Only stores the URL: it runs on the main thread, so no network here.
    fun initialize(baseUrl: String) {
        this.baseUrl = if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/"
    }

    // Blocks on the network: call it off the main thread.
    fun checkForUpdate(context: Context): UpdateCheckResult {
        return try {
            val connection = URL(baseUrl + "version.json").openConnection() as HttpURLConnection
            // Both timeouts are 10 s; a timeout throws and ends as Error carrying the exception's
            // message.
            connection.connectTimeout = TIMEOUT_MS
            connection.readTimeout = TIMEOUT_MS
            // The inner finally disconnects on every path, including the early return for a
            // non-200 status, which leaves checkForUpdate at once with, for example, Error("HTTP
            // 404").
            val update = try {
                if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                    return UpdateCheckResult.Error("HTTP ${connection.responseCode}")
                }
                Gson().fromJson(connection.inputStream.reader().readText(), UpdateResponse::class.java)
            } finally {
                connection.disconnect()
            }
            val current = getCurrentVersion(context)
            // No minimum given means not below it. Example: installed 1.4, minimum 1.5,
            // compareVersions gives a negative value, so belowMinimum is true.
            val belowMinimum = update.minRequiredVersion?.let { compareVersions(current, it) < 0 } ?: false
            when {
                // Order matters: when latest is not newer than installed, the result is UpToDate
                // even if forceUpdate or the minimum say otherwise. Example: latest "2.0" and
                // installed "2.0.0" compare equal.
                compareVersions(update.latestVersion, current) <= 0 -> UpdateCheckResult.UpToDate
                update.forceUpdate || belowMinimum ->
                    UpdateCheckResult.ForceUpdateRequired(update.copy(forceUpdate = true))
                else -> UpdateCheckResult.UpdateAvailable(update)
            }
        } catch (e: Exception) {
            // An exception without a message still yields a reason, its class name.
            UpdateCheckResult.Error(e.message ?: e.javaClass.simpleName)
        }
    }

    // The dialog adds the "v" itself.
    fun getCurrentVersion(context: Context): String {
        // A null versionName becomes "", which compareVersions reads as the single part 0.
        val versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        return versionName.removePrefix("v")
    }

    // Dotted versions compared part by part as numbers; a missing part counts as 0.
    private fun compareVersions(a: String, b: String): Int {
        // Example: "v1.10" against "1.9" gives [1, 10] against [1, 9], so 1.10 is newer. A
        // non-numeric part such as "3-beta" counts as 0.
        val left = a.removePrefix("v").split(".").map { it.trim().toIntOrNull() ?: 0 }
        val right = b.removePrefix("v").split(".").map { it.trim().toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(left.size, right.size)) {
            val diff = left.getOrElse(i) { 0 }.compareTo(right.getOrElse(i) { 0 })
            if (diff != 0) return diff
        }
        return 0
    }

    companion object {
        private const val TIMEOUT_MS = 10_000

        @Volatile
        private var instance: VersionManager? = null

        fun getInstance(): VersionManager =
            instance ?: synchronized(this) { instance ?: VersionManager().also { instance = it } }
    }
}
