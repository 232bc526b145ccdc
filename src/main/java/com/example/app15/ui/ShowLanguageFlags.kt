/*
 * Fills the language row with one flag image per recognised language code, and hides the whole
 * section when no code matches. Codes are lowercased before lookup, and unknown codes are dropped
 * rather than shown.
 */
package com.example.app15.ui

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.example.app15.R

internal fun MovieDetailActivity.showLanguageFlags(languages: Set<String>) {
    val languagesSection = findViewById<LinearLayout>(R.id.languagesSection)
    val llLanguages = findViewById<LinearLayout>(R.id.llLanguages)
    
    // Clearing first keeps repeated calls from stacking old flags.
    llLanguages.removeAllViews()
    
    val languageFlags = languages.mapNotNull { lang ->
        when (lang.lowercase()) {
            "en" -> R.drawable.en
            "es" -> R.drawable.es
            "mx" -> R.drawable.mx
            "kr" -> R.drawable.kr
            else -> null
        }
    }
    
    if (languageFlags.isNotEmpty()) {
        languageFlags.forEach { flagResId ->
            val imageView = ImageView(this).apply {
                // Sizes are raw pixels, not dp, and the right margin spaces neighbouring flags.
                layoutParams = LinearLayout.LayoutParams(64, 64).apply {
                    setMargins(0, 0, 16, 0)
                }
                setImageResource(flagResId)
                scaleType = ImageView.ScaleType.FIT_CENTER
            }
            llLanguages.addView(imageView)
        }
        languagesSection.visibility = View.VISIBLE
    } else {
        languagesSection.visibility = View.GONE
    }
}
