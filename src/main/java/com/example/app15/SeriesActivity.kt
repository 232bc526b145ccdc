package com.example.app15

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.Window
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.app15.adapters.CategoryAdapter
import com.example.app15.adapters.MinimalCategoryAdapter
import com.example.app15.adapters.SeriesCarouselAdapter
import com.example.app15.data.Category
import com.example.app15.data.FavoritesTvShowManager
import com.example.app15.data.MovieRepository
import com.example.app15.data.Title
import com.example.app15.data.TvShow
import com.example.app15.data.TvShowRepository
import com.example.app15.data.WatchedEpisodesManager
import com.example.app15.models.Content
import com.example.app15.models.TmdbTvShow
import com.example.app15.ui.TvShowAdapter
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class SeriesActivity : AppCompatActivity() {

    // Estado de carga
    private var isLoading = false
    // The load in flight. A new search, a cleared search or a category cancels it and clears
    // isLoading, so the new list is neither dropped nor overwritten by it; a cancelled load shows
    // no error and its finally leaves the flag and the spinner to the new one.
    private var loadJob: Job? = null
    private val TAG = "SeriesActivity"
    
    // Caché de series
    private var cachedTvShows: List<TvShow>? = null
    private var cachedCarouselShows: List<TvShow>? = null
    private var cachedMainShows: List<TvShow>? = null
    
    // Adaptadores
    internal lateinit var adapter: TvShowAdapter
    private lateinit var recyclerView: RecyclerView
    private lateinit var minimalCategoryAdapter: MinimalCategoryAdapter
    private lateinit var tvShowRepository: TvShowRepository
    
    // Movie repository for categories
    private lateinit var movieRepository: MovieRepository
    private lateinit var favoritesManager: FavoritesTvShowManager
    private var isShowingTmdbShows = false
    
    // Carousel
    private var carouselRecyclerView: RecyclerView? = null
    private var carouselAdapter: SeriesCarouselAdapter? = null

    // Control de paginación
    internal var currentPage = 1
    internal var searchQuery = ""
    internal var currentGenreId: Int? = null
    private var lastCacheTime = 0L
    private var lastCarouselCacheTime = 0L
    /**
     * This is an Int: 6 * 60 * 60 * 1000 = 21,600,000 ms, well inside Int range. It is widened
     * when compared with the Long time difference.
     */
    private val CACHE_DURATION = 6 * 60 * 60 * 1000 // 6 horas
    private lateinit var watchedEpisodesManager: WatchedEpisodesManager
    
    // Control de diálogos
    private var hasShownDialog = false
    
    // Contador de acciones
    private var actionCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_series)
        
        try {
            // Inicializar repositorios
            setupTelegramButton()
            tvShowRepository = TvShowRepository()
            movieRepository = MovieRepository()
            favoritesManager = FavoritesTvShowManager(this)
            watchedEpisodesManager = WatchedEpisodesManager(this)
            
            // Configurar componentes
            setupRecyclerView()
            setupMinimalCategories()
            
            // Configurar búsqueda y botones
            setupSearch()
            setupRetryButton()
            setupHomeButton()
            setupChatButton()
            
            // Configurar botón de categorías
            setupCategoriesButton()
            
            // Configurar botón de favoritos
            setupFavoritesButton()
            
            // Configurar botón para limpiar episodios marcados como vistos
            setupClearWatchedButton()
            
            // Restaurar estado si existe
            if (savedInstanceState != null) {
                currentPage = savedInstanceState.getInt("currentPage", 1)
                searchQuery = savedInstanceState.getString("searchQuery", "")
                // -1 marks "no genre", matching what onSaveInstanceState writes. A genre id of -1
                // therefore cannot round-trip.
                currentGenreId = if (savedInstanceState.getInt("currentGenreId", -1) == -1) null
                    else savedInstanceState.getInt("currentGenreId")
                
                Log.d(TAG, "Estado restaurado - página: $currentPage, búsqueda: '$searchQuery'")
            }
            
            // Verificar si se necesita precargar datos
            val shouldPreload = intent.getBooleanExtra("preload_content", false)
            
            // Cargar datos iniciales
            if (shouldPreload) {
                Log.d(TAG, "Precargando contenido de series...")
            }
            loadInitialShows()
        } catch (e: Exception) {
            Log.e(TAG, "Error en onCreate de SeriesActivity", e)
            
            // Hubo un error crítico, reinicializar al menos los repositorios
            tvShowRepository = TvShowRepository()
            movieRepository = MovieRepository()
            favoritesManager = FavoritesTvShowManager(this)
        }
    }
    
    private fun setupTelegramButton() {
        val fabTelegram = findViewById<FloatingActionButton>(R.id.fabTelegram)
        fabTelegram.setOnClickListener {
            try {
                val url = "https://t.me/example_channel"
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(intent)
            } catch (e: Exception) {
                // startActivity throws when no installed app can handle the link, so the user sees
                // a message instead of a crash.
                Toast.makeText(this, "No se pudo abrir Telegram", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun setupHomeButton() {
        val btnHome = findViewById<LinearLayout>(R.id.btnHome)
        btnHome.setOnClickListener {
            // Volver a la pantalla principal
            val intent = Intent(this, MainActivity::class.java).apply {
                // CLEAR_TOP brings an existing MainActivity to the front and removes the
                // activities above it. finish() also removes this one.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            startActivity(intent)
            finish()
        }
    }
    
    private fun setupRetryButton() {
        val btnRetry = findViewById<MaterialButton>(R.id.btnRetry)
        btnRetry.setOnClickListener { loadInitialShows() }
    }
    
    private fun setupChatButton() {
        val btnChat = findViewById<LinearLayout>(R.id.btnChat)
        val chatIcon = findViewById<ImageView>(R.id.chatIcon)
        
        // Aplicar la animación pulse al icono
        val pulseAnimation = AnimationUtils.loadAnimation(this, R.anim.chat_pulse)
        chatIcon.startAnimation(pulseAnimation)
        
        // Configurar el clic para abrir el modal
        btnChat.setOnClickListener {
            showChatDialog()
        }
    }
    
    private fun showChatDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_chat)
        
        // Configurar el tamaño del diálogo
        dialog.window?.setLayout(
            android.view.ViewGroup.LayoutParams.MATCH_PARENT,
            android.view.ViewGroup.LayoutParams.MATCH_PARENT
        )
        
        // Configurar el WebView
        val webView = dialog.findViewById<WebView>(R.id.webViewChat)
        val webSettings: WebSettings = webView.settings
        // The chat page needs JavaScript and DOM storage. The default WebViewClient keeps link
        // navigation inside the WebView rather than handing it to a browser.
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        
        // Ajustar el contenido al ancho de la pantalla
        webSettings.loadWithOverviewMode = true
        webSettings.useWideViewPort = true
        
        // Configurar WebViewClient
        webView.webViewClient = WebViewClient()
        
        // Cargar el chat en el WebView
        webView.loadUrl("https://chat-site.example/chat.html")
        
        // Configurar el botón de cerrar
        dialog.findViewById<View>(R.id.btnClose).setOnClickListener {
            dialog.dismiss()
        }
        
        dialog.show()
    }
    
    private fun showError() {
        // The error view and the list are always toggled together, so exactly one of them is
        // visible.
        findViewById<View>(R.id.errorContainer).visibility = View.VISIBLE
        findViewById<View>(R.id.rvSeries).visibility = View.GONE
    }

    private fun hideError() {
        findViewById<View>(R.id.errorContainer).visibility = View.GONE
        findViewById<View>(R.id.rvSeries).visibility = View.VISIBLE
    }

    private fun setupRecyclerView() {
        recyclerView = findViewById(R.id.rvSeries)
        
        // Crear el adaptador
        adapter = TvShowAdapter()
        
        // Configurar el gestor de favoritos para el adaptador
        adapter.setFavoritesManager(favoritesManager, "SeriesActivity")
        
        // Configurar el adaptador y el layout manager
        recyclerView.adapter = adapter
        // The grid uses three columns; the scroll threshold in onScrolled is sized against this
        // span count.
        recyclerView.layoutManager = GridLayoutManager(this, 3) // 3 columnas
        
        // Configurar listener de scroll para infinito loading
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                
                val layoutManager = recyclerView.layoutManager as GridLayoutManager
                val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                val totalItemCount = layoutManager.itemCount
                
                // Si estamos cerca del final y no estamos cargando, cargar más
                if (!isLoading && lastVisibleItem >= totalItemCount - 4) {
                    loadMoreShows()
                }
            }
        })
    }
    
    private fun setupMinimalCategories() {
        try {
            // Crear el adaptador para categorías
            minimalCategoryAdapter = MinimalCategoryAdapter()
            
            // Configurar el RecyclerView con el adaptador
            val rvCategoriesHorizontal = findViewById<RecyclerView>(R.id.rvCategoriesHorizontal)
            rvCategoriesHorizontal.adapter = minimalCategoryAdapter
            rvCategoriesHorizontal.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            
            // Crear y establecer las categorías principales
            val mainCategories = listOf(
                Category(1, "Películas", "Películas de todos los géneros"),
                Category(2, "Series", "Series de televisión"),
                Category(3, "KDrama", "Dramas coreanos"),
                Category(4, "Novelas", "Novelas y telenovelas")
            )
            
            // Establecer las categorías en el adaptador
            minimalCategoryAdapter.setCategories(mainCategories)
            
            // Establecer la actividad actual como "SeriesActivity"
            minimalCategoryAdapter.setCurrentActivity("SeriesActivity")
            
            // Configurar clic en categoría
            minimalCategoryAdapter.setOnCategoryClickListener { category ->
                try {
                    // Manejar la navegación según la categoría elegida
                    when (category.name.lowercase()) {
                        "películas" -> {
                            // Navegar a la actividad de películas
                            val intent = Intent(this@SeriesActivity, MoviesActivity::class.java)
                            startActivity(intent)
                        }
                        "series" -> {
                            // Ya estamos en series, recargar desde la primera página
                            cancelLoading()
                            currentPage = 1
                            loadInitialShows()
                        }
                        "kdrama" -> {
                            // Navegar a la actividad de K-Drama
                            val intent = Intent(this@SeriesActivity, KdramaActivity::class.java)
                            startActivity(intent)
                        }
                        "novelas" -> {
                            // Navegar a la actividad de Novelas
                            val intent = Intent(this@SeriesActivity, NovelsActivity::class.java)
                            startActivity(intent)
                        }
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "Error al navegar a categoría: ${e.message}")
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error al configurar categorías minimalistas: ${e.message}")
        }
    }

    private fun setupSearch() {
        val etSearch = findViewById<EditText>(R.id.etSearch)
        // Both listeners capture searchJob, so pressing the IME search key cancels a pending
        // debounced search rather than running the same query twice.
        var searchJob: Job? = null
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            
            override fun afterTextChanged(s: Editable?) {
                searchJob?.cancel()
                // Each keystroke cancels the previous job, so only text left unchanged for 100 ms
                // is acted on. Empty text ends an active search (back to the main list; a box
                // emptied by a category choice keeps the category), and one-character queries are
                // ignored.
                searchJob = lifecycleScope.launch {
                    delay(100) // 100ms de debounce
                    val query = s.toString().trim()
                    if (query.isEmpty() && searchQuery.isNotEmpty()) {
                        cancelLoading()
                        currentPage = 1
                        adapter.clearShows()
                        searchQuery = ""
                        currentGenreId = null
                        loadInitialShows()
                    } else if (query.length >= 2) {
                        performSearch(query)
                    }
                }
            }
        })

        etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchJob?.cancel()
                performSearch(etSearch.text.toString().trim())
                true
            } else false
        }
    }
    
    /**
     * Every search restarts at page 1 and clears the genre, so search and genre filtering are
     * never active together.
     */
    internal fun performSearch(query: String) {
        cancelLoading()
        // Si la búsqueda está vacía, mostrar todas las series
        if (query.isEmpty()) {
            currentPage = 1
            adapter.clearShows()
            searchQuery = ""
            currentGenreId = null
            loadInitialShows() // Volver a mostrar todas las series
            return
        }
        
        Log.d(TAG, "Iniciando búsqueda de: '$query'")
            currentPage = 1
        adapter.clearShows()
        searchQuery = query
            currentGenreId = null
            loadInitialShows()
    }
    
    /**
     * Cancels the load in flight, so that the list about to replace it loads at once and no late
     * page of the old list lands in it.
     */
    private fun cancelLoading() {
        loadJob?.cancel()
        isLoading = false
    }

    internal fun loadInitialShows() {
        // Every loader shares this flag. A call made while a request is in flight is dropped, not
        // queued.
        if (isLoading) return
        
        val currentTime = System.currentTimeMillis()
        
        // The branch order sets precedence. An active search wins over a genre, a genre wins over
        // the cached main list, and only then is the network used.
        when {
            // Búsqueda activa
            searchQuery.isNotEmpty() -> loadSearchResults()
            // Categoría seleccionada
            currentGenreId != null -> loadShowsByGenre()
            // Usar caché si está disponible y no ha expirado (6 horas)
            cachedMainShows != null && currentTime - lastCacheTime < CACHE_DURATION -> {
                Log.d(TAG, "Usando caché de series principales")
                adapter.setShows(cachedMainShows!!)
                hideError()
            }
            // Cargar series principales
            else -> loadMainShows()
        }
    }
    
    private fun loadMainShows() {
        // The flag is set before launch, so scroll callbacks that arrive before the coroutine runs
        // are already blocked.
        isLoading = true
        
        // Mostrar indicador de carga
        findViewById<View>(R.id.progressBar).visibility = View.VISIBLE
        hideError()
        
        loadJob = lifecycleScope.launch {
            try {
                val popularShows = tvShowRepository.getTvShows(currentPage)
                
                Log.d(TAG, "Series principales encontradas: ${popularShows.size}")
                
                // An empty response is shown as an error and is not cached, so the next call goes
                // to the network again.
                if (popularShows.isEmpty()) {
                    showError()
                } else {
                    // Guardar en caché las series principales
                    cachedMainShows = popularShows
                    // The timestamp moves only on a successful, non-empty load, so a failure never
                    // extends the cache lifetime.
                    lastCacheTime = System.currentTimeMillis()
                    
                    // Actualizar adaptador
                    adapter.setShows(popularShows)
                    hideError()
                }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                Log.e(TAG, "Error al cargar series principales", e)
                showError()
            } finally {
                // The finally block clears the flag and hides the spinner in every outcome:
                // results, an empty list or an exception.
                if (isActive) {
                    isLoading = false
                    findViewById<View>(R.id.progressBar).visibility = View.GONE
                }
            }
        }
    }
    
    private fun loadSearchResults() {
        isLoading = true
        
        // Mostrar indicador de carga
        findViewById<View>(R.id.progressBar).visibility = View.VISIBLE
        hideError()
        
        loadJob = lifecycleScope.launch {
            try {
                val searchResults = tvShowRepository.searchTvShows(searchQuery, currentPage)
                
                Log.d(TAG, "Resultados de búsqueda encontrados: ${searchResults.size}")
                
                if (searchResults.isEmpty()) {
                    showError()
                } else {
                    // Actualizar adaptador
                    adapter.setShows(searchResults)
                    hideError()
                }
                
                // Mostrar mensaje de resultados
                val message = if (searchResults.isEmpty()) {
                    "No se encontraron series con '$searchQuery'"
                } else {
                    "Se encontraron ${searchResults.size} series:\n" + 
                    searchResults.take(3).joinToString("\n") { it.title.rendered } + 
                    if (searchResults.size > 3) "\n..." else ""
                }
                Toast.makeText(this@SeriesActivity, message, Toast.LENGTH_LONG).show()
                
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                Log.e(TAG, "Error en búsqueda", e)
                showError()
            } finally {
                if (isActive) {
                    isLoading = false
                    findViewById<View>(R.id.progressBar).visibility = View.GONE
                }
            }
        }
    }
    
    private fun loadShowsByGenre() {
        // The id is read once into a local, so the coroutine uses a fixed non-null value even if
        // the property changes later.
        val genreId = currentGenreId ?: return
        
        isLoading = true
        findViewById<View>(R.id.progressBar).visibility = View.VISIBLE
        hideError()
        
        loadJob = lifecycleScope.launch {
            try {
                val genreShows = tvShowRepository.getTvShowsByGenre(genreId, currentPage)
                
                Log.d(TAG, "Series del género encontradas: ${genreShows.size}")
                
                if (genreShows.isEmpty()) {
                    showError()
                } else {
                    // Actualizar adaptador
                    adapter.setShows(genreShows)
                    hideError()
                }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                Log.e(TAG, "Error al cargar series por género", e)
                showError()
            } finally {
                if (isActive) {
                    isLoading = false
                    findViewById<View>(R.id.progressBar).visibility = View.GONE
                }
            }
        }
    }
    
    private fun loadMoreShows() {
        if (isLoading) return // Evitar múltiples cargas simultáneas
        
        isLoading = true
        // The page is advanced before the coroutine starts so the request reads the new value. The
        // catch block steps it back, so a failed page is retried on the next scroll instead of
        // being skipped.
        currentPage++
        
        loadJob = lifecycleScope.launch {
            try {
                if (isShowingTmdbShows) {
                    // Si estamos mostrando estrenos de TMDB, seguir cargando más de la misma API
                    val popularShows = tvShowRepository.getPopularShows(currentPage)
                    val latestShows = tvShowRepository.getLatestShows(currentPage)
                    val returningShows = tvShowRepository.getReturningShows(currentPage)
                    // The three lists can share shows, so distinctBy keeps only the first copy of
                    // each id, in the order popular, latest, returning. Dates are compared as
                    // strings, newest first air date first, then newest last air date. This
                    // matches date order for yyyy-MM-dd values, and missing dates become "" and
                    // sort last.
                    val allShows = (popularShows.results + latestShows.results + returningShows.results)
                        .distinctBy { it.id }
                        .sortedWith(
                            compareByDescending<TmdbTvShow> { it.firstAirDate ?: "" }
                                .thenByDescending { it.lastAirDate ?: "" }
                        )
                    
                    // Convertir series de TMDB a modelo de la app
                    val tvShowModels = allShows.map { 
                        TvShow(
                            id = it.id,
                            poster = it.posterPath ?: "",
                            backdrop = it.backdropPath ?: "",
                            title = Title(it.name),
                            imdbRating = it.voteAverage.toString(),
                            ids = it.id.toString(), // Usamos el ID como referencia para la API
                            lastAirDate = it.lastAirDate ?: "", // Usar la fecha del último episodio emitido
                            firstAirDate = it.firstAirDate, // Fecha de estreno de la serie
                            content = Content(it.overview), // Usar la sinopsis real de la serie
                            idtmdb = it.id.toString(), // Guardar el ID de TMDB para mejor compatibilidad con la API
                            link = "",
                            slug = ""
                        )
                    }
                    
                    // addShows appends to the list already shown, while the initial loaders call
                    // setShows, which replaces it.
                    adapter.addShows(tvShowModels)
                } else {
                    // Cargar más resultados según el tipo de vista actual
                    val moreShows = when {
                        searchQuery.isNotEmpty() -> tvShowRepository.searchTvShows(searchQuery, currentPage)
                        // A smart cast is not possible on a mutable property, so !! relies on the
                        // null check in this same branch condition.
                        currentGenreId != null -> tvShowRepository.getTvShowsByGenre(currentGenreId!!, currentPage)
                        else -> tvShowRepository.getTvShows(currentPage)
                    }

                    adapter.addShows(moreShows)
                }
            } catch (e: Exception) {
                // Cancelled for a new list: no error, and the caller sets the page.
                if (e is CancellationException) throw e
                Toast.makeText(this@SeriesActivity, 
                    getString(R.string.error_loading_more_shows), 
                    Toast.LENGTH_SHORT).show()
                currentPage-- // Revertir el incremento de página en caso de error
            } finally {
                if (isActive) isLoading = false
            }
        }
    }
    
    // Función para cargar series en estreno desde Movie DB
    private fun loadLatestShows() {
        if (isLoading) return
        
        isLoading = true
        findViewById<View>(R.id.progressBar).visibility = View.VISIBLE
        hideError()
        
        lifecycleScope.launch {
            try {
                // Cargar series en estreno desde Movie DB
                val popularShows = tvShowRepository.getPopularShows(currentPage)
                val latestShows = tvShowRepository.getLatestShows(currentPage)
                val returningShows = tvShowRepository.getReturningShows(currentPage)
                // Same merge as in loadMoreShows: duplicates are removed by id, keeping the first
                // seen, then the list is sorted by first and last air date as strings, newest
                // first.
                val allShows = (popularShows.results + latestShows.results + returningShows.results)
                    .distinctBy { it.id }
                    .sortedWith(
                        compareByDescending<TmdbTvShow> { it.firstAirDate ?: "" }
                            .thenByDescending { it.lastAirDate ?: "" }
                    )
                
                Log.d(TAG, "Estrenos encontrados: ${allShows.size}")
                
                if (allShows.isEmpty()) {
                    showError()
                } else {
                    // Convertir series de TMDB a modelo de la app
                    val tvShowModels = allShows.map { 
                        TvShow(
                            id = it.id,
                            poster = it.posterPath ?: "",
                            backdrop = it.backdropPath ?: "",
                            title = Title(it.name),
                            imdbRating = it.voteAverage.toString(),
                            ids = it.id.toString(), // Usamos el ID como referencia para la API
                            lastAirDate = it.lastAirDate ?: "", // Usar la fecha del último episodio emitido
                            firstAirDate = it.firstAirDate, // Fecha de estreno de la serie
                            content = Content(it.overview), // Usar la sinopsis real de la serie
                            idtmdb = it.id.toString(), // Guardar el ID de TMDB para mejor compatibilidad con la API
                            link = "",
                            slug = ""
                        )
                    }
                    
                    adapter.setShows(tvShowModels)
                    
                    hideError()
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error al cargar estrenos", e)
                showError()
            } finally {
                isLoading = false
                findViewById<View>(R.id.progressBar).visibility = View.GONE
            }
        }
    }
    
    private fun setupCategoriesButton() {
        findViewById<LinearLayout>(R.id.btnCategories).setOnClickListener {
            showCategoriesDialog()
        }
    }
    
    private fun setupFavoritesButton() {
        findViewById<LinearLayout>(R.id.btnFavoritesTvShows).setOnClickListener {
            val intent = Intent(this, FavoritesTvShowActivity::class.java)
            startActivity(intent)
        }
    }
    
    private fun setupClearWatchedButton() {
        findViewById<CardView>(R.id.btnClearAllWatched).setOnClickListener {
            showClearWatchedDialog()
        }
    }
    
    private fun showClearWatchedDialog() {
        // Primero comprobar si hay episodios marcados como vistos
        val watchedEpisodes = watchedEpisodesManager.getWatchedEpisodes()
        
        // Returning early skips the confirmation dialog when there is nothing to clear.
        if (watchedEpisodes.isEmpty()) {
            Toast.makeText(this, "No hay episodios marcados como vistos", Toast.LENGTH_SHORT).show()
            return
        }
        
        // Crear el diálogo personalizado
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_clear_watched_episodes)
        
        // Fondo transparente para que funcionen las esquinas redondeadas
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        
        val btnConfirm = dialog.findViewById<CardView>(R.id.btnConfirmClear)
        val btnCancel = dialog.findViewById<CardView>(R.id.btnCancelClear)
        val tvTitle = dialog.findViewById<TextView>(R.id.tvDialogTitle)
        val tvMessage = dialog.findViewById<TextView>(R.id.tvDialogMessage)
        val ivStarIcon = dialog.findViewById<ImageView>(R.id.ivStarIcon)
        
        // Configurar el texto y la imagen
        tvTitle.text = "Limpiar Episodios Vistos"
        tvMessage.text = "¿Estás seguro de que quieres eliminar todos los episodios marcados como vistos? Esta acción no se puede deshacer."
        ivStarIcon.setImageResource(R.drawable.ic_star)
        ivStarIcon.setColorFilter(Color.parseColor("#FFD700"))
        
        btnConfirm.setOnClickListener {
            watchedEpisodesManager.clearAllWatchedEpisodes()
            Toast.makeText(this, "Todos los episodios vistos han sido eliminados", Toast.LENGTH_SHORT).show()
            // Refrescar la lista
            if (::adapter.isInitialized) {
                adapter.refreshFavorites() // Esto actualizará las estrellas
            }
            dialog.dismiss()
        }
        
        btnCancel.setOnClickListener {
            dialog.dismiss()
        }
        
        dialog.show()
    }
    
    private fun showCategoriesDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_categories)
        
        // Configurar el tamaño y estilo del diálogo
        dialog.window?.setLayout(
            android.view.ViewGroup.LayoutParams.MATCH_PARENT,
            android.view.ViewGroup.LayoutParams.MATCH_PARENT
        )
        // A transparent window background lets the layout's own background and corners show
        // instead of the default dialog frame.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        
        val rvCategories = dialog.findViewById<RecyclerView>(R.id.rvCategories)
        val progressBar = dialog.findViewById<View>(R.id.progressBar)
        
        val adapter = CategoryAdapter()
        rvCategories.adapter = adapter
        rvCategories.layoutManager = LinearLayoutManager(this)
        
        // Set up click listener
        adapter.setOnCategoryClickListener { category ->
            dialog.dismiss()
            loadSeriesByCategory(category)
        }
        
        dialog.findViewById<View>(R.id.btnClose).setOnClickListener {
            dialog.dismiss()
        }
        
        // Load categories from repository
        progressBar.visibility = View.VISIBLE
        // Categories are fetched directly, not in a coroutine, so the list is filled before show()
        // is called.
        val categories = movieRepository.getSeriesCategories()
        adapter.setCategories(categories)
        progressBar.visibility = View.GONE
        
        dialog.show()
    }
    
    /**
     * Setting currentGenreId and clearing searchQuery means later scroll pages come from
     * getTvShowsByGenre for this category.
     */
    private fun loadSeriesByCategory(category: Category) {
        cancelLoading()
        // Reset pagination
        currentPage = 1
        searchQuery = ""
        currentGenreId = category.id
        
        // Clear search field
        findViewById<EditText>(R.id.etSearch).setText("")
        
        // Clear current list
        adapter.clearShows()
        
        // Show progress
        isLoading = true
        findViewById<View>(R.id.progressBar).visibility = View.VISIBLE
        hideError()
        
        // Load series of this category
        loadJob = lifecycleScope.launch {
            try {
                val categorySeries = tvShowRepository.getTvShowsByGenre(category.id, currentPage)
                
                Log.d(TAG, "Series de ${category.name} encontradas: ${categorySeries.size}")
                
                if (categorySeries.isEmpty()) {
                    showError()
                    Toast.makeText(this@SeriesActivity, "No se encontraron series en la categoría ${category.name}", Toast.LENGTH_SHORT).show()
                } else {
                    // Update adapter
                    adapter.setShows(categorySeries)
                    hideError()
                    
                    // Show success message
                    Toast.makeText(this@SeriesActivity, "Mostrando ${categorySeries.size} series de ${category.name}", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                Log.e(TAG, "Error al cargar series por categoría", e)
                showError()
            } finally {
                if (isActive) {
                    isLoading = false
                    findViewById<View>(R.id.progressBar).visibility = View.GONE
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            // Refrescar favoritos al volver a la actividad
            if (::adapter.isInitialized) {
                adapter.refreshFavorites()
            }
            
            // Cargar datos solo si la lista está vacía
            if (!::adapter.isInitialized || adapter.itemCount == 0) {
                loadInitialShows()
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error en onResume", e)
            // Si hay error al actualizar, al menos intentar cargar datos
            loadInitialShows()
        }
    }
    
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        
        try {
        // Guardar estado actual
        outState.putInt("currentPage", currentPage)
        outState.putString("searchQuery", searchQuery)
        // Bundles cannot hold a null Int, so -1 stands for "no genre". onCreate and
        // onRestoreInstanceState map it back to null.
        outState.putInt("currentGenreId", currentGenreId ?: -1)
        outState.putBoolean("isLoading", isLoading)
            
            Log.d(TAG, "Estado guardado - página: $currentPage, búsqueda: '$searchQuery'")
        } catch (e: Exception) {
            Log.e(TAG, "Error al guardar estado", e)
        }
    }
    
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        
        try {
        // Restaurar estado
        currentPage = savedInstanceState.getInt("currentPage", 1)
        // getString with a default returns "" when the key is missing, so searchQuery is never
        // null.
        searchQuery = savedInstanceState.getString("searchQuery", "")
        
        val genreId = savedInstanceState.getInt("currentGenreId", -1)
        currentGenreId = if (genreId == -1) null else genreId
            
            // Calling setText fires the text watcher, which reruns queries of two or more
            // characters after the debounce.
            if (searchQuery.isNotEmpty()) {
            findViewById<EditText>(R.id.etSearch)?.setText(searchQuery)
            }
            
            Log.d(TAG, "Estado restaurado - página: $currentPage, búsqueda: '$searchQuery'")
        } catch (e: Exception) {
            Log.e(TAG, "Error al restaurar estado", e)
            // Establecer valores por defecto
            currentPage = 1
            searchQuery = ""
            currentGenreId = null
            isLoading = false
        }
    }
    
    override fun onBackPressed() {
        try {
        // Si hay una búsqueda activa, limpiarla al presionar atrás
        if (searchQuery.isNotEmpty()) {
            findViewById<EditText>(R.id.etSearch)?.setText("")
            performSearch("")
                return
        }
        super.onBackPressed()
        } catch (e: Exception) {
            Log.e(TAG, "Error en onBackPressed", e)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        
        try {
            // Liberar recursos
            if (isFinishing) {
                // Limpiar las referencias a caché cuando se destruye la actividad completamente
                cachedMainShows = null
                cachedTvShows = null
                cachedCarouselShows = null
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error al limpiar recursos", e)
        }
    }
    
    private fun navigateToSection(targetActivity: Class<*>) {
        val intent = Intent(this, targetActivity)
        startActivity(intent)
    }
}
