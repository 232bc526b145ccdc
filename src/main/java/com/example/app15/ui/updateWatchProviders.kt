/*
 * Builds a row of up to six provider logos from a watch-provider JSON reply, then shows or hides
 * the section holding it. Countries are tried in the order MX, then US. Within a country the
 * flatrate, buy and rent arrays are read in that order, skipping any provider_id already taken.
 * The first country that yields any logo ends the search. Each logo path becomes a fixed-size
 * ImageView that Coil fills asynchronously from the TMDB image host.
 */
package com.example.app15.ui

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import coil.load

import com.example.app15.R

import org.json.JSONObject

fun MovieDetailActivity.updateWatchProviders(jsonObject: JSONObject) {
        val platformsSection = findViewById<LinearLayout>(R.id.platformsSection)
        val llPlatforms = findViewById<LinearLayout>(R.id.llPlatforms)
        // Clearing first keeps logos from an earlier call from piling up, since views are only
        // ever appended below.
        llPlatforms.removeAllViews()

        var logoPaths = mutableListOf<String>()
        // Holds the provider_id values already used, so a service listed in several arrays appears
        // once, while logoPaths keeps their order.
        var addedPlatforms = mutableSetOf<Int>()
        
        // Países de interés: Estados Unidos (US) y México (MX)
        val targetCountries = listOf("MX", "US")
        
        // Primero buscamos en México, luego en Estados Unidos
        for (countryCode in targetCountries) {
            
            // Verificar si hay datos para este país
            val results = jsonObject.optJSONObject("results")
            // A missing results object or country key yields null, and that country is skipped.
            val countryData = results?.optJSONObject(countryCode)
            
            if (countryData != null) {
                Log.d("MovieDetailActivity", "Datos encontrados para país: $countryCode")
                
                // Prioridad 1: Plataformas de streaming (flatrate)
                val flatrateArray = countryData.optJSONArray("flatrate")
                if (flatrateArray != null) {
                    for (i in 0 until flatrateArray.length()) {
                        val provider = flatrateArray.getJSONObject(i)
                        // getInt and getString throw JSONException when provider_id or logo_path
                        // is absent, which ends the whole update.
                        val providerId = provider.getInt("provider_id")
                        val logoPath = provider.getString("logo_path")
                        
                        // Evitar duplicados basándose en el provider_id
                        if (!addedPlatforms.contains(providerId)) {
                            // Example: id 8 found in flatrate and again in rent adds only the
                            // flatrate logo.
                            logoPaths.add(logoPath)
                            addedPlatforms.add(providerId)
                        }
                        
                        // This break leaves only the current array. The size checks before buy and
                        // rent then skip the remaining arrays, so at most six paths are kept.
                        if (logoPaths.size >= 6) break
                    }
                }
                
                // Prioridad 2: Servicios de compra (buy)
                if (logoPaths.size < 6) {
                    val buyArray = countryData.optJSONArray("buy")
                    if (buyArray != null) {
                        for (i in 0 until buyArray.length()) {
                            val provider = buyArray.getJSONObject(i)
                            val providerId = provider.getInt("provider_id")
                            val logoPath = provider.getString("logo_path")
                            
                            if (!addedPlatforms.contains(providerId)) {
                                logoPaths.add(logoPath)
                                addedPlatforms.add(providerId)
                            }
                            
                            if (logoPaths.size >= 6) break
                        }
                    }
                }
                
                // Prioridad 3: Servicios de renta (rent) - servicios de alquiler
                if (logoPaths.size < 6) {
                    val rentArray = countryData.optJSONArray("rent")
                    if (rentArray != null) {
                        for (i in 0 until rentArray.length()) {
                            val provider = rentArray.getJSONObject(i)
                            val providerId = provider.getInt("provider_id")
                            val logoPath = provider.getString("logo_path")
                            
                            if (!addedPlatforms.contains(providerId)) {
                                logoPaths.add(logoPath)
                                addedPlatforms.add(providerId)
                            }
                            
                            if (logoPaths.size >= 6) break
                        }
                    }
                }
                
                // Si encontramos plataformas en este país, salimos del bucle
                if (logoPaths.isNotEmpty()) {
                    // Example: if MX yields two logos the search stops here with two, even if US
                    // would offer six.
                    break
                }
            }
        }

        if (logoPaths.isNotEmpty()) {
            Log.d("MovieDetailActivity", "Logo paths encontrados: ${logoPaths.size} plataformas")
            // take(6) repeats the cap that the loops already enforce.
            for (logoPath in logoPaths.take(6)) {
                val imageView = ImageView(this).apply {
                    // Sizes and margins are raw pixels, not density-scaled.
                    layoutParams = LinearLayout.LayoutParams(
                        150,  // Ancho de 150px
                        150   // Alto de 150px
                    ).apply {
                        setMargins(0, 0, 24, 16)
                    }
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    background = resources.getDrawable(R.drawable.rounded_background, null)
                    setPadding(16, 16, 16, 16)
                    // Clips the logo to the outline of the rounded background drawable.
                    clipToOutline = true
                }
                val url = "https://image.tmdb.org/t/p/original$logoPath"
                Log.d("MovieDetailActivity", "Cargando logo: $url")
                // Coil loads asynchronously, and the placeholder shows while loading and replaces
                // a failed load.
                imageView.load(url) {
                    placeholder(R.drawable.placeholder)
                    error(R.drawable.placeholder)
                    crossfade(true)
                }
                llPlatforms.addView(imageView)
            }
            platformsSection.visibility = View.VISIBLE
        } else {
            Log.d("MovieDetailActivity", "No se encontraron plataformas disponibles")
            // If neither country gives a logo, the whole section is hidden.
            platformsSection.visibility = View.GONE
        }
    }
