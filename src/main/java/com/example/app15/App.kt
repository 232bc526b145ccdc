/*
 * Sets up process-wide services when the application starts. It builds the Glide image loader with
 * a bounded memory cache and a disk cache, then starts analytics and VersionManager, and finally
 * logs an app-open event. Each setup step has its own try/catch, so a failure is only logged and
 * the later steps still run. The low-memory callbacks later drop the memory cache of that same
 * Glide instance.
 */
package com.example.app15

import android.app.Application
import android.util.Log
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.cache.ExternalPreferredCacheDiskCacheFactory
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator
import com.bumptech.glide.request.RequestOptions
import com.example.app15.utils.AnalyticsManager
import com.example.app15.utils.VersionManager
import com.google.firebase.analytics.FirebaseAnalytics

class App : Application() {
    /**
     * Set only in onCreate. If getInstance throws, it stays unset, and getFirebaseAnalytics then
     * throws when it reads it.
     */
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    override fun onCreate() {
        super.onCreate()

        // Configurar Glide con mejor cache
        configureGlide()

        // Inicializar Firebase Analytics
        try {
            Log.d("App", "Inicializando Google Analytics...")
            firebaseAnalytics = FirebaseAnalytics.getInstance(this)
            AnalyticsManager.initialize(this)
            Log.d("App", "Google Analytics inicializado correctamente")
        } catch (e: Exception) {
            Log.e("App", "Error al inicializar Google Analytics: ${e.message}")
        }

        // Inicializar VersionManager al iniciar la app
        try {
            Log.d("App", "Inicializando VersionManager...")
            VersionManager.getInstance().initialize("https://media-catalog.example/")
            Log.d("App", "VersionManager inicializado correctamente")
        } catch (e: Exception) {
            Log.e("App", "Error al inicializar VersionManager: ${e.message}")
        }

        Log.d("App", "Aplicación inicializada correctamente")


        // Runs even when the analytics setup above failed, because that exception was caught and
        // only logged.
        AnalyticsManager.logAppOpen()
    }

    fun getFirebaseAnalytics(): FirebaseAnalytics {
        return firebaseAnalytics
    }

    private fun configureGlide() {
        try {
            // The memory cache is sized by MemorySizeCalculator for two screens of bitmaps. The
            // disk cache holds up to 100 MB in a folder named episode_images, on external cache
            // storage when available. By default each request caches both source and transformed
            // images and times out after 15000 ms.
            val builder = GlideBuilder()
                .setMemoryCache(
                    LruResourceCache(
                        MemorySizeCalculator.Builder(this)
                            .setMemoryCacheScreens(2f)
                            .build().memoryCacheSize.toLong()
                    )
                )
                .setDiskCache(
                    ExternalPreferredCacheDiskCacheFactory(
                        this,
                        "episode_images",
                        100L * 1024 * 1024 // 100MB
                    )
                )
                .setDefaultRequestOptions(
                    RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(false)
                        .timeout(15000)
                )

            // Installs this builder as the configuration of the Glide singleton that later
            // Glide.with and Glide.get calls return.
            Glide.init(this, builder)
            Log.d("App", "Glide configurado correctamente")
        } catch (e: Exception) {
            Log.e("App", "Error al configurar Glide: ${e.message}")
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        try {
            Glide.get(this).clearMemory()
            Log.d("App", "Cache de Glide limpiado por memoria baja")
        } catch (e: Exception) {
            Log.e("App", "Error al limpiar cache de Glide: ${e.message}")
        }
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // Only moderate or stronger levels, such as TRIM_MEMORY_MODERATE and TRIM_MEMORY_COMPLETE,
        // clear the cache. Lighter levels such as TRIM_MEMORY_UI_HIDDEN leave it intact, and
        // images on disk stay for the next load.
        if (level >= android.content.ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
            try {
                Glide.get(this).clearMemory()
                Log.d("App", "Cache de Glide limpiado por trim memory")
            } catch (e: Exception) {
                Log.e("App", "Error al limpiar cache de Glide: ${e.message}")
            }
        }
    }
}
