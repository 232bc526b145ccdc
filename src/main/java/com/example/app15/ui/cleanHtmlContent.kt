package com.example.app15.ui

import androidx.core.text.HtmlCompat

// The site's rendered HTML (entities such as "&#038;", <p> tags) as plain text, for display only.
fun cleanHtmlContent(html: String): String =
    HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim()
