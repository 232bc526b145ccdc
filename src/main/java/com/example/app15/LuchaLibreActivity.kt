/*
 * Shows a fixed agenda page in a WebView, keeps navigation on an allowlist of hosts, and sends
 * anything that looks like a video to EmbedPlayerActivity. onCreate finds the views, registers a
 * JavaScript bridge named Android, configures the WebView through setupWebView and then calls
 * loadLuchaLibre. After each page finishes, injectVideoInterceptor installs page scripts that call
 * back through the bridge. Video detection runs on two paths that share the same substring tests:
 * the native one in shouldOverrideUrlLoading with isVideoUrl, and the page one in the injected
 * click, play and window.open hooks. isLandscape is the only UI mode state, and a separate chat
 * dialog owns a WebView of its own.
 */
package com.example.app15

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.os.Message
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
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
import com.google.android.material.floatingactionbutton.FloatingActionButton

class LuchaLibreActivity : AppCompatActivity() {
    
    private val TAG = "LuchaLibreActivity"
    /**
     * loadLuchaLibre loads this URL, and onReceivedError also uses it as a substring test: a
     * failing request counts only if its URL contains this whole string, query included, so a main
     * frame that was redirected elsewhere never matches.
     */
    private val LUCHA_LIBRE_URL = "https://moviesite.example/agenda/wwe.php?url=https://wrestling-blog.example/p/repe.html"
    
    // Dominios permitidos para la navegación interna (el host debe coincidir o ser subdominio)
    private val ALLOWED_DOMAINS = listOf(
        "moviesite.example",
        "streamwish.to",
        "streamtape.com",
        "dood.ws",
        "voe.sx",
        "vide0.net",
        "filelions.to",
        "filemoon.sx",
        "powvideo.org",
        "powcloud.one",
        "stre4mplay.one",
        "streamplay.to"
    )
    
    // Fragmentos de nombre de host de servidores de video conocidos
    private val ALLOWED_HOST_KEYWORDS = listOf(
        "vidcloud", "vidsharing", "vidbom", "vidtodo", "vidlox", "vidguard",
        "vidnode", "vidnext", "vidlink", "vidshare", "vidstream", "vidtube",
        "vidup", "vidwatch", "vidplay", "vidpro", "vidpub"
    )
    
    /**
     * These lateinit views are assigned at the start of onCreate, before any listener or WebView
     * callback can run; reading one earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var webView: WebView
    private lateinit var progressBar: ProgressBar
    private lateinit var btnBack: ImageButton
    private lateinit var btnRotate: ImageButton
    private lateinit var tvRotateText: TextView
    
    /**
     * Tracks the mode last chosen by toggleScreenOrientation, not the device's real orientation;
     * it starts false, matching the portrait layout.
     */
    private var isLandscape = false
    /**
     * Holds the most recently shown chat dialog so onDestroy can dismiss it; every showChatDialog
     * call overwrites it.
     */
    private var chatDialog: Dialog? = null
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lucha_libre)
        
        // Obtener referencias de las vistas
        webView = findViewById(R.id.webView)
        progressBar = findViewById(R.id.progressBar)
        btnBack = findViewById(R.id.btnBack)
        btnRotate = findViewById(R.id.btnRotate)
        tvRotateText = findViewById(R.id.tvRotateText)
        
        // Configurar botones
        btnBack.setOnClickListener {
            // Routes through the overridden onBackPressed, so the header button follows the same
            // order as the system back key: leave landscape, then go back in history, then finish.
            onBackPressed()
        }
        
        btnRotate.setOnClickListener {
            toggleScreenOrientation()
        }
        
        // Configurar botón de rotación en el contenedor
        val btnRotateContainer = findViewById<LinearLayout>(R.id.btnRotateContainer)
        // The container gets the same handler, so a tap on the label or padding around the icon
        // also toggles; a tap on btnRotate itself is consumed by the button's own listener, so the
        // two never fire for one tap.
        btnRotateContainer.setOnClickListener {
            toggleScreenOrientation()
        }
        
        // Configurar FAB del chat
        setupChatButton()
        
        // Configurar el WebView
        setupWebView()
        
        // Agregar interfaz JavaScript para detectar videos
        webView.addJavascriptInterface(object {
            // WebView calls bridge methods on a background thread, not the main thread, which is
            // why the body hops to runOnUiThread before starting an activity.
            @JavascriptInterface
            fun onVideoDetected(videoUrl: String) {
                // Whatever string the page script passes goes unchanged to openVideoInFullscreen;
                // neither isVideoUrl nor isAllowedNavigation is applied on this path.
                Log.d(TAG, "Video detectado via JavaScript: $videoUrl")
                runOnUiThread {
                    openVideoInFullscreen(videoUrl)
                }
            }
        }, "Android")
        
        // Runs after addJavascriptInterface, so the Android object already exists in the first
        // page, since an added interface only appears in pages loaded after the call.
        loadLuchaLibre()
    }
    
    /**
     * Suppresses the lint warning that enabling JavaScript triggers.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            allowFileAccess = false
            allowContentAccess = true
            loadsImagesAutomatically = true
            // Lets an https page load http subresources, such as embedded players or images,
            // instead of blocking them.
            mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            cacheMode = WebSettings.LOAD_DEFAULT
            
            setRenderPriority(WebSettings.RenderPriority.HIGH)
            setEnableSmoothTransition(true)
            
            setAllowUniversalAccessFromFileURLs(false)
            setAllowFileAccessFromFileURLs(false)
            
            // Evitar la apertura de ventanas emergentes
            javaScriptCanOpenWindowsAutomatically = false
        }
        
        // The client keeps its own pageLoaded flag; every onPageStarted resets it, including
        // navigations to other allowed hosts.
        webView.webViewClient = object : WebViewClient() {
            // False from onPageStarted until onPageFinished; onReceivedError reads it to decide
            // whether a failure still deserves a dialog.
            private var pageLoaded = false
            
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // The bar shows for every navigation, redirects and internal links included, and
                // is hidden again in onPageFinished or by the timeout in loadLuchaLibre.
                progressBar.visibility = View.VISIBLE
                pageLoaded = false
                Log.d(TAG, "Cargando página: $url")
            }
            
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                progressBar.visibility = View.GONE
                pageLoaded = true
                Log.d(TAG, "Página cargada: $url")
                // Inyectar JavaScript para interceptar clicks en enlaces de video, ya en la página cargada
                injectVideoInterceptor()
            }
            
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // A request with no URL returns false, which lets the WebView handle it normally.
                val url = request?.url?.toString() ?: return false
                Log.d(TAG, "Navegando a: $url")
                
                // Si es una URL de video, abrirla en pantalla completa
                if (isVideoUrl(url)) {
                    openVideoInFullscreen(url)
                    return true
                }
                
                // Permitir navegación normal del sitio principal y servidores de video conocidos
                return if (isAllowedNavigation(request.url)) {
                    Log.d(TAG, "Permitiendo navegación interna para: $url")
                    // Permitir la navegación
                    false
                } else {
                    // Returning true cancels the load and nothing is shown to the user, so the tap
                    // appears to do nothing.
                    Log.d(TAG, "Bloqueando navegación externa: $url")
                    // Bloquear navegación a sitios externos
                    true
                }
            }
            
            // This overload is called for subresources as well as the main frame, which is why the
            // checks below filter before any dialog is shown.
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                Log.e(TAG, "Error en WebView: ${error?.description} para URL: ${request?.url}")
                
                // Solo mostrar error si es la página principal en el marco principal y la página no se cargó completamente
                val isImportantError = request?.url?.toString()?.contains(LUCHA_LIBRE_URL) == true &&
                                      request?.isForMainFrame == true
                
                // No mostrar error si la página ya se cargó correctamente
                if (pageLoaded) {
                    Log.d(TAG, "Ignorando error de recurso secundario - página ya cargada")
                    return
                }
                
                // After the early return above, !pageLoaded is always true here, so only
                // isImportantError decides.
                if (isImportantError && !pageLoaded) {
                    // WebViewClient callbacks already arrive on the main thread, so runOnUiThread
                    // runs the block immediately. Each qualifying error shows another dialog.
                    runOnUiThread {
                        showErrorDialog("Error al cargar Lucha Libre", 
                            "Verifica tu conexión a internet e intenta nuevamente.")
                    }
                }
            }
            
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                Log.w(TAG, "Error SSL detectado: ${error?.primaryError}")
                // Rechazar conexiones con certificados inválidos
                handler?.cancel()
            }
            
            override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                // HTTP status errors such as 404 or 500 are logged and never reach
                // showErrorDialog.
                Log.w(TAG, "Error HTTP: ${errorResponse?.statusCode} para ${request?.url}")
                // Solo se registra el error, sin interrumpir la navegación
            }
        }
        
        webView.webChromeClient = object : WebChromeClient() {
            override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
                Log.d(TAG, "JavaScript Alert: $message")
                // confirm resolves the alert at once, so page script continues as if OK had been
                // pressed; returning true tells WebView the app handled it, so no dialog appears.
                result?.confirm()
                return true
            }
            
            override fun onJsConfirm(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
                Log.d(TAG, "JavaScript Confirm: $message")
                // Every confirm() call in the page therefore returns true without the user seeing
                // a prompt.
                result?.confirm()
                return true
            }
            
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Logging only; the progress bar is driven by page start, page finish and the
                // timeout, not by this percentage.
                Log.d(TAG, "Progreso de carga: $newProgress%")
            }
            
            // Bloquear apertura de nuevas ventanas
            override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
                Log.d(TAG, "Bloqueando nueva ventana")
                // Returning false tells WebView no new window was created, so the request gets no
                // second WebView.
                return false
            }
        }
    }
    
    /**
     * Called from onCreate and from the Retry button in showErrorDialog, both on the main thread.
     */
    private fun loadLuchaLibre() {
        try {
            Log.d(TAG, "Cargando Lucha Libre: $LUCHA_LIBRE_URL")
            
            // Both callers are on the main thread, so this block runs inline, and an exception
            // from loadUrl reaches the catch below.
            runOnUiThread {
                progressBar.visibility = View.VISIBLE
                
                // Configurar timeout de carga
                webView.postDelayed({
                    // After 15000 ms the bar is hidden if it is still visible; the load itself is
                    // not stopped and no dialog is shown. Each call posts its own timer and none
                    // is removed, so a timer from an earlier call can also fire during a later
                    // load.
                    if (progressBar.visibility == View.VISIBLE) {
                        Log.w(TAG, "Timeout de carga detectado")
                        progressBar.visibility = View.GONE
                    }
                }, 15000) // 15 segundos timeout
                
                webView.loadUrl(LUCHA_LIBRE_URL)
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error al cargar Lucha Libre", e)
            progressBar.visibility = View.GONE
            showErrorDialog("Error", "No se pudo cargar Lucha Libre: ${e.message}")
        }
    }
    
    /**
     * The script climbs from the click target to the nearest anchor, tests its pathname for video
     * extensions and its full href for host substrings, then cancels the click and calls
     * Android.onVideoDetected. It also adds a play listener to every existing video and, through a
     * MutationObserver on the body, to videos inside nodes added later; a video with an empty src
     * reports nothing. The extension and host lists copy isVideoUrl and must change together with
     * it.
     */
    private fun injectVideoInterceptor() {
        // Inyectar JavaScript para interceptar clicks en enlaces de video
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
                            url.includes('moviesite.example/e/verr.php') ||
                            url.includes('moviesite.example/e/verrr.php') ||
                            url.includes('moviesite.example/e/ver.php')) {
                            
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
                               url.includes('moviesite.example/e/'))) {
                        Android.onVideoDetected(url);
                        return null;
                    }
                    // Bloquear cualquier otra ventana nueva
                    return null;
                };
            })();
        """.trimIndent()
        
        // Runs the script in the current page's main frame; the null callback ignores the result.
        // The replaced window.open returns null in both branches, so page script never gets a
        // window back; it reports URLs matching the host list or the broader moviesite.example/e/
        // prefix and drops all others.
        webView.evaluateJavascript(jsCode, null)
    }
    
    /**
     * Example: player.moviesite.example ends with .moviesite.example and passes;
     * othermoviesite.example is neither equal to nor a subdomain of a listed domain and fails that
     * test. The keyword test matches anywhere in the host, so myvidcloud.example passes.
     */
    private fun isAllowedNavigation(uri: Uri): Boolean {
        // A missing scheme, or any scheme other than http and https, such as about or intent,
        // returns false, and the navigation is blocked.
        val scheme = uri.scheme?.lowercase() ?: return false
        if (scheme != "http" && scheme != "https") return false
        // Both sides are lowercase, since the list entries are written in lowercase; a URI with no
        // host is blocked.
        val host = uri.host?.lowercase() ?: return false
        return ALLOWED_DOMAINS.any { host == it || host.endsWith(".$it") } ||
               ALLOWED_HOST_KEYWORDS.any { host.contains(it) }
    }
    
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
               url.contains("moviesite.example/e/verr.php") ||
               url.contains("moviesite.example/e/verrr.php") ||
               url.contains("moviesite.example/e/ver.php")
    }
    
    /**
     * The URL and a fixed title go to EmbedPlayerActivity under the keys extra_url and
     * extra_title. If starting it throws, ACTION_VIEW hands the URL to any app that handles it; if
     * that also fails, both errors are only logged and the user sees nothing.
     */
    private fun openVideoInFullscreen(videoUrl: String) {
        try {
            Log.d(TAG, "Abriendo video en pantalla completa: $videoUrl")
            
            val intent = Intent(this, EmbedPlayerActivity::class.java).apply {
                putExtra("extra_url", videoUrl)
                putExtra("extra_title", "Lucha Libre")
            }
            startActivity(intent)
            
        } catch (e: Exception) {
            Log.e(TAG, "Error al abrir video en pantalla completa", e)
            
            // Como fallback, intentar abrirlo en un navegador externo
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl))
                startActivity(intent)
            } catch (e2: Exception) {
                Log.e(TAG, "Error al abrir en navegador externo", e2)
            }
        }
    }
    
    /**
     * setCancelable(false) means back and outside taps do not close the dialog. Retry calls
     * loadLuchaLibre again, which posts another timeout, and Cancel finishes the activity.
     */
    private fun showErrorDialog(title: String, message: String) {
        AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton("Reintentar") { _, _ ->
                loadLuchaLibre()
            }
            .setNegativeButton("Cancelar") { _, _ ->
                finish()
            }
            .setCancelable(false)
            .show()
    }
    
    /**
     * Landscape hides the header and chat button, sets immersive system UI flags and sets the
     * WebView's right margin. Portrait restores all three, taking its margins from dimension
     * resources. The button icon and label always show the action the next tap will take.
     */
    private fun toggleScreenOrientation() {
        isLandscape = !isLandscape
        if (isLandscape) {
            // Cambiar a horizontal e inmersivo
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            btnRotate.setImageResource(R.drawable.ic_close)
            tvRotateText.text = "Salir"
            
            // Ocultar elementos de la UI
            findViewById<LinearLayout>(R.id.headerContainer).visibility = View.GONE
            findViewById<FloatingActionButton>(R.id.fabChat).visibility = View.GONE
            
            // Modo inmersivo
            window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            )
            
            // Ajustar el margen del WebView
            val webViewLayoutParams = webView.layoutParams as ConstraintLayout.LayoutParams
            // setMargins takes pixels, so this 80 is raw pixels, unlike the dimension resources
            // used in the portrait branch.
            webViewLayoutParams.setMargins(0, 0, 80, 0)
            // Setting layoutParams again makes the view re-layout with the new margins; changing
            // the object alone would not.
            webView.layoutParams = webViewLayoutParams
            
        } else {
            // Cambiar a vertical
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            btnRotate.setImageResource(R.drawable.ic_fullscreen)
            tvRotateText.text = "Pantalla Completa"
            
            // Mostrar elementos de la UI
            findViewById<LinearLayout>(R.id.headerContainer).visibility = View.VISIBLE
            findViewById<FloatingActionButton>(R.id.fabChat).visibility = View.VISIBLE
            
            // Restaurar la UI
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
            
            // Restaurar el margen del WebView
            val webViewLayoutParams = webView.layoutParams as ConstraintLayout.LayoutParams
            // Left and right get dp_4, top 0 and bottom dp_80, all converted to pixels by
            // getDimensionPixelSize.
            webViewLayoutParams.setMargins(
                resources.getDimensionPixelSize(R.dimen.dp_4), 
                0, 
                resources.getDimensionPixelSize(R.dimen.dp_4), 
                resources.getDimensionPixelSize(R.dimen.dp_80)
            )
            webView.layoutParams = webViewLayoutParams
        }
    }
    
    /**
     * In landscape, back only returns to portrait; after that it walks WebView history, and only
     * when none is left does the default handler finish the activity.
     */
    override fun onBackPressed() {
        if (isLandscape) {
            toggleScreenOrientation()
        } else if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }
    
    private fun setupChatButton() {
        val fabChat = findViewById<FloatingActionButton>(R.id.fabChat)
        fabChat.setOnClickListener {
            showChatDialog()
        }
    }
    
    /**
     * Each tap builds a new dialog with a new WebView and reloads the chat page. The default
     * WebViewClient keeps links inside that WebView, and isAllowedNavigation is not applied there.
     */
    private fun showChatDialog() {
        val dialog = Dialog(this)
        chatDialog = dialog
        // requestWindowFeature must come before setContentView, or the framework throws
        // AndroidRuntimeException.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_chat)
        
        // Configurar el tamaño de la ventana
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        
        // Configurar el WebView del chat
        val chatWebView = dialog.findViewById<WebView>(R.id.webViewChat)
        val webSettings = chatWebView.settings
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        // With useWideViewPort, overview mode zooms the page out so its full width fits the
        // dialog.
        webSettings.loadWithOverviewMode = true
        webSettings.useWideViewPort = true
        
        // Cargar la URL del chat
        chatWebView.webViewClient = WebViewClient()
        chatWebView.loadUrl("https://chatsite.example/chat.html")
        
        // Configurar botón de cerrar
        val btnClose = dialog.findViewById<View>(R.id.btnClose)
        btnClose.setOnClickListener {
            dialog.dismiss()
        }
        // The listener runs however the dialog closes, whether by the close button, the back key
        // or onDestroy, so the chat WebView is destroyed every time.
        dialog.setOnDismissListener { chatWebView.destroy() }
        
        dialog.show()
    }
    
    override fun onDestroy() {
        super.onDestroy()
        // Dismissing triggers the listener above, which destroys the chat WebView; the main
        // WebView is destroyed last and must not be used after this.
        chatDialog?.dismiss()
        webView.destroy()
    }
}
