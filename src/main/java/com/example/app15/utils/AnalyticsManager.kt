/*
 * Sends app analytics events to Firebase through one shared instance that initialize obtains from
 * the App application class. Each log method packs its arguments into a Bundle under Firebase
 * parameter constants or plain string keys, sends one named event, then writes a debug log line.
 * Movie, series and episode views all go out as SELECT_CONTENT and differ only in their
 * CONTENT_TYPE value, with episodes adding the series title. Every method catches any Exception
 * and logs it, so an analytics failure never reaches the caller.
 */
package com.example.app15.utils

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.example.app15.App
import com.google.firebase.analytics.FirebaseAnalytics

object AnalyticsManager {
    
    /**
     * Stays null until initialize succeeds; all senders use a safe call, so events logged before
     * then are dropped without error even though the debug line still says they were recorded.
     */
    private var firebaseAnalytics: FirebaseAnalytics? = null
    
    /**
     * Inicializa el Analytics Manager
     */
    fun initialize(context: Context) {
        try {
            // The cast needs the application context to be App; otherwise the ClassCastException
            // is caught below and the field keeps its previous value, which is null on a first
            // call.
            firebaseAnalytics = (context.applicationContext as App).getFirebaseAnalytics()
            Log.d("AnalyticsManager", "Analytics Manager inicializado correctamente")
        } catch (e: Exception) {
            Log.e("AnalyticsManager", "Error al inicializar Analytics Manager: ${e.message}")
        }
    }
    
    /**
     * Registra un evento personalizado
     */
    fun logEvent(eventName: String, parameters: Bundle? = null) {
        try {
            // The bundle is passed through as given, so a null bundle sends the event with no
            // parameters.
            firebaseAnalytics?.logEvent(eventName, parameters)
            Log.d("AnalyticsManager", "Evento registrado: $eventName")
        } catch (e: Exception) {
            Log.e("AnalyticsManager", "Error al registrar evento $eventName: ${e.message}")
        }
    }
    
    /**
     * Registra una vista de pantalla
     */
    fun logScreenView(screenName: String, screenClass: String) {
        try {
            val bundle = Bundle().apply {
                // Both values go under Firebase's predefined parameter constants and the event is
                // the predefined SCREEN_VIEW, unlike the custom event names used by logVideoPlay
                // and logUserEngagement.
                putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
                putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenClass)
            }
            firebaseAnalytics?.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
            Log.d("AnalyticsManager", "Vista de pantalla registrada: $screenName")
        } catch (e: Exception) {
            Log.e("AnalyticsManager", "Error al registrar vista de pantalla $screenName: ${e.message}")
        }
    }
    
    /**
     * Registra una vista de película
     */
    fun logMovieView(movieTitle: String, movieId: String) {
        try {
            val bundle = Bundle().apply {
                putString(FirebaseAnalytics.Param.ITEM_ID, movieId)
                putString(FirebaseAnalytics.Param.ITEM_NAME, movieTitle)
                // This CONTENT_TYPE value is the only field that separates a movie view from a
                // series or episode view, since all three send SELECT_CONTENT.
                putString(FirebaseAnalytics.Param.CONTENT_TYPE, "movie")
            }
            firebaseAnalytics?.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
            Log.d("AnalyticsManager", "Vista de película registrada: $movieTitle")
        } catch (e: Exception) {
            Log.e("AnalyticsManager", "Error al registrar vista de película $movieTitle: ${e.message}")
        }
    }
    
    /**
     * Registra una vista de serie
     */
    fun logSeriesView(seriesTitle: String, seriesId: String) {
        try {
            val bundle = Bundle().apply {
                putString(FirebaseAnalytics.Param.ITEM_ID, seriesId)
                putString(FirebaseAnalytics.Param.ITEM_NAME, seriesTitle)
                putString(FirebaseAnalytics.Param.CONTENT_TYPE, "series")
            }
            firebaseAnalytics?.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
            Log.d("AnalyticsManager", "Vista de serie registrada: $seriesTitle")
        } catch (e: Exception) {
            Log.e("AnalyticsManager", "Error al registrar vista de serie $seriesTitle: ${e.message}")
        }
    }
    
    /**
     * Registra una vista de episodio
     */
    fun logEpisodeView(episodeTitle: String, episodeId: String, seriesTitle: String) {
        try {
            val bundle = Bundle().apply {
                putString(FirebaseAnalytics.Param.ITEM_ID, episodeId)
                putString(FirebaseAnalytics.Param.ITEM_NAME, episodeTitle)
                putString(FirebaseAnalytics.Param.CONTENT_TYPE, "episode")
                // A custom key with no Firebase constant, so the episode can be tied to its
                // series; the movie and series view methods send no such key.
                putString("series_title", seriesTitle)
            }
            firebaseAnalytics?.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
            Log.d("AnalyticsManager", "Vista de episodio registrada: $episodeTitle")
        } catch (e: Exception) {
            Log.e("AnalyticsManager", "Error al registrar vista de episodio $episodeTitle: ${e.message}")
        }
    }
    
    /**
     * Registra una reproducción de video
     */
    fun logVideoPlay(videoTitle: String, videoId: String, contentType: String) {
        try {
            val bundle = Bundle().apply {
                putString(FirebaseAnalytics.Param.ITEM_ID, videoId)
                putString(FirebaseAnalytics.Param.ITEM_NAME, videoTitle)
                // contentType is taken from the caller as is, e.g. "movie" gives CONTENT_TYPE
                // movie, on a custom video_play event rather than a predefined one.
                putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType)
            }
            firebaseAnalytics?.logEvent("video_play", bundle)
            Log.d("AnalyticsManager", "Reproducción de video registrada: $videoTitle")
        } catch (e: Exception) {
            Log.e("AnalyticsManager", "Error al registrar reproducción de video $videoTitle: ${e.message}")
        }
    }
    
    /**
     * Registra una búsqueda
     */
    fun logSearch(searchTerm: String) {
        try {
            val bundle = Bundle().apply {
                // The key is a string literal rather than a FirebaseAnalytics.Param constant, as
                // are item_category and engagement_time_msec below.
                putString("search_term", searchTerm)
            }
            firebaseAnalytics?.logEvent(FirebaseAnalytics.Event.SEARCH, bundle)
            Log.d("AnalyticsManager", "Búsqueda registrada: $searchTerm")
        } catch (e: Exception) {
            Log.e("AnalyticsManager", "Error al registrar búsqueda $searchTerm: ${e.message}")
        }
    }
    
    /**
     * Registra una vista de categoría
     */
    fun logCategoryView(categoryName: String) {
        try {
            val bundle = Bundle().apply {
                putString("item_category", categoryName)
            }
            firebaseAnalytics?.logEvent(FirebaseAnalytics.Event.VIEW_ITEM_LIST, bundle)
            Log.d("AnalyticsManager", "Vista de categoría registrada: $categoryName")
        } catch (e: Exception) {
            Log.e("AnalyticsManager", "Error al registrar vista de categoría $categoryName: ${e.message}")
        }
    }
    
    /**
     * Registra la apertura de la app
     */
    fun logAppOpen() {
        try {
            // APP_OPEN is sent with a null bundle, so it carries no parameters.
            firebaseAnalytics?.logEvent(FirebaseAnalytics.Event.APP_OPEN, null)
            Log.d("AnalyticsManager", "Apertura de app registrada")
        } catch (e: Exception) {
            Log.e("AnalyticsManager", "Error al registrar apertura de app: ${e.message}")
        }
    }
    
    /**
     * Registra el tiempo de engagement del usuario
     */
    fun logUserEngagement(engagementTime: Long) {
        try {
            val bundle = Bundle().apply {
                // Stored as a Long under a millisecond key with no unit conversion; e.g. 5000 is
                // sent as 5000 and logged as "5000ms".
                putLong("engagement_time_msec", engagementTime)
            }
            firebaseAnalytics?.logEvent("user_engagement", bundle)
            Log.d("AnalyticsManager", "Engagement de usuario registrado: ${engagementTime}ms")
        } catch (e: Exception) {
            Log.e("AnalyticsManager", "Error al registrar engagement de usuario: ${e.message}")
        }
    }
}
