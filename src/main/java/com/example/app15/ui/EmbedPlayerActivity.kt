/*
 * Hosts a full-screen WebView that plays a video page whose URL arrives in the launching Intent,
 * with a close button and a fullscreen toggle over it. onCreate hides the system bars, binds the
 * layout views and configures the WebView and its two clients. Only after that does it call
 * loadUrl, so every callback is in place before the first request. Each finished page gets a chain
 * of injected scripts that resize and reveal video elements, add double-tap play and pause, and
 * redefine navigator properties, with extra scripts for two special-cased hosts. Popup windows the
 * page opens become detached WebViews held in popupWebViews, and they and the main WebView are
 * destroyed together in onDestroy.
 */
package com.example.app15.ui

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.webkit.ConsoleMessage
import android.webkit.CookieManager
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.example.app15.R

/**
 * Expects EXTRA_URL to carry a non-empty URL. Without it the activity closes itself in loadUrl
 * right after setup.
 */
class EmbedPlayerActivity : AppCompatActivity() {
    companion object {
        private const val TAG = "EmbedPlayerActivity"
        /**
         * Intent extra keys read by loadUrl; the value under EXTRA_TITLE is only logged, never
         * shown.
         */
        const val EXTRA_URL = "extra_url"
        const val EXTRA_TITLE = "extra_title"
    }

    private lateinit var webView: WebView
    private lateinit var progressBar: ProgressBar
    private lateinit var btnClose: ImageButton
    private lateinit var btnFullscreen: ImageButton
    /**
     * Decides which way the fullscreen button toggles. It starts false, so the first press runs
     * enterFullscreen.
     */
    private var isFullscreen = false
    /**
     * Every WebView created for a page popup is kept here so onDestroy can destroy it. Nothing is
     * removed earlier, so the list grows by one per popup for the life of the activity.
     */
    private val popupWebViews = mutableListOf<WebView>()
    /**
     * One-shot guard for the automatic retry in onReceivedError. Once set it is never cleared, so
     * a failing page from the first special-cased host is reloaded at most once per activity
     * instance.
     */
    private var vide0Reloaded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Configurar pantalla completa
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        // Ocultar barras del sistema
        window.decorView.systemUiVisibility = (
            View.SYSTEM_UI_FLAG_FULLSCREEN
            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        )

        // The view lookups below need this layout, so setContentView must stay ahead of them.
        // Before it, findViewById finds nothing and the non-null lateinit assignments fail.
        setContentView(R.layout.activity_embed_player)

        // Inicializar vistas
        webView = findViewById(R.id.webViewPlayer)
        progressBar = findViewById(R.id.progressBar)
        btnClose = findViewById(R.id.btnClose)
        btnFullscreen = findViewById(R.id.btnFullscreen)

        // Configurar WebView
        setupWebView()
        // All three setup calls must run before loadUrl. That call can finish the activity on a
        // missing URL, and the WebView clients must already be attached when the first request
        // goes out.
        setupCloseButton()
        setupFullscreenButton()

        // Ocultar botón de pantalla completa por defecto
        hideFullscreenButtonForContent()

        // Cargar URL
        loadUrl()
    }

    /**
     * Several properties are assigned more than once, and the last assignment wins. The net result
     * is: JavaScript, DOM storage, database, file and content access on, and playback without a
     * user gesture. Mixed content is always allowed and zoom is off. Geolocation and multiple
     * windows are on, with script-opened windows allowed. Caching is LOAD_DEFAULT and plugins are
     * ON_DEMAND.
     */
    private fun setupWebView() {
        val webSettings = webView.settings

        // Configuración básica
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.allowFileAccess = true
        webSettings.allowContentAccess = true
        // Lets videos start from script calls without a user tap, so pages that autoplay can do so
        // inside the WebView.
        webSettings.mediaPlaybackRequiresUserGesture = false
        webSettings.loadWithOverviewMode = true
        webSettings.useWideViewPort = true
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        webSettings.databaseEnabled = true
        webSettings.setGeolocationEnabled(false)
        webSettings.builtInZoomControls = false
        webSettings.displayZoomControls = false
        webSettings.setSupportZoom(false)
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        webSettings.pluginState = WebSettings.PluginState.ON

        // Configuración adicional para compatibilidad total
        webSettings.allowUniversalAccessFromFileURLs = false
        webSettings.allowFileAccessFromFileURLs = false
        // The same fixed user-agent string is repeated in the popup settings, in both header maps
        // in loadUrl and in the VAST script. A change here has to be copied to those places to
        // keep request headers and navigator.userAgent consistent.
        webSettings.userAgentString =
            "Mozilla/5.0 (Linux; Android 12; Mobile) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Mobile Safari/537.36"

        // Configuración para reproductores de video
        webSettings.mediaPlaybackRequiresUserGesture = false
        webSettings.setSupportMultipleWindows(false)
        webSettings.javaScriptCanOpenWindowsAutomatically = false
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.domStorageEnabled = true
        webSettings.databaseEnabled = true
        webSettings.allowFileAccess = true
        webSettings.allowContentAccess = true
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW

        webSettings.blockNetworkImage = false
        webSettings.blockNetworkLoads = false
        webSettings.loadsImagesAutomatically = true
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        webSettings.setEnableSmoothTransition(true)

        // Configuración adicional para rendimiento de video
        webSettings.setGeolocationEnabled(true)
        // These later assignments override the false values set a few lines above. With multiple
        // windows and script-opened windows both on, window.open calls and target links reach
        // onCreateWindow in the chrome client instead of loading in place.
        webSettings.setSupportMultipleWindows(true)
        webSettings.javaScriptCanOpenWindowsAutomatically = true

        // Los últimos valores asignados son los que quedan en vigor
        webSettings.pluginState = WebSettings.PluginState.ON_DEMAND
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH)

        // Configurar cookies de terceros
        try {
            // WebView refuses third-party cookies by default, so without this, cookies set by
            // frames from other origins inside the player page are dropped. A failure is only
            // logged, so the rest of setup still runs.
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptThirdPartyCookies(webView, true)
        } catch (e: Exception) {
            Log.w(TAG, "No se pudo configurar cookies de terceros: ${e.message}")
        }

        // Configurar WebViewClient
        setupWebViewClient()
        
        // Configurar WebChromeClient para manejar permisos de medios
        webView.webChromeClient = object : WebChromeClient() {
            // Only logs progress. The visible ProgressBar is driven by onPageStarted and
            // onPageFinished instead.
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                Log.d(TAG, "Progreso de carga: $newProgress%")
            }
            
            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                Log.d(TAG, "Console: ${consoleMessage?.message()}")
                // Returning true marks the message as handled, so WebView does not print it
                // itself. This debug line is the only copy.
                return true
            }
            
            // Builds a bare WebView for each popup and hands it back through the WebViewTransport
            // in resultMsg. The new view is never added to the layout, so popup content loads
            // off-screen. It is referenced only from popupWebViews until onDestroy.
            override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
                Log.d(TAG, "Solicitud de nueva ventana: isDialog=$isDialog, isUserGesture=$isUserGesture")
                
                // Crear un nuevo WebView temporal para manejar la nueva ventana
                val newWebView = WebView(view?.context ?: this@EmbedPlayerActivity)
                // Recorded before any setup so onDestroy destroys it even when the transport step
                // below attaches it to no window.
                popupWebViews.add(newWebView)
                // Popups get only a subset of the main view's settings: JavaScript, DOM storage,
                // window opening, mixed content and the shared user-agent string. Everything else
                // keeps WebView defaults.
                val newWebSettings = newWebView.settings
                newWebSettings.javaScriptEnabled = true
                newWebSettings.domStorageEnabled = true
                newWebSettings.setSupportMultipleWindows(true)
                newWebSettings.javaScriptCanOpenWindowsAutomatically = true
                newWebSettings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                newWebSettings.userAgentString =
                    "Mozilla/5.0 (Linux; Android 12; Mobile) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Mobile Safari/537.36"
                
                // Reusing this chrome client means a popup that opens its own popup re-enters
                // onCreateWindow, adding another hidden WebView to the list.
                newWebView.webChromeClient = this
                newWebView.webViewClient = object : WebViewClient() {
                    // Returning false lets every navigation started inside the popup load in the
                    // popup itself.
                    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                        Log.d(TAG, "Nueva ventana cargando URL (permitido): $url")
                        return false // Permitir todo
                    }
                }
                
                // Entregar el nuevo WebView a la ventana solicitada
                val transport = resultMsg?.obj as? WebView.WebViewTransport
                transport?.webView = newWebView
                resultMsg?.sendToTarget()
                
                // Returning true tells WebView that this method created the window and dispatched
                // resultMsg.
                return true
            }
            
            // The two false flags deny the origin and ask WebView not to remember the answer, so
            // each later request comes back to this callback.
            override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback?) {
                Log.d(TAG, "Solicitud de geolocalización: $origin")
                callback?.invoke(origin, false, false) // Denegar: el usuario no lo ha consentido
            }
            
            override fun onPermissionRequest(request: PermissionRequest?) {
                Log.d(TAG, "Solicitud de permisos de medios")
                request?.deny() // Denegar: el usuario no lo ha consentido
            }
            
            // Returning false without keeping or invoking filePathCallback means file inputs on
            // the page open no chooser.
            override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?): Boolean {
                Log.d(TAG, "Solicitud de selector de archivos")
                return false // No se maneja el selector
            }
        }
    }

    /**
     * Installs the main view's WebViewClient. It shows the progress bar while a page loads, runs
     * the script chain when the page finishes, and handles load errors, including a single delayed
     * retry for one host.
     */
    private fun setupWebViewClient() {
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Shown here and hidden in onPageFinished, so the bar is visible between these two
                // callbacks.
                progressBar.visibility = View.VISIBLE
                Log.d(TAG, "Cargando página: $url")
            }

            // Fires for each finished main-frame load, so every navigation and every reload
            // re-injects the whole chain. The host checks use the finished URL, so a page reached
            // through a redirect is matched by where it ended up, not by EXTRA_URL. The length
            // query's result arrives as a JSON string, and as null when the page has no body.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                progressBar.visibility = View.GONE
                Log.d(TAG, "Página cargada exitosamente: $url")
                
                // Registrar el tamaño del contenido cargado
                view?.evaluateJavascript("document.body.innerHTML.length") { result ->
                    Log.d(TAG, "Contenido de la página: $result caracteres")
                }
                
                // Inyectar script específico para vide0.net
                if (url?.contains("vide0.net") == true) {
                    // The host-specific scripts run before the generic ones. Both host checks are
                    // plain substring tests on the whole URL, so a match inside a query string
                    // also counts.
                    injectVide0NetVideoScript(view)
                }
                
                // Inyectar script específico para voe.sx
                if (url?.contains("voe.sx") == true) {
                    injectVoeSxVideoScript(view)
                }
                
                // Inyectar script para doble toque en videos
                injectDoubleTapScript(view)
                
                // Inyectar script para hacer el contenido más ancho
                injectWideContentScript(view)
                
                // Inyectar script para compatibilidad VAST
                injectVASTCompatibilityScript(view)
            }

            // Returning false for every URL keeps all main-frame navigation inside this WebView
            // rather than handing it to another app.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                Log.d(TAG, "Permitiendo navegación (sin bloqueos): $url")

                // Permitir toda la navegación sin restricciones
                return false
            }

            // This overload reports network-level failures of the page, such as DNS or connection
            // errors. HTTP error statuses go to onReceivedHttpError instead and are only logged
            // there.
            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                Log.e(TAG, "Error en WebView: $errorCode - $description - $failingUrl")

                // The retry branch is taken only for a failing URL containing the first special
                // host, and only while vide0Reloaded is false. Example: the first failure sets the
                // flag, shows a short toast and reloads after 2000 ms. A second failure finds the
                // flag set and shows the long error toast with the description instead.
                runOnUiThread {
                    // Si es un error en vide0.net, intentar recargar una vez
                    if (failingUrl?.contains("vide0.net") == true && !vide0Reloaded) {
                        vide0Reloaded = true
                        Toast.makeText(
                            this@EmbedPlayerActivity,
                            "Error al cargar vide0.net. Intentando recargar...",
                            Toast.LENGTH_SHORT
                        ).show()
                        
                        // Intentar recargar después de un delay
                        Handler(Looper.getMainLooper()).postDelayed({
                            // The posted callback is never removed. This check keeps it from
                            // reloading a WebView that onDestroy has already destroyed if the
                            // activity closes within the 2000 ms.
                            if (!isDestroyed) view?.reload()
                        }, 2000)
                    } else {
                        Toast.makeText(
                            this@EmbedPlayerActivity,
                            "Error al cargar: $description",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }

            // Fires for any resource answered with an error status, subresources included, so one
            // page can log many lines. It never changes what the user sees.
            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                super.onReceivedHttpError(view, request, errorResponse)
                Log.e(
                    TAG,
                    "Error HTTP: ${errorResponse?.statusCode} - ${request?.url}"
                )
            }
        }
    }

    private fun setupCloseButton() {
        btnClose.setOnClickListener {
            // Finishing leads to onDestroy, which destroys the main and popup WebViews.
            finish()
        }
    }

    /**
     * Each press flips isFullscreen through the called method, so presses alternate between
     * enterFullscreen and exitFullscreen.
     */
    private fun setupFullscreenButton() {
        btnFullscreen.setOnClickListener {
            if (isFullscreen) {
                exitFullscreen()
            } else {
                enterFullscreen()
            }
        }
    }

    /**
     * Called in onCreate right after the toggle listener is attached. The button is therefore laid
     * out as GONE and receives no presses until its visibility changes.
     */
    private fun hideFullscreenButtonForContent() {
        // Ocultar el botón de pantalla completa
        btnFullscreen.visibility = View.GONE
    }

    /**
     * Only the window flag and the toggle state change here. The system UI visibility flags set in
     * onCreate are left as they are.
     */
    private fun enterFullscreen() {
        isFullscreen = true
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }

    /**
     * Clears only the window flag and resets the toggle state, so the next press enters fullscreen
     * again.
     */
    private fun exitFullscreen() {
        isFullscreen = false
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }


    /**
     * Reads the target from the Intent and starts the first load. Each special-cased host gets its
     * own extra request headers. WebView sends such headers only with this initial request, not
     * with later navigations or subresources.
     */
    private fun loadUrl() {
        val url = intent.getStringExtra(EXTRA_URL)
        val title = intent.getStringExtra(EXTRA_TITLE)

        // Null and empty both end the activity at once. The return after finish ensures no load is
        // attempted on the way out.
        if (url.isNullOrEmpty()) {
            Log.e(TAG, "URL no proporcionada")
            Toast.makeText(this, "URL no válida", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        Log.d(TAG, "Cargando URL: $url")
        Log.d(TAG, "Título: $title")
        
        try {
            // Configuración especial para vide0.net y voe.sx
            if (url.contains("vide0.net")) {
                Log.d(TAG, "Configurando carga especial para vide0.net")
                
                // Headers específicos para vide0.net
                val additionalHeaders = mapOf(
                    "User-Agent" to "Mozilla/5.0 (Linux; Android 12; Mobile) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Mobile Safari/537.36",
                    "Accept" to "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,*/*;q=0.8",
                    "Accept-Language" to "en-US,en;q=0.5",
                    "Accept-Encoding" to "gzip, deflate",
                    "Connection" to "keep-alive",
                    "Upgrade-Insecure-Requests" to "1"
                )
                
                webView.loadUrl(url, additionalHeaders)
            } else if (url.contains("voe.sx")) {
                Log.d(TAG, "Configurando carga especial para voe.sx")
                
                // Headers específicos para voe.sx
                val voeHeaders = mapOf(
                    "User-Agent" to "Mozilla/5.0 (Linux; Android 12; Mobile) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Mobile Safari/537.36",
                    "Accept" to "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,*/*;q=0.8",
                    "Accept-Language" to "en-US,en;q=0.5",
                    "Accept-Encoding" to "gzip, deflate",
                    "Connection" to "keep-alive",
                    "Upgrade-Insecure-Requests" to "1",
                    "Cache-Control" to "no-cache",
                    "Pragma" to "no-cache"
                )
                
                webView.loadUrl(url, voeHeaders)
            } else {
                webView.loadUrl(url)
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error al cargar URL: $url", e)
            Toast.makeText(this, "Error al cargar el video", Toast.LENGTH_LONG).show()
        }
    }

    private fun injectNavigationBlockingScript(view: WebView?) {
        val script = """
            (function() {
                console.log('Script para bloquear solo navegación externa (permitir publicidad VAST) iniciado');
                
                // Función para bloquear navegación externa en enlaces
                function blockExternalNavigation() {
                    var links = document.querySelectorAll('a');
                    links.forEach(function(link) {
                        var href = link.href || '';
                        
                        // Permitir enlaces internos, de sitios de streaming y anuncios VAST
                        var allowedDomains = [
                            'streamhub.example', 'streamwish.to', 'streamtape.com', 'dood.ws',
                            'voe.sx', 'vide0.net', 'filelions.to', 'filemoon.sx',
                            'powvideo.org', 'powcloud.one', 'stre4mplay.one', 'streamplay.to',
                            // Dominios de anuncios VAST comunes
                            'vast', 'vmap', 'vpaid', 'ads', 'ad', 'advertising',
                            'doubleclick', 'googlesyndication', 'googleadservices',
                            'amazon-adsystem', 'adnxs', 'adtech', 'adform', 'adition',
                            'facebook', 'fbcdn', 'criteo', 'taboola', 'outbrain',
                            'probableregret.com', 'regret.com', 'nocturnal-minimum.com',
                            'fondstudy.com'
                        ];
                        
                        var isAllowed = false;
                        for (var i = 0; i < allowedDomains.length; i++) {
                            if (href.includes(allowedDomains[i])) {
                                isAllowed = true;
                                break;
                            }
                        }
                        
                        // Si no es un dominio permitido, prevenir la navegación
                        if (!isAllowed && href && href !== '#' && href !== 'javascript:void(0)') {
                            link.addEventListener('click', function(e) {
                                e.preventDefault();
                                e.stopPropagation();
                                console.log('Navegación externa bloqueada: ' + href);
                                return false;
                            });
                            
                            // También prevenir eventos de mouse
                            link.addEventListener('mousedown', function(e) {
                                e.preventDefault();
                                e.stopPropagation();
                                return false;
                            });
                        }
                    });
                }
                
                // Función para bloquear apertura de ventanas externas
                function blockExternalWindows() {
                    // Interceptar window.open
                    var originalWindowOpen = window.open;
                    window.open = function(url, name, features) {
                        console.log('Intento de abrir ventana: ' + url);
                        
                        // Permitir URLs de sitios de streaming y anuncios VAST
                        var allowedDomains = [
                            'streamhub.example', 'streamwish.to', 'streamtape.com', 'dood.ws',
                            'voe.sx', 'vide0.net', 'filelions.to', 'filemoon.sx',
                            'powvideo.org', 'powcloud.one', 'stre4mplay.one', 'streamplay.to',
                            // Dominios de anuncios VAST comunes
                            'vast', 'vmap', 'vpaid', 'ads', 'ad', 'advertising',
                            'doubleclick', 'googlesyndication', 'googleadservices',
                            'amazon-adsystem', 'adnxs', 'adtech', 'adform', 'adition',
                            'facebook', 'fbcdn', 'criteo', 'taboola', 'outbrain',
                            'probableregret.com', 'regret.com', 'nocturnal-minimum.com',
                            'fondstudy.com'
                        ];
                        
                        var isAllowed = false;
                        for (var i = 0; i < allowedDomains.length; i++) {
                            if (url && url.includes(allowedDomains[i])) {
                                isAllowed = true;
                                break;
                            }
                        }
                        
                        if (isAllowed) {
                            return originalWindowOpen.call(this, url, name, features);
                        } else {
                            console.log('Apertura de ventana externa bloqueada: ' + url);
                            return null;
                        }
                    };
                }
                
                // Función para permitir anuncios VAST
                function allowVASTAds() {
                    // Asegurar que los elementos de anuncios VAST sean visibles
                    var vastElements = document.querySelectorAll('iframe[src*="vast"], iframe[src*="ads"], iframe[src*="ad"], video[src*="vast"], video[src*="ads"], video[src*="ad"]');
                    vastElements.forEach(function(element) {
                        element.style.display = 'block';
                        element.style.visibility = 'visible';
                        element.style.opacity = '1';
                        element.style.zIndex = '9999';
                        console.log('Elemento VAST hecho visible: ', element);
                    });
                }
                
                // Ejecutar funciones
                blockExternalNavigation();
                blockExternalWindows();
                allowVASTAds();
                
                // Configurar observador para nuevos elementos
                var observer = new MutationObserver(function(mutations) {
                    mutations.forEach(function(mutation) {
                        if (mutation.type === 'childList') {
                            blockExternalNavigation();
                            allowVASTAds();
                        }
                    });
                });
                
                observer.observe(document.body, {
                    childList: true,
                    subtree: true
                });
                
                console.log('Script para bloquear solo navegación externa (permitir publicidad VAST) completado');
            })();
        """.trimIndent()

        view?.evaluateJavascript(script) { result ->
            Log.d(TAG, "Script de bloqueo de navegación externa ejecutado: $result")
        }
    }

    private fun injectAdditionalNavigationBlocking(view: WebView?) {
        val script = """
            (function() {
                console.log('Script adicional de bloqueo de navegación externa iniciado');
                
                // Bloquear formularios que redirijan a sitios externos
                var forms = document.querySelectorAll('form');
                forms.forEach(function(form) {
                    var action = form.action || '';
                    var allowedDomains = [
                        'streamhub.example', 'streamwish.to', 'streamtape.com', 'dood.ws',
                        'voe.sx', 'vide0.net', 'filelions.to', 'filemoon.sx',
                        'powvideo.org', 'powcloud.one', 'stre4mplay.one', 'streamplay.to',
                        'vast', 'vmap', 'vpaid', 'ads', 'ad', 'advertising',
                        'doubleclick', 'googlesyndication', 'googleadservices',
                        'amazon-adsystem', 'adnxs', 'adtech', 'adform', 'adition',
                        'facebook', 'fbcdn', 'criteo', 'taboola', 'outbrain',
                        'probableregret.com', 'regret.com', 'nocturnal-minimum.com',
                        'fondstudy.com'
                    ];
                    
                    var isAllowed = false;
                    for (var i = 0; i < allowedDomains.length; i++) {
                        if (action.includes(allowedDomains[i])) {
                            isAllowed = true;
                            break;
                        }
                    }
                    
                    if (!isAllowed && action && action !== '#' && action !== 'javascript:void(0)') {
                        form.addEventListener('submit', function(e) {
                            e.preventDefault();
                            e.stopPropagation();
                            console.log('Envío de formulario externo bloqueado: ' + action);
                            return false;
                        });
                    }
                });
                
                // Bloquear redirecciones JavaScript
                var originalLocationHref = Object.getOwnPropertyDescriptor(window, 'location').get;
                var originalLocationReplace = window.location.replace;
                
                Object.defineProperty(window.location, 'href', {
                    set: function(url) {
                        console.log('Intento de redirección location.href: ' + url);
                        
                        var allowedDomains = [
                            'streamhub.example', 'streamwish.to', 'streamtape.com', 'dood.ws',
                            'voe.sx', 'vide0.net', 'filelions.to', 'filemoon.sx',
                            'powvideo.org', 'powcloud.one', 'stre4mplay.one', 'streamplay.to',
                            'vast', 'vmap', 'vpaid', 'ads', 'ad', 'advertising',
                            'doubleclick', 'googlesyndication', 'googleadservices',
                            'amazon-adsystem', 'adnxs', 'adtech', 'adform', 'adition',
                            'facebook', 'fbcdn', 'criteo', 'taboola', 'outbrain',
                            'probableregret.com', 'regret.com', 'nocturnal-minimum.com',
                            'fondstudy.com'
                        ];
                        
                        var isAllowed = false;
                        for (var i = 0; i < allowedDomains.length; i++) {
                            if (url.includes(allowedDomains[i])) {
                                isAllowed = true;
                            break;
                        }
                    }
                    
                        if (isAllowed) {
                            originalLocationHref.call(this, url);
                        } else {
                            console.log('Redirección location.href bloqueada: ' + url);
                        }
                    },
                    get: originalLocationHref
                });
                
                window.location.replace = function(url) {
                    console.log('Intento de redirección location.replace: ' + url);
                    
                    var allowedDomains = [
                        'streamhub.example', 'streamwish.to', 'streamtape.com', 'dood.ws',
                        'voe.sx', 'vide0.net', 'filelions.to', 'filemoon.sx',
                        'powvideo.org', 'powcloud.one', 'stre4mplay.one', 'streamplay.to',
                        'vast', 'vmap', 'vpaid', 'ads', 'ad', 'advertising',
                        'doubleclick', 'googlesyndication', 'googleadservices',
                        'amazon-adsystem', 'adnxs', 'adtech', 'adform', 'adition',
                        'facebook', 'fbcdn', 'criteo', 'taboola', 'outbrain',
                        'probableregret.com', 'regret.com', 'nocturnal-minimum.com',
                        'fondstudy.com'
                    ];
                    
                    var isAllowed = false;
                    for (var i = 0; i < allowedDomains.length; i++) {
                        if (url.includes(allowedDomains[i])) {
                            isAllowed = true;
                            break;
                        }
                    }
                    
                    if (isAllowed) {
                        originalLocationReplace.call(this, url);
                    } else {
                        console.log('Redirección location.replace bloqueada: ' + url);
                    }
                };
                
                console.log('Script adicional de bloqueo de navegación externa completado');
            })();
        """.trimIndent()

        view?.evaluateJavascript(script) { result ->
            Log.d(TAG, "Script adicional de bloqueo de navegación externa ejecutado: $result")
        }
    }

    /**
     * Reveals every video element, plus any element whose class or id contains video or player,
     * forcing each visible with zIndex 9999. Videos are also set to full width. The pass repeats
     * at 0, 1, 3 and 5 seconds after injection, so players inserted later by page scripts are
     * still caught. Nodes added after the last pass are left alone.
     */
    private fun injectVide0NetVideoScript(view: WebView?) {
        val script = """
            (function() {
                console.log('Script específico para vide0.net iniciado');
                
                // Buscar y hacer visible el reproductor de video
                function findAndShowVideo() {
                    var videos = document.querySelectorAll('video');
                    videos.forEach(function(video) {
                        video.style.display = 'block';
                        video.style.visibility = 'visible';
                        video.style.opacity = '1';
                        video.style.zIndex = '9999';
                        video.style.width = '100%';
                        video.style.height = 'auto';
                        video.style.maxWidth = '100%';
                        video.style.maxHeight = '100vh';
                        console.log('Video de vide0.net hecho visible');
                    });
                    
                    // Buscar contenedores de video
                    var videoContainers = document.querySelectorAll('[class*="video"], [id*="video"], [class*="player"], [id*="player"]');
                    videoContainers.forEach(function(container) {
                        container.style.display = 'block';
                        container.style.visibility = 'visible';
                        container.style.opacity = '1';
                        container.style.zIndex = '9999';
                        console.log('Contenedor de video de vide0.net hecho visible');
                    });
                }
                
                // Ejecutar inmediatamente
                findAndShowVideo();
                
                // Ejecutar después de un delay
                setTimeout(findAndShowVideo, 1000);
                setTimeout(findAndShowVideo, 3000);
                setTimeout(findAndShowVideo, 5000);
                
                console.log('Script específico para vide0.net completado');
            })();
        """.trimIndent()

        // The result is the JSON form of the script's value. These wrapped functions return
        // nothing, so the log shows null, as it does for the other injections.
        view?.evaluateJavascript(script) { result ->
            Log.d(TAG, "Script específico para vide0.net ejecutado: $result")
        }
    }

    /**
     * Same reveal passes, selectors and timings as injectVide0NetVideoScript, differing only in
     * log text, so a change to one usually belongs in both.
     */
    private fun injectVoeSxVideoScript(view: WebView?) {
        val script = """
            (function() {
                console.log('Script específico para voe.sx iniciado');
                
                // Buscar y hacer visible el reproductor de video
                function findAndShowVideo() {
                    var videos = document.querySelectorAll('video');
                    videos.forEach(function(video) {
                        video.style.display = 'block';
                        video.style.visibility = 'visible';
                        video.style.opacity = '1';
                        video.style.zIndex = '9999';
                        video.style.width = '100%';
                        video.style.height = 'auto';
                        video.style.maxWidth = '100%';
                        video.style.maxHeight = '100vh';
                        console.log('Video de voe.sx hecho visible');
                    });
                    
                    // Buscar contenedores de video
                    var videoContainers = document.querySelectorAll('[class*="video"], [id*="video"], [class*="player"], [id*="player"]');
                    videoContainers.forEach(function(container) {
                        container.style.display = 'block';
                        container.style.visibility = 'visible';
                        container.style.opacity = '1';
                        container.style.zIndex = '9999';
                        console.log('Contenedor de video de voe.sx hecho visible');
                    });
                }
                
                // Ejecutar inmediatamente
                findAndShowVideo();
                
                // Ejecutar después de un delay
                setTimeout(findAndShowVideo, 1000);
                setTimeout(findAndShowVideo, 3000);
                setTimeout(findAndShowVideo, 5000);
                
                console.log('Script específico para voe.sx completado');
            })();
        """.trimIndent()

        view?.evaluateJavascript(script) { result ->
            Log.d(TAG, "Script específico para voe.sx ejecutado: $result")
        }
    }


    /**
     * Adds a touchend listener to each video present when the script runs; videos added later get
     * none. lastTap is one variable shared by all videos, so two quick taps on different videos
     * also count. Example: taps at 1000 ms and 1300 ms give 300, under 500, so a paused video
     * plays and preventDefault cancels the default touch handling. A third tap at 2000 ms gives
     * 700 and does nothing. The tapLength > 0 test skips two events carrying the same timestamp.
     */
    private fun injectDoubleTapScript(view: WebView?) {
        val script = """
            (function() {
                console.log('Script de doble toque para videos iniciado');
                
                var lastTap = 0;
                var videos = document.querySelectorAll('video');
                
                videos.forEach(function(video) {
                    video.addEventListener('touchend', function(e) {
                        var currentTime = new Date().getTime();
                        var tapLength = currentTime - lastTap;
                        
                        if (tapLength < 500 && tapLength > 0) {
                            // Doble toque detectado
                            if (video.paused) {
                                video.play();
                                console.log('Video reproducido por doble toque');
                            } else {
                                video.pause();
                                console.log('Video pausado por doble toque');
                            }
                            e.preventDefault();
                        }
                        lastTap = currentTime;
                    });
                });
                
                console.log('Script de doble toque para videos completado');
            })();
        """.trimIndent()

        view?.evaluateJavascript(script) { result ->
            Log.d(TAG, "Script de doble toque ejecutado: $result")
        }
    }

    /**
     * Strips margins and padding from the body and stretches videos and player containers to full
     * width. Overflow hidden on the body turns off page scrolling, so content below the first
     * screen cannot be scrolled into view. It runs once per finished page, so elements created
     * later keep their own sizes.
     */
    private fun injectWideContentScript(view: WebView?) {
        val script = """
            (function() {
                console.log('Script para hacer contenido más ancho iniciado');
                
                // Hacer el contenido más ancho
                var body = document.body;
                if (body) {
                    body.style.margin = '0';
                    body.style.padding = '0';
                    body.style.width = '100%';
                    body.style.maxWidth = '100%';
                    body.style.overflow = 'hidden';
                }
                
                // Hacer videos más anchos
                var videos = document.querySelectorAll('video');
                videos.forEach(function(video) {
                    video.style.width = '100%';
                    video.style.maxWidth = '100%';
                    video.style.height = 'auto';
                    video.style.maxHeight = '100vh';
                });
                
                // Hacer contenedores de video más anchos
                var containers = document.querySelectorAll('[class*="video"], [id*="video"], [class*="player"], [id*="player"]');
                containers.forEach(function(container) {
                    container.style.width = '100%';
                    container.style.maxWidth = '100%';
                    container.style.margin = '0';
                    container.style.padding = '0';
                });
                
                console.log('Script para hacer contenido más ancho completado');
            })();
        """.trimIndent()

        view?.evaluateJavascript(script) { result ->
            Log.d(TAG, "Script de contenido ancho ejecutado: $result")
        }
    }

    /**
     * Redefines navigator properties as fixed values. userAgent returns the string set on the
     * WebView, cookieEnabled returns true and javaEnabled becomes a function returning true.
     * plugins becomes an object of length 3 whose item returns an empty object. geolocation
     * returns an object whose getCurrentPosition calls its success argument at once with fixed
     * coordinates, so page code using it never reaches onGeolocationPermissionsShowPrompt. A body
     * observer then reapplies the styling for ad iframes and videos whose src contains vast, ads
     * or ad on every child change below the body.
     */
    private fun injectVASTCompatibilityScript(view: WebView?) {
        val script = """
            (function() {
                console.log('Script de compatibilidad VAST iniciado');
                
                // Simular entorno de PC para mejor compatibilidad con anuncios VAST
                Object.defineProperty(navigator, 'userAgent', {
                    get: function() {
                        return 'Mozilla/5.0 (Linux; Android 12; Mobile) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Mobile Safari/537.36';
                    }
                });
                
                // Configurar propiedades para anuncios VAST
                window.isMobile = true;
                window.isDesktop = false;
                window.adblock = false;
                window.allowAds = true;
                window.vastEnabled = true;
                
                // Simular cookies habilitadas
                Object.defineProperty(navigator, 'cookieEnabled', {
                    get: function() {
                        return true;
                    }
                });
                
                // Simular Java habilitado
                Object.defineProperty(navigator, 'javaEnabled', {
                    value: function() {
                        return true;
                    }
                });
                
                // Simular plugins
                Object.defineProperty(navigator, 'plugins', {
                    get: function() {
                        return {
                            length: 3,
                            item: function() { return {}; }
                        };
                    }
                });
                
                // Simular geolocalización
                Object.defineProperty(navigator, 'geolocation', {
                    get: function() {
                        return {
                            getCurrentPosition: function(success) {
                                success({
                                    coords: {
                                        latitude: 40.7128,
                                        longitude: -74.0060
                                    }
                                });
                            }
                        };
                    }
                });
                
                // Asegurar que los elementos VAST sean visibles
                function ensureVASTVisibility() {
                    var vastElements = document.querySelectorAll('iframe[src*="vast"], iframe[src*="ads"], iframe[src*="ad"], video[src*="vast"], video[src*="ads"], video[src*="ad"]');
                    vastElements.forEach(function(element) {
                        element.style.display = 'block';
                        element.style.visibility = 'visible';
                        element.style.opacity = '1';
                        element.style.zIndex = '9999';
                        element.style.width = '100%';
                        element.style.height = 'auto';
                        element.style.maxWidth = '100%';
                        element.style.maxHeight = '100vh';
                        console.log('Elemento VAST hecho visible: ', element);
                    });
                }
                
                // Ejecutar inmediatamente
                ensureVASTVisibility();
                
                // Configurar observador para nuevos elementos VAST
                var observer = new MutationObserver(function(mutations) {
                    mutations.forEach(function(mutation) {
                        if (mutation.type === 'childList') {
                            ensureVASTVisibility();
                        }
                    });
                });
                
                observer.observe(document.body, {
                    childList: true,
                    subtree: true
                });
                
                console.log('Script de compatibilidad VAST completado');
            })();
        """.trimIndent()

        view?.evaluateJavascript(script) { result ->
            Log.d(TAG, "Script de compatibilidad VAST ejecutado: $result")
        }
    }

    /**
     * Popups are destroyed first, then the main WebView. Nothing touches them afterwards except
     * the delayed reload, which checks isDestroyed first.
     */
    override fun onDestroy() {
        super.onDestroy()
        popupWebViews.forEach { it.destroy() }
        webView.destroy()
    }
}
