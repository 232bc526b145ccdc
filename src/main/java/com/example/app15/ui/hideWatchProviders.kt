package com.example.app15.ui

import android.view.View
import android.widget.LinearLayout

import com.example.app15.R

/**
 * Oculta la sección de watch providers cuando hay errores
 */
fun MovieDetailActivity.hideWatchProviders() {
    // GONE rather than INVISIBLE, so the section takes no layout space.
    val platformsSection = findViewById<LinearLayout>(R.id.platformsSection)
    platformsSection.visibility = View.GONE
}
