/*
 * Reads a URL's whole body into memory, decoded as UTF-8.
 */
package com.example.app15.ui

import java.net.URL

internal fun readUrlText(url: URL): String {
    return url.readBytes().toString(Charsets.UTF_8)
}
