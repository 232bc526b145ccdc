package com.example.app15.utils

import android.util.Log
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object VideoUrlDetector {
    
    private const val TAG = "VideoUrlDetector"
    
    /**
     * Patrones de URLs de video que deben ser interceptados
     */
    private val VIDEO_PATTERNS = listOf(
        // Formatos de video directos y de streaming
        Regex(""".*\.m3u8.*""", RegexOption.IGNORE_CASE),
        Regex(""".*/playlist\.m3u8.*""", RegexOption.IGNORE_CASE),
        Regex(""".*/manifest\.m3u8.*""", RegexOption.IGNORE_CASE),
        Regex(""".*/index\.m3u8.*""", RegexOption.IGNORE_CASE),
        Regex(""".*\.mpd.*""", RegexOption.IGNORE_CASE),
        Regex(""".*/manifest\.mpd.*""", RegexOption.IGNORE_CASE),
        Regex(""".*\.mp4.*""", RegexOption.IGNORE_CASE),
        Regex(""".*\.mkv.*""", RegexOption.IGNORE_CASE),
        Regex(""".*\.avi.*""", RegexOption.IGNORE_CASE),
        Regex(""".*\.mov.*""", RegexOption.IGNORE_CASE),
        Regex(""".*\.webm.*""", RegexOption.IGNORE_CASE),
        Regex(""".*\.m4v.*""", RegexOption.IGNORE_CASE),
        Regex(""".*\.3gp.*""", RegexOption.IGNORE_CASE),
        Regex(""".*\.flv.*""", RegexOption.IGNORE_CASE),
        Regex(""".*\.wmv.*""", RegexOption.IGNORE_CASE),
        
        // URLs específicas de servicios de streaming
        Regex(""".*streamwish\.to.*""", RegexOption.IGNORE_CASE),
        Regex(""".*streamtape\.com.*""", RegexOption.IGNORE_CASE),
        Regex(""".*dood\.ws.*""", RegexOption.IGNORE_CASE),
        Regex(""".*voe\.sx.*""", RegexOption.IGNORE_CASE),
        Regex(""".*vide0\.net.*""", RegexOption.IGNORE_CASE),
        Regex(""".*filelions\.to.*""", RegexOption.IGNORE_CASE),
        Regex(""".*filemoon\.sx.*""", RegexOption.IGNORE_CASE),
        Regex(""".*playmovietv\.com.*""", RegexOption.IGNORE_CASE),
    )
    
    /**
     * Verifica si una URL es una URL de video directa
     */
    fun isDirectVideoUrl(url: String): Boolean {
        // Also true for the streaming-host patterns, so a page URL on one of those hosts counts
        // here even though getVideoType returns UNKNOWN for it.
        return VIDEO_PATTERNS.any { pattern ->
            pattern.matches(url)
        }
    }
    
    /**
     * Verifica si una URL es un stream HLS
     */
    fun isHlsUrl(url: String): Boolean {
        return url.contains(".m3u8", ignoreCase = true) ||
               url.contains("/playlist.m3u8", ignoreCase = true) ||
               url.contains("/manifest.m3u8", ignoreCase = true) ||
               url.contains("/index.m3u8", ignoreCase = true)
    }
    
    /**
     * Verifica si una URL es un stream DASH
     */
    fun isDashUrl(url: String): Boolean {
        // This is a plain substring test, so ".mpd" anywhere, including a query string, counts as
        // DASH.
        return url.contains(".mpd", ignoreCase = true) ||
               url.contains("/manifest.mpd", ignoreCase = true)
    }
    
    /**
     * Verifica si una URL es un archivo de video directo
     */
    fun isDirectVideoFile(url: String): Boolean {
        return url.contains(".mp4", ignoreCase = true) ||
               url.contains(".mkv", ignoreCase = true) ||
               url.contains(".avi", ignoreCase = true) ||
               url.contains(".mov", ignoreCase = true) ||
               url.contains(".webm", ignoreCase = true) ||
               url.contains(".m4v", ignoreCase = true) ||
               url.contains(".3gp", ignoreCase = true) ||
               url.contains(".flv", ignoreCase = true) ||
               url.contains(".wmv", ignoreCase = true)
    }
    
    /**
     * Extrae URLs de video de una página web
     */
    suspend fun extractVideoUrlsFromWebPage(webViewUrl: String): List<String> {
        // Runs on the IO dispatcher. Any failure (bad URL, a non-HTTP scheme failing the cast,
        // network error) is logged and yields an empty list rather than throwing.
        return withContext(Dispatchers.IO) {
            val videoUrls = mutableListOf<String>()
            var connection: HttpURLConnection? = null
            
            try {
                Log.d(TAG, "Extrayendo URLs de video de: $webViewUrl")
                
                val url = URL(webViewUrl)
                connection = url.openConnection() as HttpURLConnection
                connection.requestMethod = "GET"
                connection.setRequestProperty("User-Agent", 
                    "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36")
                connection.setRequestProperty("Accept", 
                    "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8")
                connection.setRequestProperty("Accept-Language", "en-US,en;q=0.5")
                connection.setRequestProperty("Connection", "keep-alive")
                connection.setRequestProperty("Upgrade-Insecure-Requests", "1")
                
                val responseCode = connection.responseCode
                // Only a 200 response is parsed. Any other status returns an empty list.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    // The body is decoded as UTF-8 whatever charset the server declares.
                    val content = BufferedReader(InputStreamReader(connection.inputStream, Charsets.UTF_8), DEFAULT_BUFFER_SIZE).use { it.readText() }
                    val extractedUrls = extractVideoUrlsFromContent(content)
                    videoUrls.addAll(extractedUrls)
                    Log.d(TAG, "URLs de video encontradas: ${videoUrls.size}")
                } else {
                    Log.w(TAG, "Error HTTP: $responseCode")
                }
                
            } catch (e: Exception) {
                Log.e(TAG, "Error al extraer URLs de video", e)
            } finally {
                connection?.disconnect()
            }
            
            videoUrls
        }
    }
    
    /**
     * Extrae URLs de video del contenido HTML/JavaScript
     */
    private fun extractVideoUrlsFromContent(content: String): List<String> {
        // The set drops URLs found by more than one pass. Its insertion order is kept in the
        // returned list: pattern hits first, then video src, source src, and JavaScript literals.
        val videoUrls = mutableSetOf<String>()
        
        // Buscar URLs usando patrones
        // The page's absolute URLs are found once; each pattern then keeps those it matches.
        val pageUrls = Regex("""https?://[^\s"'<>]+""").findAll(content).map { it.value }.toList()
        VIDEO_PATTERNS.forEach { pattern ->
            pageUrls.filter { pattern.matches(it) }.forEach { url ->
                // The src passes below can yield relative paths such as "/v.mp4". The http/https
                // prefix check rejects them.
                if (isValidVideoUrl(url)) {
                    videoUrls.add(url)
                }
            }
        }
        
        // Buscar en atributos src de elementos de video
        val videoSrcPattern = Regex("<video[^>]*src=[\"']([^\"']+)[\"'][^>]*>", RegexOption.IGNORE_CASE)
        videoSrcPattern.findAll(content).forEach { match ->
            val url = match.groupValues[1]
            if (isValidVideoUrl(url)) {
                videoUrls.add(url)
            }
        }
        
        // Buscar en atributos src de elementos source
        val sourceSrcPattern = Regex("<source[^>]*src=[\"']([^\"']+)[\"'][^>]*>", RegexOption.IGNORE_CASE)
        sourceSrcPattern.findAll(content).forEach { match ->
            val url = match.groupValues[1]
            if (isValidVideoUrl(url)) {
                videoUrls.add(url)
            }
        }
        
        // Buscar URLs en JavaScript
        val jsUrlPattern = Regex("[\"'](https?://[^\"']*\\.(m3u8|mp4|mkv|avi|mov|webm|m4v|3gp|flv|wmv))[\"']", RegexOption.IGNORE_CASE)
        jsUrlPattern.findAll(content).forEach { match ->
            val url = match.groupValues[1]
            if (isValidVideoUrl(url)) {
                videoUrls.add(url)
            }
        }
        
        return videoUrls.toList()
    }
    
    /**
     * Valida si una URL es válida y es un video
     */
    private fun isValidVideoUrl(url: String): Boolean {
        return url.isNotEmpty() && 
               (url.startsWith("http://") || url.startsWith("https://")) &&
               isDirectVideoUrl(url)
    }
    
    /**
     * Obtiene el tipo de video de una URL
     */
    fun getVideoType(url: String): VideoType {
        return when {
            isHlsUrl(url) -> VideoType.HLS
            isDashUrl(url) -> VideoType.DASH
            isDirectVideoFile(url) -> VideoType.DIRECT
            else -> VideoType.UNKNOWN
        }
    }
    
    /**
     * Tipos de video soportados
     */
    enum class VideoType {
        HLS,      // HTTP Live Streaming (.m3u8)
        DASH,     // Dynamic Adaptive Streaming over HTTP (.mpd)
        DIRECT,   // Archivo de video directo (.mp4, .mkv, etc.)
        UNKNOWN   // Tipo desconocido
    }
}
