package com.example.app15

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.app15.adapters.MinimalCategoryAdapter
import com.example.app15.data.Category
import com.example.app15.data.FavoritesTvShowManager
import com.example.app15.data.TvShowRepository
import com.example.app15.ui.TvShowAdapter
import com.google.android.material.button.MaterialButton

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class NovelsActivity : AppCompatActivity() {
    private val TAG = "NovelsActivity"
    private lateinit var tvShowRepository: TvShowRepository
    private lateinit var adapter: TvShowAdapter
    private lateinit var recyclerView: RecyclerView
    private var currentPage = 1
    private var isLoading = false
    // The load in flight. Clearing the search cancels it and clears isLoading, so the reload is not
    // dropped and the old search cannot fill the list later; a cancelled load shows no error and
    // its finally leaves the flag and the spinner to the reload.
    private var loadJob: kotlinx.coroutines.Job? = null
    private var searchQuery = ""
    private var actionCount = 0
    private lateinit var minimalCategoryAdapter: MinimalCategoryAdapter
    
    // ID de género de las novelas
    private val NOVELS_GENRE_ID = 23009
    
    /**
     * setupRecyclerView must run before any load, because the loads use the lateinit adapter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_novels)
        
        setupTelegramButton()
        tvShowRepository = TvShowRepository()
        
        setupRecyclerView()
        setupMinimalCategories()
        setupSearch()
        setupRetryButton()
        setupHomeButton()
        setupChatButton()
        
        val preload = intent.getBooleanExtra("preload_content", false)
        // Both branches load the same way. The extra only adds a log line.
        if (preload) {
            Log.d(TAG, "Precargando contenido de novelas...")
            loadInitialNovels()
        } else {
            loadInitialNovels()
        }
    }

    private fun setupTelegramButton() {
        findViewById<com.google.android.material.floatingactionbutton.FloatingActionButton>(R.id.fabTelegram).setOnClickListener {
            // The catch covers the case where no installed app can handle the external link.
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/examplechannel"))
                startActivity(intent)
            } catch (e: Exception) {
                Toast.makeText(this, "No se pudo abrir Telegram", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun setupHomeButton() {
        findViewById<LinearLayout>(R.id.btnHome).setOnClickListener {
            val intent = Intent(this, MainActivity::class.java).apply {
                // CLEAR_TOP reuses an existing MainActivity and removes the activities above it.
                // finish() then closes this screen in case it was not removed that way.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            startActivity(intent)
            finish()
        }
    }

    private fun setupRetryButton() {
        findViewById<MaterialButton>(R.id.btnRetry).setOnClickListener {
            loadInitialNovels()
        }
    }

    private fun setupChatButton() {
        val chatButton = findViewById<LinearLayout>(R.id.btnChat)
        val chatIcon = findViewById<ImageView>(R.id.chatIcon)
        
        val pulseAnimation = AnimationUtils.loadAnimation(this, R.anim.chat_pulse)
        chatIcon.startAnimation(pulseAnimation)
        
        chatButton.setOnClickListener {
            showChatDialog()
        }
    }

    private fun showChatDialog() {
        val dialog = android.app.Dialog(this)
        // The title feature must be requested before setContentView, or the window throws.
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_chat)
        dialog.window?.setLayout(
            android.view.ViewGroup.LayoutParams.MATCH_PARENT,
            android.view.ViewGroup.LayoutParams.MATCH_PARENT
        )

        val webView = dialog.findViewById<android.webkit.WebView>(R.id.webViewChat)
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
        }
        // With a WebViewClient set, links followed inside the chat page load in this WebView
        // instead of opening an external browser.
        webView.webViewClient = android.webkit.WebViewClient()
        webView.loadUrl("https://streamapp.example/chat.html")

        dialog.findViewById<android.view.View>(R.id.btnClose).setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * The error container and the list are toggled together so only one of them is visible at a
     * time.
     */
    private fun showError() {
        findViewById<android.view.View>(R.id.errorContainer).visibility = android.view.View.VISIBLE
        findViewById<android.view.View>(R.id.rvNovels).visibility = android.view.View.GONE
    }

    private fun hideError() {
        findViewById<android.view.View>(R.id.errorContainer).visibility = android.view.View.GONE
        findViewById<android.view.View>(R.id.rvNovels).visibility = android.view.View.VISIBLE
    }

    private fun setupRecyclerView() {
        recyclerView = findViewById(R.id.rvNovels)
        adapter = TvShowAdapter()
        recyclerView.adapter = adapter
        recyclerView.layoutManager = GridLayoutManager(this, 3)
        
        // Configurar el FavoritesManager para persistencia de favoritos
        adapter.setFavoritesManager(FavoritesTvShowManager(this), "NovelsActivity")
        
        // Scroll infinito deshabilitado: solo se registra el evento de scroll
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Only logs. Nothing here requests more pages.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                
                // Las novelas ya se cargaron todas en loadInitialNovels()
                Log.d(TAG, "Scroll detectado - Paginación infinita deshabilitada para novelas")
            }
        })
    }

    private fun setupMinimalCategories() {
        try {
            // Crear categorías minimalistas
            minimalCategoryAdapter = MinimalCategoryAdapter()
            
            // Configurar RecyclerView horizontal para las categorías
            val rvCategories = findViewById<RecyclerView>(R.id.rvCategoriesHorizontal)
            rvCategories.adapter = minimalCategoryAdapter
            rvCategories.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            
            // Crear categorías principales simples
            val mainCategories = listOf(
                Category(id = 1, name = "Películas", description = "Películas de todos los géneros"),
                Category(id = 2, name = "Series", description = "Series de televisión"),
                Category(id = 3, name = "KDrama", description = "Dramas coreanos"),
                Category(id = 4, name = "Novelas", description = "Novelas y telenovelas")
            )
            
            // Cargar categorías minimalistas
            minimalCategoryAdapter.setCategories(mainCategories)
            minimalCategoryAdapter.setCurrentActivity("NovelsActivity")
            
            // Configurar navegación entre actividades
            minimalCategoryAdapter.setOnCategoryClickListener { category ->
                try {
                    // Matching uses the lowercased category name, so these strings must stay in
                    // step with the names in mainCategories, accents included. A name with no
                    // branch here is ignored.
                    when(category.name.lowercase()) {
                        "películas" -> {
                            val intent = Intent(this, MoviesActivity::class.java)
                            startActivity(intent)
                        }
                        "series" -> {
                            val intent = Intent(this, SeriesActivity::class.java)
                            startActivity(intent)
                        }
                        "kdrama" -> {
                            val intent = Intent(this, KdramaActivity::class.java)
                            startActivity(intent)
                        }
                        "novelas" -> {
                            // Ya estamos en NovelsActivity, recargar el contenido
                            loadInitialNovels()
                        }
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "Error al navegar a categoría: ${e.message}")
                }
            }
            
        } catch (e: Exception) {
            // Setup errors are only logged, and the screen carries on without the category row.
            Log.e(TAG, "Error al configurar categorías minimalistas: ${e.message}")
        }
    }

    private fun setupSearch() {
        val etSearch = findViewById<EditText>(R.id.etSearch)
        // Both the text watcher and the editor-action listener capture this single local job, so
        // either one can cancel the other's pending search.
        var searchJob: kotlinx.coroutines.Job? = null
        
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            
            override fun afterTextChanged(s: Editable?) {
                // Cancelar búsqueda anterior si existe
                searchJob?.cancel()
                
                val query = s?.toString()?.trim() ?: ""
                // Clearing the field skips the delay and reloads the full list at once. Any
                // pending search was cancelled above, and a search still loading is cancelled
                // here, so neither can overwrite the reload.
                if (query.isEmpty()) {
                    // Recargar todas las novelas inmediatamente
                    cancelLoading()
                    currentPage = 1
                    adapter.clearShows()
                    searchQuery = ""
                    loadInitialNovels()
                } else {
                    // Búsqueda con delay de 500ms solo si hay texto
                    searchJob = lifecycleScope.launch {
                        delay(500) // Espera 500ms
                        performSearch(query)
                    }
                }
            }
        })

        // Buscar también al pulsar la acción de búsqueda del teclado
        etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Cancels the debounced job so pressing the keyboard search key does not run the
                // same query a second time 500 ms later.
                searchJob?.cancel()
                performSearch(etSearch.text.toString().trim())
                true
            } else false
        }
    }

    /**
     * An empty query gets the same reset as clearing the field. It is reachable from the keyboard
     * search key with a blank field.
     */
    fun performSearch(query: String) {
        if (query.isEmpty()) {
            cancelLoading()
            currentPage = 1
            adapter.clearShows()
            searchQuery = ""
            loadInitialNovels()
        } else {
            Log.d(TAG, "Iniciando búsqueda de novelas: '$query'")
            currentPage = 1
            adapter.clearShows()
            searchQuery = query
            loadSearchResults()
        }
    }

    /**
     * Cancels the load in flight, so that the list about to replace it loads at once and no late
     * page of the old list lands in it.
     */
    private fun cancelLoading() {
        loadJob?.cancel()
        isLoading = false
    }

    fun loadInitialNovels() {
        // Returns immediately while any load is running, including a search started by
        // loadSearchResults, because both set isLoading. Clearing the search cancels the load in
        // flight first, so its empty-query reload is not dropped.
        if (isLoading) return // Evitar múltiples cargas simultáneas
        
        isLoading = true
        findViewById<android.view.View>(R.id.progressBar).visibility = android.view.View.VISIBLE
        hideError()

        loadJob = lifecycleScope.launch {
            try {
                // Obtener las novelas de la primera página
                val novelas = tvShowRepository.getNovels(1)
                Log.d(TAG, "=== NOVELAS ACTIVITY - PÁGINA $currentPage ===")
                Log.d(TAG, "Novelas obtenidas del repositorio: ${novelas.size}")
                
                // Filtrar solo verificar que tengan el género de novelas
                val novelasValidas = novelas.filter { novela ->
                    val tieneValidGenre = novela.genres?.contains(NOVELS_GENRE_ID) == true
                    if (!tieneValidGenre) {
                        Log.w(TAG, "NOVELA SIN GÉNERO 23009: ${novela.title.rendered} - Géneros: ${novela.genres}")
                    }
                    tieneValidGenre
                }
                
                Log.d(TAG, "Novelas verificadas con género 23009: ${novelasValidas.size}")
                
                // Si hay búsqueda activa, filtrar por el término de búsqueda
                val novelasFiltradas = if (searchQuery.isNotEmpty()) {
                    novelasValidas.filter { novela ->
                        novela.title.rendered.contains(searchQuery, ignoreCase = true) ||
                        novela.content.rendered.contains(searchQuery, ignoreCase = true)
                    }
                } else {
                    novelasValidas
                }
                
                Log.d(TAG, "Novelas finales a mostrar: ${novelasFiltradas.size}")
                
                // Si tenemos MENOS de 25 novelas en la primera página, no mostrar advertencia porque puede ser correcto
                if (currentPage == 1 && searchQuery.isEmpty()) {
                    Log.d(TAG, "*** PRIMERA PÁGINA - DEBERÍA MOSTRAR MÁXIMO 25 NOVELAS ***")
                    // Only logs a warning. The full filtered list is still shown, even when it has
                    // more than 25 items.
                    if (novelasFiltradas.size > 25) {
                        Log.w(TAG, "ADVERTENCIA: Se están mostrando ${novelasFiltradas.size} novelas, pero la API reporta solo 25")
                    }
                }
                
                // An empty result reuses the error container, hiding the list instead of showing
                // an empty grid.
                if (novelasFiltradas.isEmpty()) {
                    if (searchQuery.isEmpty()) {
                        Log.w(TAG, "No se encontraron novelas válidas en el servidor")
                    } else {
                        Log.w(TAG, "No se encontraron novelas que coincidan con '$searchQuery'")
                    }
                    showError()
                } else {
                    // Mostrar todas las novelas obtenidas
                    adapter.setShows(novelasFiltradas)
                    hideError()
                    
                    if (searchQuery.isEmpty()) {
                        Toast.makeText(this@NovelsActivity, "Todas las novelas cargadas: ${novelasFiltradas.size} disponibles (sin paginación)", Toast.LENGTH_SHORT).show()
                    }
                }
                
                Log.d(TAG, "=== FIN NOVELAS ACTIVITY ===")
                
                // Notificar sobre resultados de búsqueda
                if (searchQuery.isNotEmpty()) {
                    // With 5 matches the message is the count line, then three titles, one per
                    // line, and then "...". With 3 or fewer matches there is no trailing "...".
                    val message = if (novelasFiltradas.isEmpty()) {
                        "No se encontraron novelas con '$searchQuery'"
                    } else {
                        "Se encontraron ${novelasFiltradas.size} novelas:\n" + 
                        novelasFiltradas.take(3).joinToString("\n") { it.title.rendered } +
                        if (novelasFiltradas.size > 3) "\n..." else ""
                    }
                    
                    Toast.makeText(this@NovelsActivity, message, Toast.LENGTH_LONG).show()
                }

            } catch (e: Exception) {
                if (e is CancellationException) throw e
                Log.e(TAG, "Error al cargar novelas", e)
                showError()
                Toast.makeText(this@NovelsActivity, "Error al cargar novelas: ${e.message}", Toast.LENGTH_SHORT).show()
            } finally {
                // Runs on success and failure alike, so the flag and the spinner are reset; a load
                // cancelled for a reload leaves them to it.
                if (isActive) {
                    isLoading = false
                    findViewById<android.view.View>(R.id.progressBar).visibility = android.view.View.GONE
                }
            }
        }
    }

    private fun loadSearchResults() {
        // Sets isLoading without checking it first, so a search always starts even if another load
        // is in progress. Whichever coroutine finishes first clears the flag in its finally block.
        isLoading = true
        findViewById<android.view.View>(R.id.progressBar).visibility = android.view.View.VISIBLE
        hideError()

        loadJob = lifecycleScope.launch {
            try {
                // Para búsqueda, obtener todas las novelas y filtrar por título o contenido
                val todasLasNovelas = tvShowRepository.getNovels(1)
                    // Unlike loadInitialNovels, this filter does not check NOVELS_GENRE_ID, so
                    // search results can include items without that genre.
                    val novelasFiltradas = todasLasNovelas.filter { novela ->
                        novela.title.rendered.contains(searchQuery, ignoreCase = true) ||
                        novela.content.rendered.contains(searchQuery, ignoreCase = true)
                    }

                Log.d(TAG, "Novelas totales para búsqueda: ${todasLasNovelas.size}")
                Log.d(TAG, "Novelas que coinciden con '$searchQuery': ${novelasFiltradas.size}")

                if (novelasFiltradas.isEmpty()) {
                    showError()
                } else {
                    adapter.setShows(novelasFiltradas)
                    hideError()
                }
                
                // Notificar sobre resultados
                val message = if (novelasFiltradas.isEmpty()) {
                    "No se encontraron novelas con '$searchQuery'"
                } else {
                    "Se encontraron ${novelasFiltradas.size} novelas:\n" + 
                    novelasFiltradas.take(3).joinToString("\n") { it.title.rendered } +
                    if (novelasFiltradas.size > 3) "\n..." else ""
                }
                
                Toast.makeText(this@NovelsActivity, message, Toast.LENGTH_LONG).show()
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                Log.e(TAG, "Error en búsqueda de novelas", e)
                showError()
                Toast.makeText(this@NovelsActivity, "Error al buscar novelas: ${e.message}", Toast.LENGTH_SHORT).show()
            } finally {
                if (isActive) {
                    isLoading = false
                    findViewById<android.view.View>(R.id.progressBar).visibility = android.view.View.GONE
                }
            }
        }
    }
    
    private fun loadMoreNovels() {
        // No carga nada más: las novelas ya se cargaron en loadInitialNovels()
        Log.d(TAG, "loadMoreNovels() llamado pero ignorado - Todas las novelas ya están cargadas")
        
        // Mostrar mensaje informativo
        Toast.makeText(this, "Todas las novelas ya están cargadas (25 máximo)", Toast.LENGTH_SHORT).show()
    }
    
    override fun onResume() {
        super.onResume()
        // Refrescar si estamos en la primera página y sin búsqueda activa
        if (currentPage == 1 && searchQuery.isEmpty()) {
            loadInitialNovels()
        }
    }
}
