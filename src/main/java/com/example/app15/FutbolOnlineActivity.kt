/*
 * Hosts a football schedule site in a WebView and sends video and match links to
 * EmbedPlayerActivity instead of loading them in place. onCreate binds the views, configures the
 * WebView and its clients, registers the bridge object named Android and then loads the start
 * page. After each page finishes, injectVideoInterceptor adds a script that reports clicked links,
 * played videos and window.open calls back through that bridge. The Kotlin navigation filter and
 * the injected script classify URLs with the same substring rules, so a pattern change in one
 * usually has to be copied to the other. isLandscape is shared state: toggleScreenOrientation
 * flips it, openVideoInFullscreen forces it to true, and onBackPressed reads it before looking at
 * web history.
 */
package com.example.app15

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.example.app15.ui.EmbedPlayerActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * Owns one main WebView and, optionally, one chat dialog with its own WebView; onDestroy releases
 * both.
 */
class FutbolOnlineActivity : AppCompatActivity() {
  private lateinit var webView: WebView
  private lateinit var progressBar: ProgressBar
  private lateinit var btnBack: ImageButton
  private lateinit var btnRotate: ImageButton
  private lateinit var tvRotateText: TextView
  /**
   * Starts false, so the first toggle always requests landscape; onBackPressed and
   * openVideoInFullscreen both branch on it.
   */
  private var isLandscape = false
  /**
   * Holds the last chat dialog shown so that onDestroy can dismiss it, which in turn destroys its
   * WebView through the dismiss listener.
   */
  private var chatDialog: Dialog? = null
  
  private val TAG = "FutbolOnlineActivity"
  /**
   * Start page for loadFutbolOnline; onReceivedError also checks whether a failing URL contains
   * this exact string to decide if the main page failed.
   */
  private val FUTBOL_URL = "https://librefutboltv.su/agenda/"
  
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_futbol_online)
    
    webView = findViewById(R.id.webView)
    progressBar = findViewById(R.id.progressBar)
    btnBack = findViewById(R.id.btnBack)
    btnRotate = findViewById(R.id.btnRotate)
    tvRotateText = findViewById(R.id.tvRotateText)
    
    // Routed through onBackPressed so the back arrow follows the same order as the system back
    // key: leave landscape, then go back in web history, then close.
    btnBack.setOnClickListener { 
      onBackPressed()
    }
    
    btnRotate.setOnClickListener {
      toggleScreenOrientation()
    }
    
    // Hacer clickeable todo el contenedor del botón girar
    val btnRotateContainer = findViewById<LinearLayout>(R.id.btnRotateContainer)
    // Same action as btnRotate, so a tap on the label or the padding of the container also
    // toggles; each tap flips isLandscape once.
    btnRotateContainer.setOnClickListener {
      toggleScreenOrientation()
    }
    
    // Configurar botón de chat
    setupChatButton()
    
    setupWebView()
    
    // Agregar interface JavaScript para manejar clicks
    webView.addJavascriptInterface(object : Any() {
      // The injected script calls this through the name Android; WebView runs bridge methods on
      // its own background thread, not the main thread, which is why the activity work is posted
      // with runOnUiThread.
      @android.webkit.JavascriptInterface
      fun onVideoDetected(videoUrl: String) {
        Log.d(TAG, "Video detectado via JavaScript: $videoUrl")
        // Only http and https URLs reach the player; a blob: video source, or a string with no
        // scheme whose scheme is null, is dropped here.
        val scheme = android.net.Uri.parse(videoUrl).scheme?.lowercase()
        if (scheme != "http" && scheme != "https") {
          Log.d(TAG, "Ignorando URL no http(s): $videoUrl")
          return
        }
        runOnUiThread {
          openVideoInFullscreen(videoUrl)
        }
      }
    }, "Android")
    
    // Runs last, after the bridge is registered, because a WebView exposes an added interface only
    // to pages loaded after the call.
    loadFutbolOnline()
  }
  

  
  /**
   * Configures the main WebView: settings, a WebViewClient that tracks loading and filters
   * navigation, and a WebChromeClient that answers script dialogs and new-window requests without
   * showing any UI.
   */
  private fun setupWebView() {
    val webSettings: WebSettings = webView.settings
    // JavaScript is needed both by the site and by the script that injectVideoInterceptor
    // evaluates after each page.
    webSettings.javaScriptEnabled = true
    webSettings.domStorageEnabled = true
    webSettings.allowFileAccess = true
    webSettings.allowContentAccess = true
    webSettings.loadsImagesAutomatically = true
    // Compatibility mode lets an https page load some insecure http subresources, as a common
    // browser would, instead of blocking all mixed content.
    webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
    webSettings.cacheMode = WebSettings.LOAD_DEFAULT
    webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH)
    webSettings.setEnableSmoothTransition(true)
    
    // Configuraciones adicionales para mejor compatibilidad
    webSettings.allowUniversalAccessFromFileURLs = false
    // These two settings only affect pages loaded from file: URLs, whose scripts then cannot read
    // other origins.
    webSettings.allowFileAccessFromFileURLs = false
    // Scripts cannot open windows by themselves; the injected window.open replacement and
    // onCreateWindow handle the remaining requests.
    webSettings.javaScriptCanOpenWindowsAutomatically = false
    
    webView.webViewClient = object : WebViewClient() {
      // Cleared in onPageStarted and set in onPageFinished, so it is false only while a page is
      // loading; onReceivedError uses it to tell a failed first load from failing subresources of
      // a page already shown.
      private var pageLoaded = false
      
      override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        progressBar.visibility = View.VISIBLE
        pageLoaded = false
        Log.d(TAG, "Cargando página: $url")
      }
      
      override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        progressBar.visibility = View.GONE
        pageLoaded = true
        Log.d(TAG, "Página cargada: $url")
        // Runs after every finished page, because each new document loses the listeners and styles
        // the script added to the previous one.
        injectVideoInterceptor() // Inyectar interceptor de videos, ya en la página cargada
      }
      
      override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // A null request returns false, which lets the WebView load it normally.
        val url = request?.url?.toString() ?: return false
        Log.d(TAG, "Navegando a: $url")
        
        // Si es un video, abrir en pantalla completa
        if (isVideoUrl(url)) {
          // Returning true cancels the WebView load, so the URL opens only in the player.
          openVideoInFullscreen(url)
          return true
        }
        
        // Si es un enlace de partido de fútbol, intentar abrirlo como video
        if (url.contains("librefutboltv.su") && isPartidoLink(url)) {
          Log.d(TAG, "Detectado enlace de partido: $url")
          openVideoInFullscreen(url)
          return true
        }
        
        // Bloquear la navegación fuera del sitio y de los servidores de video conocidos
        val allowedHosts = listOf(
          "librefutboltv.su", "pelixplay.com", "streamwish.to", "streamtape.com", "dood.ws",
          "voe.sx", "vide0.net", "filelions.to", "filemoon.sx", "powvideo.org", "powcloud.one",
          "stre4mplay.one", "streamplay.to", "vidcloud", "vidsharing", "vidbom", "vidtodo",
          "vidlox", "vidguard", "vidnode", "vidnext", "vidlink", "vidshare", "vidstream",
          "vidtube", "vidup", "vidwatch", "vidplay", "vidpro", "vidpub"
        )
        // Returning true without loading anything drops the link, so a tap on a link to an
        // unlisted host does nothing visible.
        if (!isAllowedHost(url, allowedHosts)) {
          Log.d(TAG, "Bloqueando navegación externa: $url")
          return true
        }
        
        Log.d(TAG, "Permitiendo navegación interna para: $url")
        // false lets the WebView load the allowed URL itself, keeping it inside this activity.
        return false
      }
      
      override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        Log.e(TAG, "Error en WebView: ${error?.description} para URL: ${request?.url}")
        
        // Substring test: the start page with a query appended still counts as the main page,
        // while the site's home page does not.
        val isMainPage = request?.url?.toString()?.contains(FUTBOL_URL) == true
        
        // Verificar si request y isForMainFrame no son null antes de llamar a la función
        val isMainFrame = request?.isForMainFrame == true
        
        // Solo mostrar error si es un error crítico de la página principal
        // Ignorar errores de recursos secundarios y de servicios externos
        if (pageLoaded) {
          Log.d(TAG, "Ignorando error de recurso secundario - página ya cargada")
        } else if (isMainPage && isMainFrame && !pageLoaded) {
          // Solo mostrar error si la página principal no se ha cargado
          runOnUiThread {
            // Shown only when the main frame of the start page fails before a load has finished;
            // the dialog then offers retry or closing the activity.
            showErrorDialog("Error al cargar Fútbol Online", 
              "Verifica tu conexión a internet e intenta nuevamente.")
          }
        }
      }
      
      override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        Log.w(TAG, "Error SSL detectado: ${error?.primaryError}")
        // cancel() stops loading the resource with the certificate error without asking the user.
        handler?.cancel() // No continuar con certificados no válidos
      }
      
      override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        // Only logged; HTTP status errors never reach showErrorDialog.
        Log.w(TAG, "Error HTTP: ${errorResponse?.statusCode} para ${request?.url}")
        // No mostrar error dialog para errores HTTP menores
      }
    }
    
    webView.webChromeClient = object : android.webkit.WebChromeClient() {
      override fun onJsAlert(view: WebView?, url: String?, message: String?, result: android.webkit.JsResult?): Boolean {
        Log.d(TAG, "JavaScript Alert: $message")
        // Confirming and returning true means no alert appears and the page script resumes at
        // once.
        result?.confirm()
        return true
      }
      
      override fun onJsConfirm(view: WebView?, url: String?, message: String?, result: android.webkit.JsResult?): Boolean {
        Log.d(TAG, "JavaScript Confirm: $message")
        // Same for confirm(): the page receives true, as if OK had been pressed, without any
        // prompt.
        result?.confirm()
        return true
      }
      
      override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        Log.d(TAG, "Progreso de carga: $newProgress%")
      }
      
      override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: android.os.Message?): Boolean {
        Log.d(TAG, "Bloqueando nueva ventana")
        // Returning false means no new window is created for the request.
        return false // Bloquear todas las nuevas ventanas
      }
    }
  }
  
  /**
   * Called from onCreate and from the Reintentar button of showErrorDialog, so each retry posts
   * another timeout alongside the new load.
   */
  private fun loadFutbolOnline() {
    try {
      Log.d(TAG, "Cargando Fútbol Online: $FUTBOL_URL")
      
      // Mostrar progress bar mientras carga
      runOnUiThread {
        progressBar.visibility = View.VISIBLE
        
        // Timeout de seguridad para ocultar progress bar si no se carga
        webView.postDelayed({
          // If the bar is still visible after 15000 ms (15 s), it is hidden; the page load keeps
          // going and no error is shown.
          if (progressBar.visibility == View.VISIBLE) {
            Log.w(TAG, "Timeout de carga detectado")
            progressBar.visibility = View.GONE
            // No mostrar error dialog aquí, solo ocultar el progress bar
            // El error se mostrará solo si realmente hay un problema crítico
          }
        }, 15000) // 15 segundos timeout
        
        webView.loadUrl(FUTBOL_URL)
      }
    } catch (e: Exception) {
      Log.e(TAG, "Error al cargar Fútbol Online", e)
      progressBar.visibility = View.GONE
      showErrorDialog("Error", "No se pudo cargar Fútbol Online: ${e.message}")
    }
  }
  
  private fun injectVideoInterceptor() {
    // The script adds one document click handler that walks up from the tapped element to the
    // nearest anchor. When the anchor's path contains a video extension, or its URL matches the
    // same match-link rules as isPartidoLink, it cancels the click and passes the href to
    // Android.onVideoDetected. It also reports play events of videos that have a src and double
    // clicks on videos, and it gives each video a ⛶ button in its parent element, shown only on
    // mouseenter, that sends src or currentSrc to the bridge.
    val jsCode = """
      (function() {
        // Interceptar clicks en enlaces
        document.addEventListener('click', function(e) {
          var target = e.target;
          while (target && target.tagName !== 'A') {
            target = target.parentElement;
          }
          
          if (target && target.href) {
            var url = target.href;
            var path = target.pathname || '';
            
            // Detectar si es un enlace de video o está dentro de librefutboltv.su
            if (path.includes('.mp4') || 
                path.includes('.mkv') || 
                path.includes('.avi') || 
                path.includes('.mov') || 
                path.includes('.webm') ||
                path.includes('.m4v') ||
                path.includes('.3gp') ||
                path.includes('.flv') ||
                path.includes('.wmv') ||
                path.includes('.asf') ||
                path.includes('.rm') ||
                path.includes('.rmvb') ||
                path.includes('.ts') ||
                path.includes('.mts') ||
                path.includes('.m2ts') ||
                path.includes('.vob') ||
                path.includes('.ogv') ||
                // Detectar enlaces de partidos de fútbol
                (url.includes('librefutboltv.su') && (
                    url.includes('/partido/') ||
                    url.includes('/ver/') ||
                    url.includes('/watch/') ||
                    url.includes('/stream/') ||
                    url.includes('/live/') ||
                    url.includes('/directo/') ||
                    url.includes('/en-vivo/') ||
                    url.includes('/online/') ||
                    url.includes('?partido=') ||
                    url.includes('&partido=') ||
                    url.includes('?ver=') ||
                    url.includes('&ver=') ||
                    url.includes('?watch=') ||
                    url.includes('&watch=') ||
                    url.includes('?stream=') ||
                    url.includes('&stream=') ||
                    url.includes('?live=') ||
                    url.includes('&live=') ||
                    url.includes('?directo=') ||
                    url.includes('&directo=') ||
                    url.includes('?en-vivo=') ||
                    url.includes('&en-vivo=') ||
                    url.includes('?online=') ||
                    url.includes('&online=') ||
                    // Detectar enlaces que no sean la página principal o agenda
                    (!url.endsWith('librefutboltv.su/') && 
                     !url.endsWith('librefutboltv.su') && 
                     !url.endsWith('librefutboltv.su/agenda/') &&
                     !url.endsWith('librefutboltv.su/agenda') &&
                     !url.includes('/agenda') &&
                     !url.includes('index') &&
                     !url.includes('home') &&
                     !url.includes('inicio'))
                ))) {
                
                e.preventDefault();
                e.stopPropagation();
                Android.onVideoDetected(url);
                return false;
            }
          }
        });
        
        // Interceptar eventos de video ('play' no burbujea: un listener por video existente)
        document.querySelectorAll('video').forEach(function(video) {
          video.addEventListener('play', function() {
            if (video.src) {
              Android.onVideoDetected(video.src);
            }
          });
        });
        
        // Agregar doble toque para pantalla completa en videos
        document.addEventListener('dblclick', function(e) {
          if (e.target.tagName === 'VIDEO') {
            e.preventDefault();
            e.stopPropagation();
            Android.onVideoDetected(e.target.src || e.target.currentSrc);
            return false;
          }
        });
        
        // Agregar botón de pantalla completa a videos
        function addFullscreenButton(video) {
            if (video && !video.hasAttribute('data-fullscreen-button-added')) {
                video.setAttribute('data-fullscreen-button-added', 'true');
                
                // Crear botón de pantalla completa
                var fullscreenBtn = document.createElement('div');
                fullscreenBtn.innerHTML = '⛶';
                fullscreenBtn.style.cssText = `
                    position: absolute;
                    top: 10px;
                    right: 10px;
                    background: rgba(0,0,0,0.7);
                    color: white;
                    padding: 8px 12px;
                    border-radius: 4px;
                    cursor: pointer;
                    font-size: 18px;
                    z-index: 9999;
                    display: none;
                `;
                
                fullscreenBtn.addEventListener('click', function(e) {
                    e.preventDefault();
                    e.stopPropagation();
                    Android.onVideoDetected(video.src || video.currentSrc);
                    return false;
                });
                
                // Agregar botón al contenedor del video
                if (video.parentElement) {
                    video.parentElement.style.position = 'relative';
                    video.parentElement.appendChild(fullscreenBtn);
                    
                    // Mostrar botón al hacer hover
                    video.parentElement.addEventListener('mouseenter', function() {
                        fullscreenBtn.style.display = 'block';
                    });
                    
                    video.parentElement.addEventListener('mouseleave', function() {
                        fullscreenBtn.style.display = 'none';
                    });
                }
            }
        }
        
        // Observar cambios en el DOM para detectar nuevos videos
        var observer = new MutationObserver(function(mutations) {
          mutations.forEach(function(mutation) {
            mutation.addedNodes.forEach(function(node) {
              if (node.nodeType === 1) { // Element node
                var videos = node.querySelectorAll ? node.querySelectorAll('video') : [];
                videos.forEach(function(video) {
                  video.addEventListener('play', function() {
                    if (video.src) {
                      Android.onVideoDetected(video.src);
                    }
                  });
                  
                  // Agregar botón de pantalla completa
                  addFullscreenButton(video);
                });
              }
            });
          });
        });
        
        observer.observe(document.body, {
          childList: true,
          subtree: true
        });
        
        // Agregar botones de pantalla completa a videos existentes
        function addFullscreenButtonsToExistingVideos() {
            var existingVideos = document.querySelectorAll('video');
            existingVideos.forEach(function(video) {
                addFullscreenButton(video);
            });
        }
        
        // Ejecutar cuando el DOM esté listo
        if (document.readyState === 'loading') {
            document.addEventListener('DOMContentLoaded', addFullscreenButtonsToExistingVideos);
        } else {
            addFullscreenButtonsToExistingVideos();
        }
        
        // También ejecutar después de un pequeño delay para asegurar que todo esté cargado
        setTimeout(addFullscreenButtonsToExistingVideos, 1000);
        setTimeout(addFullscreenButtonsToExistingVideos, 3000);
        
        // Hacer el contenido más ancho removiendo márgenes y padding
        function makeContentWider() {
            // Aplicar estilos CSS para hacer el contenido más ancho
            var style = document.createElement('style');
            style.innerHTML = `
                body {
                    margin: 0 !important;
                    padding: 0 !important;
                    width: 100% !important;
                    max-width: 100% !important;
                }
                .container, .content, .main, .wrapper, .page {
                    margin: 0 !important;
                    padding: 0 8px !important;
                    width: 100% !important;
                    max-width: 100% !important;
                }
                .agenda, .futbol, .matches, .partidos {
                    margin: 0 !important;
                    padding: 4px !important;
                    width: 100% !important;
                    max-width: 100% !important;
                }
                table, .table {
                    width: 100% !important;
                    max-width: 100% !important;
                    margin: 0 !important;
                }
                .match, .partido, .game {
                    margin: 2px 0 !important;
                    padding: 8px !important;
                    width: calc(100% - 16px) !important;
                }
            `;
            document.head.appendChild(style);
            
            // Remover márgenes y padding existentes
            document.body.style.margin = '0';
            document.body.style.padding = '0';
            document.body.style.width = '100%';
            document.body.style.maxWidth = '100%';
            
            // Aplicar a elementos específicos
            var elements = document.querySelectorAll('.container, .content, .main, .wrapper, .page, .agenda, .futbol, .matches, .partidos');
            elements.forEach(function(el) {
                el.style.margin = '0';
                el.style.padding = '0 8px';
                el.style.width = '100%';
                el.style.maxWidth = '100%';
            });
        }
        
        // Ejecutar inmediatamente y periódicamente
        makeContentWider();
        setTimeout(makeContentWider, 1000);
        setTimeout(makeContentWider, 3000);
        
        // Interceptar window.open para evitar navegador externo
        var originalOpen = window.open;
        window.open = function(url, name, features) {
          if (url && (url.includes('librefutboltv.su') ||
                     url.includes('pelixplay.com') ||
                     url.includes('streamwish.to') ||
                     url.includes('streamtape.com') ||
                     url.includes('dood.ws') ||
                     url.includes('voe.sx') ||
                     url.includes('vide0.net') ||
                     url.includes('filelions.to') ||
                     url.includes('filemoon.sx') ||
                     url.includes('powvideo.org') ||
                     url.includes('powcloud.one') ||
                     url.includes('stre4mplay.one') ||
                     url.includes('streamplay.to') ||
                     url.includes('vidcloud') ||
                     url.includes('vidsharing') ||
                     url.includes('vidbom') ||
                     url.includes('vidtodo') ||
                     url.includes('vidlox') ||
                     url.includes('vidguard') ||
                     url.includes('vidnode') ||
                     url.includes('vidnext') ||
                     url.includes('vidlink') ||
                     url.includes('vidshare') ||
                     url.includes('vidstream') ||
                     url.includes('vidtube') ||
                     url.includes('vidup') ||
                     url.includes('vidwatch') ||
                     url.includes('vidplay') ||
                     url.includes('vidpro') ||
                     url.includes('vidpub'))) {
            Android.onVideoDetected(url);
            return null;
          }
          // Bloquear cualquier otra ventana nueva
          return null;
        };
      })();
    """.trimIndent()
    
    // The script also watches the DOM for new videos and runs the button pass again when the DOM
    // is ready, after 1 s and after 3 s; the data-fullscreen-button-added attribute stops
    // duplicate buttons. It applies width-overriding styles three times, and each call appends one
    // more style element. It replaces window.open so that listed hosts go to the bridge, and every
    // call returns null, which opens no window. The result callback is null because the script
    // returns nothing that is used.
    webView.evaluateJavascript(jsCode, null)
  }
  

  
  /**
   * These are substring tests on the path, not extension checks. ".ts" also matches "/app.tsx",
   * and ".rm" matches "/x.rmvb" or "/a.rmx". An in-site link opens in the player only when
   * isPartidoLink matches it; the agenda and home pages load in place.
   */
  private fun isVideoUrl(url: String): Boolean {
    // Las extensiones se buscan solo en la ruta, no en el host ni en la consulta
    val path = android.net.Uri.parse(url).path ?: ""
    // The parsed path leaves out host and query, so a query parameter ending in .mp4 does not
    // match, while a path ending in .mp4 followed by a query does; a URL without a path gives an
    // empty string, and then only the match-link test can succeed.
    return path.contains(".mp4") || 
           path.contains(".mkv") || 
           path.contains(".avi") || 
           path.contains(".mov") || 
           path.contains(".webm") ||
           path.contains(".m4v") ||
           path.contains(".3gp") ||
           path.contains(".flv") ||
           path.contains(".wmv") ||
           path.contains(".asf") ||
           path.contains(".rm") ||
           path.contains(".rmvb") ||
           path.contains(".ts") ||
           path.contains(".mts") ||
           path.contains(".m2ts") ||
           path.contains(".vob") ||
           path.contains(".ogv") ||
           // Enlaces de partidos
           isPartidoLink(url)
  }
  
  private fun isAllowedHost(url: String, allowedHosts: List<String>): Boolean {
    val host = android.net.Uri.parse(url).host?.lowercase() ?: return false
    return allowedHosts.any { allowed ->
      if (allowed.contains('.')) host == allowed || host.endsWith(".$allowed") else host.contains(allowed)
    }
  }
  
  /**
   * These are case-sensitive substring tests on the whole URL, so the site name may appear
   * anywhere, not only in the host. The last clause accepts any site URL that is not the home or
   * agenda page and contains none of index, home or inicio. For example, a path ending
   * /equipo/real passes through that clause alone, while /agenda/hoy fails it because it contains
   * /agenda. The injected script repeats the same list.
   */
  private fun isPartidoLink(url: String): Boolean {
    return url.contains("librefutboltv.su") && (
      // Patrones específicos de partidos
      url.contains("/partido/") ||
      url.contains("/ver/") ||
      url.contains("/watch/") ||
      url.contains("/stream/") ||
      url.contains("/live/") ||
      url.contains("/directo/") ||
      url.contains("/en-vivo/") ||
      url.contains("/online/") ||
      // Parámetros de consulta que indican partido
      url.contains("?partido=") ||
      url.contains("&partido=") ||
      url.contains("?ver=") ||
      url.contains("&ver=") ||
      url.contains("?watch=") ||
      url.contains("&watch=") ||
      url.contains("?stream=") ||
      url.contains("&stream=") ||
      url.contains("?live=") ||
      url.contains("&live=") ||
      url.contains("?directo=") ||
      url.contains("&directo=") ||
      url.contains("?en-vivo=") ||
      url.contains("&en-vivo=") ||
      url.contains("?online=") ||
      url.contains("&online=") ||
      // Detectar cualquier página que no sea la principal o agenda (probablemente sea un enlace de partido)
      (!url.endsWith("librefutboltv.su/") && 
       !url.endsWith("librefutboltv.su") && 
       !url.endsWith("librefutboltv.su/agenda/") &&
       !url.endsWith("librefutboltv.su/agenda") &&
       !url.contains("/agenda") &&
       !url.contains("index") &&
       !url.contains("home") &&
       !url.contains("inicio"))
    )
  }
  
  /**
   * Requests landscape first, so after returning from the player this activity stays in landscape
   * with the header hidden until back or the rotate button restores portrait. The player receives
   * the URL under extra_url and a fixed title under extra_title. If starting it throws, the same
   * URL is sent to any app that handles ACTION_VIEW, and a second failure is only logged.
   */
  private fun openVideoInFullscreen(videoUrl: String) {
    try {
      Log.d(TAG, "Abriendo video en pantalla completa: $videoUrl")
      
      // Cambiar a orientación horizontal antes de abrir el video
      if (!isLandscape) toggleScreenOrientation()
      
      val intent = Intent(this, EmbedPlayerActivity::class.java)
      intent.putExtra("extra_url", videoUrl)
      intent.putExtra("extra_title", "Fútbol Online")
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
      startActivity(intent)
    } catch (e: Exception) {
      Log.e(TAG, "Error al abrir video en pantalla completa", e)
      // Fallback: intentar abrir en navegador externo
      try {
        val intent = Intent(Intent.ACTION_VIEW, android.net.Uri.parse(videoUrl))
        startActivity(intent)
      } catch (e2: Exception) {
        Log.e(TAG, "Error al abrir en navegador externo", e2)
      }
    }
  }
  
  /**
   * Not cancelable, so back or a tap outside cannot dismiss it: Reintentar calls loadFutbolOnline
   * again and Cancelar finishes the activity.
   */
  private fun showErrorDialog(title: String, message: String) {
    AlertDialog.Builder(this)
      .setTitle(title)
      .setMessage(message)
      .setPositiveButton("Reintentar") { _, _ ->
        loadFutbolOnline()
      }
      .setNegativeButton("Cancelar") { _, _ ->
        finish()
      }
      .setCancelable(false)
      .show()
  }
  
  /**
   * Flips isLandscape and changes the whole mode together: requested orientation, button icon,
   * label and header visibility. Portrait is requested explicitly, so after the first toggle the
   * activity stays locked to one orientation or the other.
   */
  private fun toggleScreenOrientation() {
    isLandscape = !isLandscape
    
    if (isLandscape) {
      // Cambiar a horizontal
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
      btnRotate.setImageResource(R.drawable.ic_close) // Cambiar icono a cerrar
      tvRotateText.text = "Salir" // Cambiar texto a "Salir"
      // Ocultar header en modo horizontal
      findViewById<LinearLayout>(R.id.headerContainer).visibility = View.GONE
    } else {
      // Cambiar a vertical
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
      btnRotate.setImageResource(R.drawable.ic_fullscreen) // Cambiar icono a pantalla completa
      tvRotateText.text = "Pantalla Completa" // Cambiar texto a "Pantalla Completa"
      // Mostrar header en modo vertical
      findViewById<LinearLayout>(R.id.headerContainer).visibility = View.VISIBLE
    }
  }
  
  /**
   * In landscape, back only returns to portrait, even if the WebView has history; only in portrait
   * does it step back through pages, and the activity closes when none remain.
   */
  override fun onBackPressed() {
    if (isLandscape) {
      // Si está en horizontal, volver a vertical
      toggleScreenOrientation()
    } else if (webView.canGoBack()) {
      webView.goBack()
    } else {
      super.onBackPressed()
    }
  }
  
  /**
   * Each tap on the floating button builds a new chat dialog through showChatDialog.
   */
  private fun setupChatButton() {
    val fabChat = findViewById<FloatingActionButton>(R.id.fabChat)
    
    fabChat.setOnClickListener {
      showChatDialog()
    }
  }
  
  /**
   * Each call builds a new dialog with its own WebView and stores it in chatDialog for onDestroy.
   */
  private fun showChatDialog() {
    val dialog = Dialog(this)
    chatDialog = dialog
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialog.setContentView(R.layout.dialog_chat)
    
    // Configurar la ventana del diálogo
    val window = dialog.window
    // Setting MATCH_PARENT on both axes after setContentView makes the dialog window fill the
    // screen.
    window?.setLayout(
      android.view.ViewGroup.LayoutParams.MATCH_PARENT,
      android.view.ViewGroup.LayoutParams.MATCH_PARENT
    )
    
    // Configurar WebView del chat
    val webViewChat = dialog.findViewById<WebView>(R.id.webViewChat)
    val webSettings = webViewChat.settings
    webSettings.javaScriptEnabled = true
    webSettings.domStorageEnabled = true
    webSettings.loadWithOverviewMode = true
    webSettings.useWideViewPort = true
    
    // A plain WebViewClient keeps links tapped in the chat inside this WebView; none of the host
    // filtering of the main view applies here.
    webViewChat.webViewClient = WebViewClient()
    webViewChat.loadUrl("https://chatsite.example/chat.html")
    
    // Configurar botón de cerrar
    dialog.findViewById<View>(R.id.btnClose).setOnClickListener {
      dialog.dismiss()
    }
    // Destroying the WebView on dismiss frees it whether the close button, the back key or
    // onDestroy closed the dialog.
    dialog.setOnDismissListener { webViewChat.destroy() }
    
    dialog.show()
  }
  
  /**
   * The dialog is dismissed first so its listener destroys the chat WebView, and then the main
   * WebView is destroyed; nothing may use webView after this.
   */
  override fun onDestroy() {
    super.onDestroy()
    chatDialog?.dismiss()
    webView.destroy()
  }
}
