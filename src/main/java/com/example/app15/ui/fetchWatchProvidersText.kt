/*
 * Blocks the calling thread while reading the whole watch-provider response at the URL as one
 * string.
 */
package com.example.app15.ui

import java.net.URL

fun MovieDetailActivity.fetchWatchProvidersText(url: URL): String {
    return url.readText()
    }
