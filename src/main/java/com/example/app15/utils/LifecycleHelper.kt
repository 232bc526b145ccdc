/*
 * Saves and restores a screen's page, search text, genre filter and loading flag through a Bundle,
 * and wraps lifecycle callbacks so their exceptions are logged under the caller's tag instead of
 * propagating. saveActivityState and restoreActivityState must use the same four keys, and the
 * restore side rebuilds an ActivityState with the same defaults. The other helpers each take a
 * lambda and decide whether it runs.
 */
package com.example.app15.utils

import android.app.Activity
import android.os.Bundle
import android.util.Log

object LifecycleHelper {

    /**
     * Guarda el estado básico de una Activity
     */
    fun saveActivityState(
        outState: Bundle,
        currentPage: Int = 1,
        searchQuery: String = "",
        currentGenreId: Int? = null,
        isLoading: Boolean = false,
        tag: String = "Activity"
    ) {
        try {
            outState.putInt("currentPage", currentPage)
            outState.putString("searchQuery", searchQuery)
            // -1 stands for no genre because a Bundle int cannot be null; a real genre id of -1
            // would therefore restore as null.
            outState.putInt("currentGenreId", currentGenreId ?: -1)
            outState.putBoolean("isLoading", isLoading)
            
            Log.d(tag, "Estado guardado - página: $currentPage, búsqueda: '$searchQuery'")
        } catch (e: Exception) {
            Log.e(tag, "Error al guardar estado", e)
        }
    }
    
    /**
     * Restaura el estado básico de una Activity
     */
    fun restoreActivityState(
        savedInstanceState: Bundle?,
        tag: String = "Activity"
    ): ActivityState {
        return try {
            if (savedInstanceState != null) {
                val currentPage = savedInstanceState.getInt("currentPage", 1)
                val searchQuery = savedInstanceState.getString("searchQuery", "")
                val genreId = savedInstanceState.getInt("currentGenreId", -1)
                // E.g. a stored 28 restores as 28, while -1 or a missing key restores as null.
                val currentGenreId = if (genreId == -1) null else genreId
                val isLoading = savedInstanceState.getBoolean("isLoading", false)
                
                Log.d(tag, "Estado restaurado - página: $currentPage, búsqueda: '$searchQuery'")
                
                ActivityState(currentPage, searchQuery ?: "", currentGenreId, isLoading)
            } else {
                ActivityState()
            }
        } catch (e: Exception) {
            Log.e(tag, "Error al restaurar estado", e)
            // Any failure falls back to the default state, so callers always get a usable value.
            ActivityState()
        }
    }
    
    /**
     * Ejecuta código de manera segura con manejo de errores
     */
    fun safeExecute(tag: String, action: () -> Unit) {
        try {
            action()
        } catch (e: Exception) {
            Log.e(tag, "Error en ejecución segura", e)
        }
    }
    
    /**
     * Maneja el comportamiento del botón "Atrás" de manera segura
     */
    fun handleBackPressed(
        activity: Activity,
        searchQuery: String,
        onClearSearch: () -> Unit,
        tag: String = "Activity"
    ): Boolean {
        return try {
            // True tells the caller the back press was used to clear a non-empty search such as
            // "drama"; an empty query returns false so the default back behavior runs.
            if (searchQuery.isNotEmpty()) {
                onClearSearch()
                true // Consumir el evento
            } else {
                false // No consumir, permitir comportamiento por defecto
            }
        } catch (e: Exception) {
            Log.e(tag, "Error en onBackPressed", e)
            false
        }
    }
    
    /**
     * Limpia recursos de manera segura en onDestroy
     */
    fun cleanupResources(
        tag: String,
        isFinishing: Boolean,
        cleanup: () -> Unit
    ) {
        // cleanup runs only when the activity is finishing, not when it is destroyed for a
        // configuration change such as rotation.
        if (isFinishing) {
            try {
                cleanup()
            } catch (e: Exception) {
                Log.e(tag, "Error al limpiar recursos", e)
            }
        }
    }
}
