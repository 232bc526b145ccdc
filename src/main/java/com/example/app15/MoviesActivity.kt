/*
 * Shows a three-column grid of movies from MovieRepository in one of three modes: the main list, a
 * text search or a genre. It also runs a horizontal carousel that advances itself and fed with the
 * first ten movies of a loaded list, and a bottom bar that opens dialogs and other screens.
 * searchQuery and currentGenreId hold the mode, with search checked before genre.
 * loadInitialMovies fetches the first page, or reuses a six-hour cache for the main list.
 * loadMoreMovies appends later pages of the same mode as the grid nears its end. All loaders share
 * isLoading and loadJob. Every mode switch cancels the pending load, resets currentPage to 1 and
 * clears the adapter before loading.
 */
package com.example.app15

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.app15.adapters.CategoryAdapter
import com.example.app15.adapters.MinimalCategoryAdapter
import com.example.app15.adapters.MovieCarouselAdapter
import com.example.app15.data.Category
import com.example.app15.data.FavoritesManager
import com.example.app15.data.Movie
import com.example.app15.data.MovieRepository
import com.example.app15.ui.MovieAdapter
import com.example.app15.ui.MovieDetailActivity
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class MoviesActivity : AppCompatActivity() {
    /**
     * Grid adapter, created in setupRecyclerView. cancelLoading, onResume and every loader use it,
     * so setupRecyclerView must run before any of them.
     */
    private lateinit var adapter: MovieAdapter
    private lateinit var movieRepository: MovieRepository
    private lateinit var minimalCategoryAdapter: MinimalCategoryAdapter
    private lateinit var rvRecentMoviesCarousel: RecyclerView
    private lateinit var recentMoviesAdapter: MovieCarouselAdapter
    private var carouselAdapter: MovieCarouselAdapter? = null
    /**
     * One-based number of the page last requested for the current mode. loadMoreMovies raises it
     * before fetching and lowers it again if the fetch throws.
     */
    var currentPage = 1
    /**
     * A non-empty value means search mode. Both loadInitialMovies and loadMoreMovies test it
     * before currentGenreId, so a search wins over a genre when both are set.
     */
    var searchQuery = ""
    /**
     * A non-null value selects genre mode, but only while searchQuery is empty.
     */
    var currentGenreId: Int? = null
    private var isLoading = false
    /** The request in flight, which cancelLoading cancels when a new list replaces the grid. */
    private var loadJob: Job? = null
    /**
     * Filled only by loadLatestMovies, with its own timestamp in lastCacheTime, apart from the
     * main-list cache below.
     */
    private var cachedLatestMovies: List<Movie>? = null
    private var lastCacheTime = 0L
    /**
     * The last non-empty page loaded by loadMainMovies. loadInitialMovies reuses it instead of
     * fetching while it is younger than CACHE_DURATION.
     */
    private var cachedMainMovies: List<Movie>? = null
    private var lastMainCacheTime = 0L
    /**
     * 6 * 60 * 60 * 1000 = 21,600,000 ms, six hours. Example: a list cached at time T is reused up
     * to T + 21,599,999 ms, and the next call after that fetches again.
     */
    private val CACHE_DURATION = 6 * 60 * 60 * 1000
    private val TAG = "MoviesActivity"
    private lateinit var favoritesManager: FavoritesManager
    /**
     * Bound to the main looper, so the carousel runnable runs on the UI thread, where it may call
     * smoothScrollToPosition.
     */
    private val carouselHandler = Handler(Looper.getMainLooper())
    private var carouselRunnable: Runnable? = null
    /**
     * Index the carousel last scrolled to. The runnable advances it, and a manual swipe resets it
     * once scrolling settles.
     */
    private var currentCarouselPosition = 0
    /**
     * Setup order matters: favoritesManager must exist before setupRecyclerView hands it to the
     * adapter. Both adapters must exist before loadInitialMovies, whose loaders write to the grid
     * and the carousel.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_movies)
        
        setupTelegramButton()
        
        movieRepository = MovieRepository()
        favoritesManager = FavoritesManager(this)
        setupRecyclerView()
        setupRecentMoviesCarousel() 
        setupMinimalCategories()
        setupSearch()
        setupRetryButton()
        setupHomeButton()
        setupFavoritesButton()
        setupChatButton()
        setupCategoriesButton()
        
        val shouldPreload = intent.getBooleanExtra("preload_content", false)
        
        if (shouldPreload) {
            Log.d(TAG, "Precargando contenido de películas...")
            loadInitialMovies()
        } else {
            loadInitialMovies()
        }
    }
    /**
     * Opens an external link with ACTION_VIEW. If no installed app can handle it, startActivity
     * throws and a toast is shown instead.
     */
    private fun setupTelegramButton() {
        val fabTelegram = findViewById<FloatingActionButton>(R.id.fabTelegram)
        fabTelegram.setOnClickListener {
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/example_channel"))
                startActivity(intent)
            } catch (e: Exception) {
                Toast.makeText(this, "No se pudo abrir Telegram", Toast.LENGTH_SHORT).show()
            } 
        } 
    } 
    /**
     * Retries the first page of whichever mode is active. While a load is pending,
     * loadInitialMovies ignores the tap.
     */
    private fun setupRetryButton() {
        val btnRetry = findViewById<MaterialButton>(R.id.btnRetry)
        btnRetry.setOnClickListener {
            loadInitialMovies()
        }
    }
    /**
     * FLAG_ACTIVITY_CLEAR_TOP reuses a MainActivity already in the task and drops the activities
     * above it. finish then also closes this screen.
     */
    private fun setupHomeButton() {
        val btnHome = findViewById<LinearLayout>(R.id.btnHome)
        btnHome.setOnClickListener {
            val intent = Intent(this, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            startActivity(intent)
            finish()
        }
    }
    private fun setupFavoritesButton() {
        val btnFavorites = findViewById<LinearLayout>(R.id.btnFavorites)
        btnFavorites.setOnClickListener {
            val intent = Intent(this, FavoritesActivity::class.java)
            startActivity(intent)
        }
    }
    private fun setupChatButton() {
        val btnChat = findViewById<LinearLayout>(R.id.btnChat)
        val chatIcon = findViewById<ImageView>(R.id.chatIcon)
        // The pulse animation is started once here, at setup, and is not restarted on resume.
        val pulseAnimation = AnimationUtils.loadAnimation(this, R.anim.chat_pulse)
        chatIcon.startAnimation(pulseAnimation)
        btnChat.setOnClickListener {
            showChatDialog()
        }
    }
    private fun setupCategoriesButton() {
        val btnCategories = findViewById<LinearLayout>(R.id.btnCategories)
        btnCategories.setOnClickListener {
            showCategoriesDialog()
        }
    }
    /**
     * Builds a full-screen, untitled dialog on a transparent background. The category list is
     * filled from movieRepository.getCategories in this same call, before the dialog is shown.
     * Picking a category closes the dialog and switches the grid to that genre.
     */
    private fun showCategoriesDialog() {
        var dialog = Dialog(this)
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_categories)
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        var rvCategories = dialog.findViewById<RecyclerView>(R.id.rvCategories)
        var progressBar = dialog.findViewById<View>(R.id.progressBar)
        var categoryAdapter = CategoryAdapter()
        rvCategories.adapter = categoryAdapter
        rvCategories.layoutManager = LinearLayoutManager(this)

        categoryAdapter.setOnCategoryClickListener { category ->
            dialog.dismiss()
            loadMoviesByCategory(category)
        }

        dialog.findViewById<View>(R.id.btnClose).setOnClickListener {
            dialog.dismiss()
        }

        progressBar.visibility = View.VISIBLE
        var categories = movieRepository.getCategories()
        categoryAdapter.setCategories(categories)
        progressBar.visibility = View.GONE

        dialog.show()
    } 
    /**
     * Switches to genre mode the same way performSearch switches to search. searchQuery is emptied
     * before the search box is cleared. setText("") fires the search watcher, which then sees no
     * active search and leaves the genre list alone; with the old query still set, the watcher
     * would reload the main list instead.
     */
    private fun loadMoviesByCategory(category: Category) {
        cancelLoading()
        currentPage = 1
        searchQuery = ""
        currentGenreId = category.id
        findViewById<EditText>(R.id.etSearch).setText("")
        adapter.clearMovies()
        hideError()
        // Set here directly rather than through loadInitialMovies, whose isLoading guard is
        // already clear because cancelLoading ran above.
        isLoading = true
        loadJob = lifecycleScope.launch {
            try {
                var movies = movieRepository.getMoviesByGenre(category.id, currentPage)
                Log.d(TAG, "Películas de ${category.name} encontradas: ${movies.size}")
                // An empty genre shows the error container rather than an empty grid, plus a toast
                // naming the category.
                if (movies.isEmpty()) {
                    showError()
                    Toast.makeText(this@MoviesActivity, "No se encontraron películas en la categoría ${category.name}", Toast.LENGTH_SHORT).show()
                } else {
                    adapter.setMovies(movies)
                    hideError()
                    Toast.makeText(this@MoviesActivity, "Mostrando ${movies.size} películas de ${category.name}", Toast.LENGTH_SHORT).show()
                } 
            } catch (e: Exception) {
                // Cancellation is rethrown so that a load cancelled by cancelLoading, or by the
                // activity's lifecycle, ends quietly instead of showing an error and a toast.
                if (e is CancellationException) throw e
                Log.e(TAG, "Error al cargar películas por categoría", e)
                showError()
                Toast.makeText(this@MoviesActivity, "Error al cargar películas: ${e.message}", Toast.LENGTH_SHORT).show()
            } finally {
                if (isActive) isLoading = false
            } 
        } 
    } 
    /**
     * Full-screen dialog holding a WebView with JavaScript and DOM storage on. Setting a plain
     * WebViewClient keeps page navigation inside the WebView instead of handing links to another
     * app.
     */
    private fun showChatDialog() {
        var dialog = Dialog(this)
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_chat)
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        var webView = dialog.findViewById<WebView>(R.id.webViewChat)
        with(webView.settings) {
            javaScriptEnabled = true
            domStorageEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
        } 
        webView.webViewClient = WebViewClient()
        webView.loadUrl("https://app.example/chat.html")
        dialog.findViewById<View>(R.id.btnClose).setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }
    /**
     * Every lookup is null-safe and wrapped in try/catch, so calling this before the views exist
     * only logs. showError and hideError both hide the progress bar.
     */
    private fun showError() {
        try {
            findViewById<View>(R.id.rvMovies)?.visibility = View.GONE
            findViewById<View>(R.id.errorContainer)?.visibility = View.VISIBLE
            findViewById<View>(R.id.progressBar)?.visibility = View.GONE
        } catch (e: Exception) {
            Log.e(TAG, "Error showing error views", e)
        } 
    } 
    private fun hideError() {
        try {
            findViewById<View>(R.id.rvMovies)?.visibility = View.VISIBLE
            findViewById<View>(R.id.errorContainer)?.visibility = View.GONE
            findViewById<View>(R.id.progressBar)?.visibility = View.GONE
        } catch (e: Exception) {
            Log.e(TAG, "Error hiding error views", e)
        } 
    } 
    /**
     * Leaves the grid's visibility as it is. It only shows the spinner and hides the error
     * container until a loader calls showError or hideError.
     */
    private fun showProgress() {
        try {
            findViewById<View>(R.id.progressBar)?.visibility = View.VISIBLE
            findViewById<View>(R.id.errorContainer)?.visibility = View.GONE
        } catch (e: Exception) {
            Log.e(TAG, "Error showing progress", e)
        } 
    } 
    /**
     * A tapped movie is passed to MovieDetailActivity as Gson JSON in the "movie" extra. The
     * carousel passes movies the same way.
     */
    private fun setupRecyclerView() {
        val recyclerView = findViewById<RecyclerView>(R.id.rvMovies)
        
        adapter = MovieAdapter()
        recyclerView.adapter = adapter
        recyclerView.layoutManager = GridLayoutManager(this, 3)
        adapter.setOnMovieClickListener { movie ->
            val intent = Intent(this, MovieDetailActivity::class.java).apply {
                putExtra("movie", Gson().toJson(movie))
            } 
            startActivity(intent)
        }
        adapter.setFavoritesManager(favoritesManager, "MoviesActivity")
        // Two paths lead to loadMoreMovies, this adapter callback and the scroll listener below.
        // Both pass through its isLoading guard, so only one page request runs at a time.
        adapter.setOnLoadMoreListener {
            loadMoreMovies()
        }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Example: with 20 items, the next page starts once item 14 is visible, since 14
                // >= 20 - 6. RecyclerView also calls onScrolled with dx and dy of 0 after a layout
                // pass. So a first page too short to fill the screen can start a load-more without
                // any scroll.
                var layoutManager = recyclerView.layoutManager as GridLayoutManager
                var lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                var totalItemCount = layoutManager.itemCount
                // Start fetching the next page when within the last six items
                if (!isLoading && lastVisibleItem >= totalItemCount - 6) {
                    loadMoreMovies()
                } 
            }
        })
    }
    private fun setupRecentMoviesCarousel() {
        rvRecentMoviesCarousel = findViewById(R.id.rvRecentMoviesCarousel)
        recentMoviesAdapter = MovieCarouselAdapter()
        rvRecentMoviesCarousel.adapter = recentMoviesAdapter
        rvRecentMoviesCarousel.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recentMoviesAdapter.setOnMovieClickListener { movie ->
            val intent = Intent(this, MovieDetailActivity::class.java).apply {
                putExtra("movie", Gson().toJson(movie))
            }
            startActivity(intent) 
        }
        rvRecentMoviesCarousel.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // When a manual swipe settles, auto-advance continues from the first visible item
                // instead of jumping back to its old index.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    currentCarouselPosition = layoutManager.findFirstVisibleItemPosition()
                    Log.d(TAG, "Carousel: Posición reseteada a $currentCarouselPosition por scroll manual.")
                } 
            }
        })
        // Auto-advances the carousel every 4 seconds, wrapping around at the end
        carouselRunnable = object : Runnable {
            override fun run() {
                // With nothing to show, it still reposts itself, so the cycle resumes once a
                // loader fills the carousel.
                if (recentMoviesAdapter.itemCount == 0) {
                    Log.d(TAG, "CarouselRunnable: No hay elementos en el carrusel para desplazar.")
                    carouselHandler.postDelayed(this, 4000)
                    return
                } 
                // Example: with 10 items and position 9, (9 + 1) % 10 = 0, so the carousel scrolls
                // back to the start.
                currentCarouselPosition = (currentCarouselPosition + 1) % recentMoviesAdapter.itemCount
                Log.d(TAG, "CarouselRunnable: Desplazando a posición $currentCarouselPosition. Total items: ${recentMoviesAdapter.itemCount}")
                rvRecentMoviesCarousel.smoothScrollToPosition(currentCarouselPosition)
                carouselHandler.postDelayed(this, 4000)
            }
        }
        // Starts the first cycle. onPause removes every pending post of this runnable, and
        // onResume posts it again in place of any pending post, so one cycle runs.
        carouselHandler.postDelayed(carouselRunnable!!, 4000)
    }
    /**
     * Fills the horizontal strip with four fixed categories. Clicks are dispatched on the
     * lowercased name, so each name must lowercase to one of the when branches; "KDrama" becomes
     * "kdrama". A name matching no branch does nothing.
     */
    private fun setupMinimalCategories() {
        try {
            minimalCategoryAdapter = MinimalCategoryAdapter()
            val rvCategories = findViewById<RecyclerView>(R.id.rvCategoriesHorizontal)
            rvCategories.adapter = minimalCategoryAdapter
            rvCategories.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            var mainCategories = listOf(
                Category(1, "Películas", "Películas de todos los géneros"),
                Category(2, "Series", "Series de televisión"),
                Category(3, "KDrama", "Dramas coreanos"),
                Category(4, "Novelas", "Novelas y telenovelas")
            )
            minimalCategoryAdapter.setCategories(mainCategories)
            minimalCategoryAdapter.setCurrentActivity("MoviesActivity")
            minimalCategoryAdapter.setOnCategoryClickListener { category ->
                try {
                    when (category.name.lowercase()) {
                        "películas" -> {
                            // This screen is the movies section itself, so this branch goes back
                            // to the first page of the main list in place instead of starting an
                            // activity.
                            performSearch("")
                        } 
                        "series" -> {
                            var intent = Intent(this, SeriesActivity::class.java)
                            startActivity(intent)
                        } 
                        "kdrama" -> {
                            var intent = Intent(this, KdramaActivity::class.java)
                            startActivity(intent)
                        } 
                        "novelas" -> {
                            var intent = Intent(this, NovelsActivity::class.java)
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
    /**
     * searchJob is a local captured by both listeners, so the keyboard's search action can cancel
     * a debounce the text watcher started.
     */
    private fun setupSearch() {
        val etSearch = findViewById<EditText>(R.id.etSearch)
        var searchJob: Job? = null
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {} 
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {} 
            override fun afterTextChanged(s: Editable?) {
                // Each edit cancels the pending search, so only text left unchanged for 500 ms is
                // searched. Example: typing "a" then "ab" within half a second searches only "ab".
                searchJob?.cancel()
                val query = s?.toString()?.trim() ?: ""
                // Clearing the box goes back to the main list at once, without the debounce delay.
                // With no search active (the category choice empties the box) the list stays.
                if (query.isEmpty()) {
                    if (searchQuery.isEmpty()) return
                    cancelLoading()
                    currentPage = 1
                    adapter.clearMovies()
                    searchQuery = ""
                    currentGenreId = null
                    loadInitialMovies()
                    return
                } 
                // Debounce typing before starting the search
                searchJob = lifecycleScope.launch {
                    delay(500)
                    performSearch(query)
                }
            }
        })
        // The keyboard's search key searches at once, skipping the delay, and returns true to
        // consume the action. An empty box sends performSearch("") back to the main list.
        etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchJob?.cancel()
                performSearch(etSearch.text.toString().trim())
                true
            } else false
        }
    } 
    /**
     * Both branches cancel the pending load, go back to page 1, clear the grid and leave genre
     * mode. An empty query returns to the main list, which may come from the cache without a
     * request. Repeating the same query reloads its first page.
     */
    fun performSearch(query: String) {
        cancelLoading()
        if (query.isEmpty()) {
            currentPage = 1
            adapter.clearMovies()
            searchQuery = ""
            currentGenreId = null
            loadInitialMovies()
        } else {
            Log.d(TAG, "Iniciando búsqueda de: '$query'")
            currentPage = 1
            adapter.clearMovies()
            searchQuery = query
            currentGenreId = null
            loadInitialMovies()
        } 
    } 
    /**
     * Cancels the request in flight, so that the list about to replace the grid loads at once and
     * no late page of the old list lands in it.
     */
    private fun cancelLoading() {
        // Also clears the adapter's loading state that loadMoreMovies set, since that load's
        // finally will not run its reset once cancelled.
        loadJob?.cancel()
        isLoading = false
        adapter.setLoading(false)
    }
    fun loadInitialMovies() {
        // Every loader sets isLoading before launching and clears it in finally, so at most one
        // request is in flight. Calls made while one is pending are dropped; a new search or
        // category cancels it first (cancelLoading, which clears the flag; a cancelled load's late
        // finally leaves it to the new load).
        if (isLoading) return
        val currentTime = System.currentTimeMillis()
        when {
            searchQuery.isNotEmpty() -> {
                loadSearchResults()
            }
            currentGenreId != null -> {
                loadMoviesByGenre()
            }
            // Only the main list is cached; search and genre pages are always fetched. Example:
            // with a list cached 2 hours ago, it is shown at once with no request.
            cachedMainMovies != null && currentTime - lastMainCacheTime < CACHE_DURATION -> {
                Log.d(TAG, "Usando caché de películas principales")
                adapter.setMovies(cachedMainMovies!!)
                hideError()
            } 
            else -> {
                loadMainMovies()
            }
        }
    }
    /**
     * Fetches page currentPage of the main list. A non-empty result becomes the cache, its first
     * ten movies go to the carousel, and its images are preloaded before the grid is filled.
     */
    private fun loadMainMovies() {
        isLoading = true
        // Unlike the search and genre loaders, which call hideError, this shows the spinner while
        // the request runs.
        showProgress()
        loadJob = lifecycleScope.launch {
            try {
                var movies = movieRepository.getMovies(currentPage)
                Log.d(TAG, "Películas principales encontradas: ${movies.size}")
                if (movies.isEmpty()) {
                    showError()
                } else {
                    cachedMainMovies = movies
                    lastMainCacheTime = System.currentTimeMillis()
                    recentMoviesAdapter.setMovies(movies.take(10))
                    adapter.preloadImages(movies)
                    adapter.setMovies(movies)
                    hideError()
                } 
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                Log.e(TAG, "Error al cargar películas principales", e)
                showError()
                Toast.makeText(this@MoviesActivity, "Error al cargar películas: ${e.message}", Toast.LENGTH_SHORT).show()
            } finally {
                if (isActive) isLoading = false
            } 
        } 
    } 
    /**
     * Reads searchQuery when the coroutine runs and leaves the carousel unchanged. An empty result
     * shows the error container with no toast.
     */
    private fun loadSearchResults() {
        isLoading = true
        hideError()
        loadJob = lifecycleScope.launch {
            try {
                var movies = movieRepository.searchMovies(searchQuery, currentPage)
                Log.d(TAG, "Resultados de búsqueda encontrados: ${movies.size}")
                if (movies.isEmpty()) {
                    showError()
                } else {
                    adapter.setMovies(movies)
                    hideError()
                } 
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                Log.e(TAG, "Error en búsqueda", e)
                showError()
                Toast.makeText(this@MoviesActivity, "Error en búsqueda: ${e.message}", Toast.LENGTH_SHORT).show()
            } finally {
                if (isActive) isLoading = false
            } 
        } 
    } 
    /**
     * With no genre set, nothing is launched and isLoading stays false.
     */
    private fun loadMoviesByGenre() {
        currentGenreId?.let { genreId ->
            isLoading = true
            hideError()
            loadJob = lifecycleScope.launch {
                try {
                    var movies = movieRepository.getMoviesByGenre(genreId, currentPage)
                    Log.d(TAG, "Películas del género $genreId encontradas: ${movies.size}")
                    if (movies.isEmpty()) {
                        showError()
                    } else {
                        adapter.setMovies(movies)
                        hideError()
                    } 
                } catch (e: Exception) {
                    if (e is CancellationException) throw e
                    Log.e(TAG, "Error al cargar películas por género", e)
                    showError()
                    Toast.makeText(this@MoviesActivity, "Error al cargar películas por género: ${e.message}", Toast.LENGTH_SHORT).show()
                } finally {
                    if (isActive) isLoading = false
                } 
            } 
        } 
    } 
    /**
     * The mode is chosen again at launch from searchQuery and currentGenreId, so pages append to
     * the list of the current mode. An empty page leaves the grid and currentPage as they are.
     * Example: if page 3 comes back empty, the next call asks for page 4.
     */
    private fun loadMoreMovies() {
        Log.d(TAG, "loadMoreMovies llamado - isLoading: $isLoading, currentPage: $currentPage")
        if (isLoading) {
            Log.d(TAG, "Ya está cargando, ignorando llamada")
            return
        } 
        isLoading = true
        adapter.setLoading(true)
        // Raised before launching, so the request and the log both use the new page number. The
        // catch below lowers it if the request throws.
        currentPage++
        Log.d(TAG, "Iniciando carga de página $currentPage")
        loadJob = lifecycleScope.launch {
            try {
                val movies = when {
                    searchQuery.isNotEmpty() -> {
                        movieRepository.searchMovies(searchQuery, currentPage)
                    } 
                    currentGenreId != null -> {
                        movieRepository.getMoviesByGenre(currentGenreId!!, currentPage)
                    } 
                    else -> {
                        movieRepository.getMovies(currentPage)
                    } 
                } 
                Log.d(TAG, "Más películas cargadas: ${movies.size}")
                if (movies.isNotEmpty()) {
                    adapter.addMovies(movies)
                    Log.d(TAG, "Películas agregadas al adapter")
                } else {
                    Log.d(TAG, "No hay más películas disponibles")
                } 
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                Log.e(TAG, "Error al cargar más películas", e)
                // Steps back, so the next load-more asks for the failed page again.
                currentPage--
                Toast.makeText(this@MoviesActivity, "Error al cargar más películas", Toast.LENGTH_SHORT).show()
            } finally {
                if (isActive) {
                    isLoading = false
                    adapter.setLoading(false)
                }
                Log.d(TAG, "Carga completada, isLoading: false")
            } 
        } 
    } 
    /**
     * Loads the latest releases into both the grid and the carousel, from a cache of its own while
     * that is younger than CACHE_DURATION. It fetches one list with no page number, and the
     * isLoading guard blocks it while any other load runs.
     */
    private fun loadLatestMovies() {
        if (isLoading) return
        val currentTime = System.currentTimeMillis()
        if (cachedLatestMovies != null && currentTime - lastCacheTime < CACHE_DURATION) {
            Log.d(TAG, "Usando caché de estrenos")
            adapter.setMovies(cachedLatestMovies!!)
            recentMoviesAdapter.setMovies(cachedLatestMovies!!.take(10))
            hideError()
            return
        } 
        isLoading = true
        showProgress()
        loadJob = lifecycleScope.launch {
            try {
                var movies = movieRepository.getLatestMovies()
                Log.d(TAG, "Estrenos encontrados: ${movies.size}")
                if (movies.isEmpty()) {
                    showError()
                } else {
                    cachedLatestMovies = movies
                    lastCacheTime = System.currentTimeMillis()
                    recentMoviesAdapter.setMovies(movies.take(10))
                    adapter.setMovies(movies)
                    hideError()
                } 
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                Log.e(TAG, "Error al cargar estrenos", e)
                showError()
                Toast.makeText(this@MoviesActivity, "Error al cargar estrenos: ${e.message}", Toast.LENGTH_SHORT).show()
            } finally {
                if (isActive) isLoading = false
            } 
        } 
    } 
    /**
     * Starts the given activity with a plain intent and keeps this one in the back stack.
     */
    private fun navigateToSection(targetActivity: Class<*>) {
        val intent = Intent(this, targetActivity)
        startActivity(intent)
    } 
    /**
     * Stops the carousel while the screen is not in the foreground by removing every pending post
     * of the runnable.
     */
    override fun onPause() {
        super.onPause()
        try {
            carouselRunnable?.let { carouselHandler.removeCallbacks(it) }
        } catch (e: Exception) {
            Log.e(TAG, "Error al pausar carousel", e)
        } 
    } 
    /**
     * Reloads the first page when the grid is empty, for example after a failed load, and
     * refreshes the adapter's favorites on every resume, the first included. If anything here
     * throws, the catch tries loadInitialMovies once more.
     */
    override fun onResume() {
        super.onResume()
        try {
            if (adapter.itemCount == 0) {
                loadInitialMovies()
            } 
            adapter.refreshFavorites()
            // Restarts the auto-advance cycle stopped in onPause. On first start the post from
            // onCreate is still pending: it is removed, or two cycles would run.
            carouselRunnable?.let {
                carouselHandler.removeCallbacks(it)
                carouselHandler.postDelayed(it, 4000)
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error al reanudar actividad", e)
            loadInitialMovies()
        } 
    } 
    /**
     * A null genre is stored as -1, so on restore a genre id of -1 cannot be told apart from no
     * genre.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        try {
            outState.putInt("currentPage", currentPage)
            outState.putString("searchQuery", searchQuery)
            outState.putInt("currentGenreId", currentGenreId ?: -1)
            outState.putBoolean("isLoading", isLoading)
            Log.d(TAG, "Estado guardado - página: $currentPage, búsqueda: '$searchQuery'")
        } catch (e: Exception) {
            Log.e(TAG, "Error al guardar estado", e)
        } 
    } 
    /**
     * Android calls this after onCreate and onStart and before onResume, so the main list from
     * onCreate may already be loading when the saved mode is applied.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        try {
            // onCreate has loaded the first page again, and a restored search or genre starts again
            // from its first page too, so paging goes on from page 1 and not from the saved page.
            currentPage = 1
            searchQuery = savedInstanceState.getString("searchQuery", "")
            currentGenreId = savedInstanceState.getInt("currentGenreId", -1).takeIf { it != -1 }
            isLoading = savedInstanceState.getBoolean("isLoading", false)
            if (searchQuery.isNotEmpty()) {
                // setText fires the search watcher, which starts the restored search after its 500
                // ms debounce, cancelling onCreate's load first.
                findViewById<EditText>(R.id.etSearch)?.setText(searchQuery)
            } else if (currentGenreId != null) {
                // onCreate has loaded the main list: the restored genre's list replaces it.
                cancelLoading()
                adapter.clearMovies()
                loadInitialMovies()
            } 
            Log.d(TAG, "Estado restaurado - página: $currentPage, búsqueda: '$searchQuery'")
        } catch (e: Exception) {
            // If restoring fails, the state falls back to the main list, matching a fresh start.
            Log.e(TAG, "Error al restaurar estado", e)
            currentPage = 1
            searchQuery = ""
            currentGenreId = null
            isLoading = false
        } 
    } 
    /**
     * Removes the carousel's pending posts so the handler holds no reference to this activity
     * after it is destroyed. Coroutines in lifecycleScope are cancelled by the lifecycle itself.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            carouselRunnable?.let { carouselHandler.removeCallbacks(it) }
        } catch (e: Exception) {
            Log.e(TAG, "Error al limpiar recursos", e)
        } 
    } 
}
