/*
 * Shows a remote channel list page inside a WebView, filters ad and tracker traffic, and hands
 * video links to a separate player screen. onCreate wires the buttons, configures the WebView
 * through setupWebView, registers a JavaScript bridge and then loads the page. After each page
 * finishes, the WebViewClient injects a script that reports video clicks back through the bridge
 * to openVideoInFullscreen, while isVideoUrl applies the same tests to native navigations so video
 * links are caught on both sides. A landscape flag shared by toggleScreenOrientation and
 * onBackPressed drives a full-screen layout, and a floating button opens a chat page in its own
 * dialog WebView.
 */
package com.example.app15

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.os.Message
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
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
import androidx.constraintlayout.widget.ConstraintLayout
import com.example.app15.ui.EmbedPlayerActivity
import java.io.ByteArrayInputStream

/**
 * Owns one main WebView for its whole life and at most one tracked chat dialog, and tears both
 * down in onDestroy.
 */
class TvOnlineActivity : AppCompatActivity() {
    
    private lateinit var webView: WebView
    private lateinit var progressBar: ProgressBar
    private lateinit var btnBack: ImageButton
    private lateinit var btnRotate: ImageButton
    private lateinit var tvRotateText: TextView
    /**
     * Tag for every Log call here, so WebView, blocking and player messages can be filtered
     * together.
     */
    private val TAG = "TvOnlineActivity"
    
    /**
     * Start page for loadTvChannels. onReceivedError also matches a failed request against this
     * address's host and path text to decide whether the failure is the main page.
     */
    private val TV_URL = "https://channelhub.example/tv/channels.php"
    /**
     * True while the full-screen landscape layout is active. Only toggleScreenOrientation flips
     * it, and onBackPressed reads it to decide whether Back should leave that layout first.
     */
    private var isLandscape = false
    /**
     * Holds the last chat dialog shown. Each tap on the chat button replaces it with a new one,
     * and onDestroy dismisses it.
     */
    private var chatDialog: Dialog? = null
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before the lookups below, otherwise they find no views and the
        // lateinit fields cannot be filled.
        setContentView(R.layout.activity_tv_online)
        
        // Inicializar vistas
        webView = findViewById(R.id.webView)
        progressBar = findViewById(R.id.progressBar)
        btnBack = findViewById(R.id.btnBack)
        btnRotate = findViewById(R.id.btnRotate)
        tvRotateText = findViewById(R.id.tvRotateText)
        
        // Configurar botones
        btnBack.setOnClickListener {
            // Routes through the overridden onBackPressed, so the header button also leaves
            // landscape or steps back in web history before closing.
            onBackPressed()
        }
        
        btnRotate.setOnClickListener {
            toggleScreenOrientation()
        }
        
        // También permitir click en el texto y contenedor
        findViewById<LinearLayout>(R.id.btnRotateContainer).setOnClickListener {
            toggleScreenOrientation()
        }
        
        setupChatButton()
        
        // Configurar WebView
        setupWebView()
        
        // Agregar interfaz JavaScript para recibir mensajes desde el WebView
        webView.addJavascriptInterface(object {
            // Only methods with this annotation are reachable from page script. The interface is
            // registered before loadTvChannels runs, so the first page already exposes it under
            // the name Android that the injected script calls. The script passes a link href, a
            // video src or a window.open URL here.
            @JavascriptInterface
            fun onVideoDetected(videoUrl: String) {
                Log.d(TAG, "Video detectado via JavaScript: $videoUrl")
                // Bridge calls arrive on a WebView background thread, so starting the player
                // activity is posted to the main thread.
                runOnUiThread {
                    openVideoInFullscreen(videoUrl)
                }
            }
        }, "Android")
        
        // Cargar TV Online
        loadTvChannels()
    }
    
    /**
     * Applies all settings and installs both clients before any load happens. The two host sets
     * built here are captured by the WebViewClient and read on every request and navigation.
     */
    private fun setupWebView() {
        val webSettings: WebSettings = webView.settings
        
        // Habilitar JavaScript
        webSettings.javaScriptEnabled = true
        // DOM storage lets the channel page keep its local and session storage. JavaScript,
        // enabled above, is required both by the page and by the injected interceptor.
        webSettings.domStorageEnabled = true
        
        // Añadir identificador de la app al User Agent
        webSettings.userAgentString = webSettings.userAgentString + " ChannelHubTV/1.0"
        
        // Configuraciones adicionales
        webSettings.allowFileAccess = false
        webSettings.allowContentAccess = true
        webSettings.loadsImagesAutomatically = true
        // Compatibility mode lets the WebView load some insecure subresources on a secure page
        // instead of blocking all of them.
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        // With no gesture required, embedded video can start playing on its own after load.
        webSettings.mediaPlaybackRequiresUserGesture = false
        
        // Configurar para mejor rendimiento
        webView.setBackgroundColor(Color.BLACK) // Fondo negro
        webView.isVerticalScrollBarEnabled = true
        webView.isHorizontalScrollBarEnabled = false
        
        // Cookies y optimizadores básicos
        try {
            // Cookie setup sits in a try, so a failure here does not stop the remaining settings
            // from being applied.
            CookieManager.getInstance().setAcceptCookie(true)
            // Third-party cookies are enabled for this WebView only, so embedded players from
            // other hosts can keep their cookies.
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
        } catch (_: Throwable) {}
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        webSettings.setEnableSmoothTransition(true)
        // Pages loaded from file URLs get no cross-origin or file access, and script cannot open
        // windows without a user action.
        webSettings.allowUniversalAccessFromFileURLs = false
        webSettings.allowFileAccessFromFileURLs = false
        webSettings.javaScriptCanOpenWindowsAutomatically = false
        
        // Listas de dominios publicitarios a bloquear
        val adHosts = setOf(
            "doubleclick.net",
            "googleadservices.com",
            "googlesyndication.com",
            "adservice.google.com",
            "adservice.google.es",
            "adservice.googleusercontent.com",
            "googletagservices.com",
            "googletagmanager.com",
            "facebook.net",
            "taboola.com",
            "outbrain.com",
            "adsterra.com",
            "popads.net",
            "propellerads.com",
            "revcontent.com",
            "amt3.com",
            "easypanel.host",
            "hhjprm.easypanel.host",
            "iclickcdn.com",
            "iclickcdn.net",
            "clk.*",
            "track.*"
        )
        
        // Host objetivo a permitir
        val allowedHosts = setOf(
            "channelhub.example",
            "www.channelhub.example",
            "embed.player-host.example"
        )
        
        // Configurar WebViewClient
        webView.webViewClient = object : WebViewClient() {
            // Per-client flag that is false from the start of each page until its onPageFinished.
            // onReceivedError uses it to ignore failures once the page is up.
            private var pageLoaded = false
            override fun onPageStarted(view: WebView?, url: String?, favicon: android.graphics.Bitmap?) {
                super.onPageStarted(view, url, favicon)
                progressBar.visibility = View.VISIBLE
                pageLoaded = false
                Log.d(TAG, "Cargando página: $url")
            }
            
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                progressBar.visibility = View.GONE
                // This is set before the script is injected, so later subresource errors on this
                // page are ignored. The interceptor runs on every finished page, including in-site
                // navigations, because each new document starts without the previous listeners.
                pageLoaded = true
                Log.d(TAG, "Página cargada: $url")
                // Inyectar script para interceptar clics en enlaces de video, ya en la página cargada
                injectVideoInterceptor()
                // Asegurar que el contenido sea visible y optimizar render
                try {
                    // Wrapped in a try so that these layout calls can never abort the rest of the
                    // finish handling.
                    webView.bringToFront()
                    webView.requestLayout()
                    webView.invalidate()
                } catch (_: Throwable) {}
            }

            // Fires once the new page's content is about to be drawn, which can happen before
            // onPageFinished. Hiding the bar here shows the page as early as possible.
            override fun onPageCommitVisible(view: WebView?, url: String?) {
                super.onPageCommitVisible(view, url)
                try {
                    progressBar.visibility = View.GONE
                    webView.visibility = View.VISIBLE
                    webView.bringToFront()
                } catch (_: Throwable) {}
            }
            
            // Runs on a WebView background thread for every resource, including the main page.
            // Returning an empty text response makes a blocked resource load as nothing rather
            // than fail, while the super call lets the WebView fetch it normally.
            override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
                // Bloquear solicitudes a dominios publicitarios
                val url = request?.url?.toString()
                // First pass uses the domain set and the path fragments in isAdUrl. A null URL
                // passes this check and reaches the host test with an empty host.
                if (isAdUrl(adHosts, url)) {
                    Log.d(TAG, "Bloqueado recurso de publicidad: $url")
                    return WebResourceResponse(
                        "text/plain",
                        "utf-8",
                        ByteArrayInputStream(ByteArray(0))
                    )
                }
                // Bloquear hosts de seguimiento y redirecciones publicitarias
                val host = try { request?.url?.host ?: "" } catch (_: Throwable) { "" }
                // Second pass matches hosts by shape rather than by exact domain. For example, a
                // host starting with track. is blocked whatever its domain, and so is any host
                // containing the listed fragment. An empty host matches none of these and falls
                // through to the default load.
                if (host.equals("amt3.com", true) || host.endsWith(".amt3.com", true) ||
                    host.equals("easypanel.host", true) || host.endsWith(".easypanel.host", true) ||
                    host.startsWith("track.") || host.startsWith("clk.") ||
                    host.contains("iclick")) {
                    Log.d(TAG, "Bloqueado por host no permitido: $host")
                    return WebResourceResponse(
                        "text/plain",
                        "utf-8",
                        ByteArrayInputStream(ByteArray(0))
                    )
                }
                return super.shouldInterceptRequest(view, request)
            }
            
            // Returning true cancels the navigation in this WebView, and false lets it proceed.
            // The checks run in order, so a URL that looks like a video always goes to the player
            // before any host rule is applied.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // A request without a URL is left to the WebView.
                val url = request?.url?.toString() ?: return false
                
                Log.d(TAG, "Navegando a: $url")
                
                // Detectar URLs de video y abrir en pantalla completa
                if (isVideoUrl(url)) {
                    // The player screen opens on top, and the channel page stays where it was.
                    openVideoInFullscreen(url)
                    return true
                }
                
                // Permitir navegación interna dentro del sitio y reproductores conocidos
                val requestHost = request?.url?.host?.lowercase() ?: ""
                // Con el punto delante, endsWith acepta el dominio exacto o un subdominio
                val dotHost = ".$requestHost"
                // These tracker host shapes are refused even when a later rule would allow them.
                // For example, a track. host whose name contains a player fragment is still
                // blocked.
                if (requestHost == "amt3.com" || requestHost.endsWith(".amt3.com") ||
                    requestHost == "easypanel.host" || requestHost.endsWith(".easypanel.host") ||
                    requestHost.startsWith("track.") || requestHost.startsWith("clk.")) {
                    Log.d(TAG, "Bloqueando navegación a host no permitido: $requestHost")
                    return true
                }
                // The site hosts must match exactly, so an unlisted subdomain falls to the later
                // rules. Player domains match by dotted suffix and player name fragments by
                // substring. For a listed suffix d, host d becomes .d and sub.d becomes .sub.d,
                // and both end in .d, while host xd becomes .xd and does not.
                if (allowedHosts.contains(requestHost) ||
                    dotHost.endsWith(".streamwish.to") ||
                    dotHost.endsWith(".streamtape.com") ||
                    dotHost.endsWith(".dood.ws") ||
                    dotHost.endsWith(".voe.sx") ||
                    dotHost.endsWith(".vide0.net") ||
                    dotHost.endsWith(".filelions.to") ||
                    dotHost.endsWith(".filemoon.sx") ||
                    dotHost.endsWith(".powvideo.org") ||
                    dotHost.endsWith(".powcloud.one") ||
                    dotHost.endsWith(".stre4mplay.one") ||
                    dotHost.endsWith(".streamplay.to") ||
                    requestHost.contains("vidcloud") ||
                    requestHost.contains("vidsharing") ||
                    requestHost.contains("vidbom") ||
                    requestHost.contains("vidtodo") ||
                    requestHost.contains("vidlox") ||
                    requestHost.contains("vidguard") ||
                    requestHost.contains("vidnode") ||
                    requestHost.contains("vidnext") ||
                    requestHost.contains("vidlink") ||
                    requestHost.contains("vidshare") ||
                    requestHost.contains("vidstream") ||
                    requestHost.contains("vidtube") ||
                    requestHost.contains("vidup") ||
                    requestHost.contains("vidwatch") ||
                    requestHost.contains("vidplay") ||
                    requestHost.contains("vidpro") ||
                    requestHost.contains("vidpub")) {
                    Log.d(TAG, "Permitiendo navegación interna para: $url")
                    return false
                }
                
                // Bloquear cualquier otra navegación externa
                Log.d(TAG, "Bloqueando navegación externa: $url")
                // Any host not matched above is refused here, so the main frame cannot move to an
                // unlisted site.
                return true
            }
            
            // Only a main-frame failure of the channel page itself, before it has finished
            // loading, opens the retry dialog. Every other error is just logged.
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                Log.e(TAG, "Error en WebView: ${error?.description} para URL: ${request?.url}")
                
                // Solo mostrar error para la página principal, no para recursos secundarios
                val isMainPage = request?.url?.toString()?.contains("channelhub.example/tv/channels.php") == true
                val isMainFrame = request?.isForMainFrame == true
                
                // Ignorar errores de recursos secundarios si la página principal ya está cargada
                if (pageLoaded) {
                    Log.d(TAG, "Ignorando error de recurso secundario - página ya cargada")
                    return
                }
                
                // Solo mostrar error si es la página principal y no se ha cargado completamente
                if (isMainPage && isMainFrame && !pageLoaded) {
                    // The dialog is posted to the main thread. Its retry restarts loadTvChannels,
                    // and its cancel closes the activity.
                    runOnUiThread {
                        showErrorDialog("Error al cargar TV Online", "Verifica tu conexión a internet e intenta nuevamente.")
                    }
                }
            }
            
            // Cancelling stops the request that hit the certificate error, so that page or
            // resource fails instead of loading.
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                Log.w(TAG, "Error SSL detectado: ${error?.primaryError}")
                // Rechazar conexiones con certificados no válidos
                handler?.cancel()
            }
            
            // HTTP error statuses are only logged. No dialog or retry follows them, unlike network
            // errors in onReceivedError.
            override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                Log.w(TAG, "Error HTTP: ${errorResponse?.statusCode} para ${request?.url}")
            }
        }
        
        // Configurar WebChromeClient para manejar diálogos
        webView.webChromeClient = object : WebChromeClient() {
            // Replaces the page's alert with a native dialog. The JsResult must be confirmed, or
            // the page's script stays blocked on the alert, which is why the dialog can only be
            // closed with its button.
            override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
                AlertDialog.Builder(this@TvOnlineActivity)
                    .setTitle("TV Online")
                    .setMessage(message)
                    .setPositiveButton("OK") { _, _ ->
                        result?.confirm()
                    }
                    .setCancelable(false)
                    .show()
                return true
            }
            
            // OK confirms and Cancelar cancels, so the page's confirm() call returns true or false
            // to match.
            override fun onJsConfirm(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
                AlertDialog.Builder(this@TvOnlineActivity)
                    .setTitle("TV Online")
                    .setMessage(message)
                    .setPositiveButton("OK") { _, _ ->
                        result?.confirm()
                    }
                    .setNegativeButton("Cancelar") { _, _ ->
                        result?.cancel()
                    }
                    .setCancelable(false)
                    .show()
                return true
            }
            
            // Bloquear la apertura de ventanas emergentes
            override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
                // Returning false tells the WebView no window was created, so a popup request from
                // the page opens nothing.
                Log.d(TAG, "Bloqueando nueva ventana: isDialog=$isDialog, isUserGesture=$isUserGesture")
                return false
            }
            
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Any value below 100 shows the bar, and 100 hides it. onPageFinished and
                // onPageCommitVisible also hide it.
                if (newProgress < 100) {
                    progressBar.visibility = View.VISIBLE
                } else {
                    progressBar.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Decides from the lowercased URL. It first checks the host against each set entry, exactly or
     * as a dotted suffix: for entry d, hosts d and a.d match but xd does not. If the host does not
     * match, it checks path-like fragments anywhere in the URL. A null or empty URL is never
     * blocked.
     */
    private fun isAdUrl(adHosts: Set<String>, url: String?): Boolean {
        if (url.isNullOrEmpty()) return false
        val lower = url.lowercase()
        try {
            // A URL with no host, such as a data URL, returns false here and also skips the
            // fragment checks below.
            val host = Uri.parse(lower).host ?: return false
            if (adHosts.any { host == it || host.endsWith("." + it) }) return true
        } catch (_: Throwable) {}
        // Heurística simple por patrones comunes
        return lower.contains("/ads/") || lower.contains("/adserver/") || lower.contains("/advert") ||
            lower.contains("/banner") || lower.contains("/popunder") || lower.contains("/popup") ||
            lower.contains(".ads.js") || lower.contains("adscript.js") || lower.contains("adprovider")
    }
    
    /**
     * Starts or restarts the channel page load. It is called from onCreate and from the error
     * dialog's retry button.
     */
    private fun loadTvChannels() {
        try {
            Log.d(TAG, "Cargando TV Online: $TV_URL")
            
            // Configurar timeout y error handling
            runOnUiThread {
                progressBar.visibility = View.VISIBLE
                
                // Timeout para evitar carga infinita
                webView.postDelayed({
                    // After 15000 ms the bar is hidden if it is still visible. The load itself is
                    // not stopped, so a slow page can still finish and appear afterwards.
                    if (progressBar.visibility == View.VISIBLE) {
                        Log.w(TAG, "Timeout de carga detectado")
                        progressBar.visibility = View.GONE
                    }
                }, 15000) // 15 segundos timeout
                
                webView.loadUrl(TV_URL)
            }
        } catch (e: Exception) {
            // A failure here hides the bar and offers the same retry dialog used for main-page
            // load errors.
            Log.e(TAG, "Error al cargar TV Online", e)
            progressBar.visibility = View.GONE
            showErrorDialog("Error", "No se pudo cargar TV Online: ${e.message}")
        }
    }
    
    /**
     * Builds one self-invoking script and runs it in the current page. The script blocks clicks on
     * tracker links, turns clicks on video or player links into bridge calls, reports play events
     * from existing and later-added video elements, and replaces window.open. The last window.open
     * assignment in the script is the one in effect: it reports player URLs to the app, and every
     * call returns null.
     */
    private fun injectVideoInterceptor() {
        // Inyectar JavaScript para interceptar clics en enlaces de video
        val javascript = """
            (function() {
                // Bloqueo proactivo de window.open y redirecciones que tapen el reproductor
                try {
                    const nullFn = function(){ return null; };
                    const noop = function(e){ if(e) { try{ e.preventDefault(); e.stopPropagation(); }catch(_){} } return false; };
                    window.open = function(){ return null; };
                    document.addEventListener('click', function(e){
                        const t = e.target;
                        // Evitar click en enlaces publicitarios comunes
                        if (t && t.closest('a')) {
                            const a = t.closest('a');
                            const href = (a.getAttribute('href')||'').toLowerCase();
                            if (href.includes('amt3.com') || href.includes('easypanel.host') || href.startsWith('http') && href.includes('track.')) {
                                e.preventDefault();
                                e.stopPropagation();
                                return false;
                            }
                        }
                        return true;
                    }, true);
                } catch (e) {}

                // Interceptar clics en enlaces de video
                document.addEventListener('click', function(e) {
                    var target = e.target;
                    
                    // Buscar el enlace más cercano
                    while (target && target.tagName !== 'A') {
                        target = target.parentElement;
                    }
                    
                    if (target && target.href) {
                        var url = target.href;
                        var path = target.pathname || '';
                        
                        // Detectar si es un enlace de video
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
                            url.includes('vidpub') ||
                            url.includes('channelhub.example/e/verr.php') ||
                            url.includes('channelhub.example/e/verrr.php') ||
                            url.includes('channelhub.example/e/ver.php')) {
                            
                            e.preventDefault();
                            e.stopPropagation();
                            
                            // Notificar a Android que se detectó un video
                            Android.onVideoDetected(url);
                            return false;
                        }
                    }
                });
                
                // Interceptar reproducción de videos HTML5
                var videos = document.querySelectorAll('video');
                videos.forEach(function(video) {
                    video.addEventListener('play', function() {
                        if (video.src) {
                            Android.onVideoDetected(video.src);
                        }
                    });
                });
                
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
                                });
                            }
                        });
                    });
                });
                
                observer.observe(document.body, {
                    childList: true,
                    subtree: true
                });
                
                // Interceptar window.open para evitar navegador externo
                var originalOpen = window.open;
                window.open = function(url, name, features) {
                    if (url && (url.includes('streamwish.to') ||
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
                               url.includes('vidpub') ||
                               url.includes('channelhub.example/e/'))) {
                        Android.onVideoDetected(url);
                        return null;
                    }
                    // Bloquear cualquier otra ventana nueva
                    return null;
                };
            })();
        """.trimIndent()
        
        // No result callback is needed because the script only installs listeners. It needs a
        // finished document with a body for its observer, which is why it runs from
        // onPageFinished.
        webView.evaluateJavascript(javascript, null)
    }
    
    /**
     * Mirrors the injected script's tests. Extensions are checked as substrings of the path, while
     * player names and the site's own player pages are checked against the whole URL, query
     * included. For example, path /media/clip.mp4 matches by extension, and a URL that contains a
     * listed player name anywhere also matches. A URL with no path is checked only by name.
     */
    private fun isVideoUrl(url: String): Boolean {
        // Las extensiones se buscan solo en la ruta, no en el host ni en la consulta
        val path = Uri.parse(url).path ?: ""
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
               url.contains("streamwish.to") ||
               url.contains("streamtape.com") ||
               url.contains("dood.ws") ||
               url.contains("voe.sx") ||
               url.contains("vide0.net") ||
               url.contains("filelions.to") ||
               url.contains("filemoon.sx") ||
               url.contains("powvideo.org") ||
               url.contains("powcloud.one") ||
               url.contains("stre4mplay.one") ||
               url.contains("streamplay.to") ||
        url.contains("vidcloud") ||
        url.contains("vidsharing") ||
        url.contains("vidbom") ||
        url.contains("vidtodo") ||
        url.contains("vidlox") ||
        url.contains("vidguard") ||
        url.contains("vidnode") ||
        url.contains("vidnext") ||
        url.contains("vidlink") ||
        url.contains("vidshare") ||
        url.contains("vidstream") ||
        url.contains("vidtube") ||
        url.contains("vidup") ||
        url.contains("vidwatch") ||
        url.contains("vidplay") ||
        url.contains("vidpro") ||
        url.contains("vidpub") ||
        url.contains("channelhub.example/e/verr.php") ||
        url.contains("channelhub.example/e/verrr.php") ||
        url.contains("channelhub.example/e/ver.php")
    }
    
    /**
     * Hands the URL to EmbedPlayerActivity. If starting it throws, it tries any app that can view
     * the URL, and if that also fails it only logs.
     */
    private fun openVideoInFullscreen(videoUrl: String) {
        try {
            Log.d(TAG, "Abriendo video en pantalla completa: $videoUrl")
            
            val intent = Intent(this, EmbedPlayerActivity::class.java)
            intent.putExtra("extra_url", videoUrl)
            // The player reads these two extras by exactly these keys, so both sides must change
            // together.
            intent.putExtra("extra_title", "TV Online")
            
            // Usar directamente EmbedPlayerActivity para pantalla completa
            startActivity(intent)
            
        } catch (e: Exception) {
            Log.e(TAG, "Error al abrir video en pantalla completa", e)
            
            // Si falla, intentar abrir en el navegador externo
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl))
                startActivity(intent)
            } catch (e2: Exception) {
                Log.e(TAG, "Error al abrir en navegador externo", e2)
            }
        }
    }
    
    /**
     * The dialog cannot be cancelled, so the user must pick Reintentar, which reloads through
     * loadTvChannels, or Cancelar, which finishes the activity. A retry that fails again can show
     * the dialog once more.
     */
    private fun showErrorDialog(title: String, message: String) {
        AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton("Reintentar") { _, _ ->
                loadTvChannels()
            }
            .setNegativeButton("Cancelar") { _, _ ->
                finish()
            }
            .setCancelable(false)
            .show()
    }
    
    /**
     * Flips isLandscape first and then applies the matching layout, so two calls restore the
     * starting state. The landscape branch hides the header and chat button and enters sticky
     * immersive mode, and the portrait branch undoes each of those.
     */
    private fun toggleScreenOrientation() {
        isLandscape = !isLandscape
        
        if (isLandscape) {
            // Cambiar a horizontal
            requestedOrientation = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            // The rotate control becomes a close control while landscape is active, and tapping it
            // again returns to portrait.
            btnRotate.setImageResource(R.drawable.ic_close)
            tvRotateText.text = "Salir"
            // Ocultar header y FAB
            findViewById<LinearLayout>(R.id.headerContainer).visibility = View.GONE
            // Sticky immersive mode hides the navigation bar and lets it reappear briefly on a
            // swipe before hiding again.
            window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            )
            // Ajustar el WebView para considerar la barra lateral con botón
            val webViewParams = webView.layoutParams as ConstraintLayout.LayoutParams
            // Dejar espacio a la derecha para la barra lateral con el botón "Salir"
            val rightMargin = 80
            // Margins are in pixels, so 80 here is 80 px on any screen density, leaving a strip on
            // the right for the Salir control. The portrait branch uses dimension resources
            // instead.
            webViewParams.setMargins(0, 0, rightMargin, 0)
            // Assigning the params back makes the WebView lay out again with the new margins.
            webView.layoutParams = webViewParams
            findViewById<com.google.android.material.floatingactionbutton.FloatingActionButton>(R.id.fabChat).visibility = View.GONE
        } else {
            // Cambiar a vertical
            requestedOrientation = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            btnRotate.setImageResource(R.drawable.ic_fullscreen)
            tvRotateText.text = "Pantalla Completa"
            // Mostrar header y FAB
            findViewById<LinearLayout>(R.id.headerContainer).visibility = View.VISIBLE
            // Clears the immersive flags so the system bars come back.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
            // Restaurar márgenes del modo vertical
            val webViewParams = webView.layoutParams as ConstraintLayout.LayoutParams
            // Left and right get dp_4 and bottom gets dp_80, each converted to pixels for this
            // screen, with no top margin.
            webViewParams.setMargins(
                resources.getDimensionPixelSize(R.dimen.dp_4),
                0,
                resources.getDimensionPixelSize(R.dimen.dp_4),
                resources.getDimensionPixelSize(R.dimen.dp_80)
            )
            webView.layoutParams = webViewParams
            findViewById<com.google.android.material.floatingactionbutton.FloatingActionButton>(R.id.fabChat).visibility = View.VISIBLE
        }
    }
    
    /**
     * Back works in priority order: leave landscape, then go back in web history, then close the
     * activity. The header back button follows the same path.
     */
    override fun onBackPressed() {
        if (isLandscape) {
            // Si está en horizontal, volver a vertical primero
            toggleScreenOrientation()
        } else if (webView.canGoBack()) {
            // Si puede volver atrás en el WebView, hacerlo
            webView.goBack()
        } else {
            // Si no puede, cerrar la activity
            super.onBackPressed()
        }
    }
    
    private fun setupChatButton() {
        val fab = findViewById<com.google.android.material.floatingactionbutton.FloatingActionButton>(R.id.fabChat)
        // Each tap builds a new dialog rather than reusing the previous one.
        fab.setOnClickListener {
            showChatDialog()
        }
    }
    
    /**
     * Builds a fresh full-screen dialog with its own WebView. That WebView is destroyed whenever
     * the dialog is dismissed, whether by the close button, by Back, or from onDestroy.
     */
    private fun showChatDialog() {
        val dlg = Dialog(this)
        chatDialog = dlg
        // The title feature must be requested before setContentView, or the dialog throws.
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dlg.setContentView(R.layout.dialog_chat)
        // The window is sized after its content is set, so the dialog fills the screen instead of
        // wrapping its content.
        dlg.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        
        val web = dlg.findViewById<WebView>(R.id.webViewChat)
        val settings = web.settings
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.loadWithOverviewMode = true
        // Wide viewport with overview mode fits a page designed for a wider screen into the
        // dialog's width.
        settings.useWideViewPort = true
        
        // Configurar WebViewClient para manejar enlaces
        web.webViewClient = WebViewClient()
        // The plain client keeps link navigation inside this dialog's WebView. None of the main
        // page's blocking or video handling applies here.
        web.loadUrl("https://chatroom.example/chat.html")
        
        dlg.findViewById<View>(R.id.btnClose).setOnClickListener { dlg.dismiss() }
        // Destroying the WebView on dismiss means repeated opens do not keep earlier chat WebViews
        // alive.
        dlg.setOnDismissListener { web.destroy() }
        dlg.show()
    }
    
    override fun onDestroy() {
        super.onDestroy()
        // Dismissing the chat dialog also destroys its WebView through the dismiss listener,
        // before the main WebView is destroyed.
        chatDialog?.dismiss()
        webView.destroy()
    }
}
