/*
 * Shows K-drama shows in a three-column grid, with a search box, a category bar, and retry, home,
 * chat and external-link buttons. Loads run in lifecycleScope. loadInitialKdramas fetches page 1
 * from TvShowRepository, keeps shows whose genres contain KDRAMA_GENRE_ID, and narrows them by
 * searchQuery when one is set. loadSearchResults fetches the same page and filters it by text
 * alone. Either result goes to the adapter, or the error panel replaces the list. The loads, the
 * search listeners and onResume share isLoading, loadJob, currentPage and searchQuery, and
 * cancelLoading must run before any reload meant to replace a load in flight.
 */
package com.example.app15

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.AnimationUtils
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

import com.example.app15.adapters.MinimalCategoryAdapter
import com.example.app15.data.Category
import com.example.app15.data.FavoritesTvShowManager
import com.example.app15.data.TvShowRepository
import com.example.app15.ui.TvShowAdapter
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class KdramaActivity : AppCompatActivity() {

    private lateinit var tvShowRepository: TvShowRepository
    private lateinit var recyclerView: RecyclerView
    /**
     * Assigned in setupRecyclerView, which onCreate calls before any load, so every load and
     * search below can use it.
     */
    lateinit var adapter: TvShowAdapter
    /**
     * Every assignment in this class sets it to 1. onResume reloads only while it is 1, and the
     * load logs it.
     */
    var currentPage = 1
    private var isLoading = false
    // The load in flight. Clearing the search cancels it and clears isLoading, so the reload is not
    // dropped and the old search cannot fill the list later; a cancelled load shows no error and
    // its finally leaves the flag and the spinner to the reload.
    private var loadJob: Job? = null
    /**
     * Empty means no search. loadInitialKdramas reads it after the fetch returns, not at launch,
     * so a change made while the request is in flight changes which shows are kept.
     */
    var searchQuery = ""
    private val TAG = "KdramaActivity"

    /**
     * The genre id a show's genres list must contain to survive the first filter in
     * loadInitialKdramas.
     */
    private val KDRAMA_GENRE_ID = 23675
    private lateinit var minimalCategoryAdapter: MinimalCategoryAdapter
    private var actionCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kdrama)
        setupTelegramButton()


        // Created before the setup calls and the first load, because every load reads this
        // repository and the adapter built in setupRecyclerView.
        tvShowRepository = TvShowRepository()
        setupRecyclerView()
        setupMinimalCategories()
        setupSearch()
        setupRetryButton()
        setupHomeButton()
        setupChatButton()
        // Both branches below call loadInitialKdramas, so this extra changes only whether the
        // preload message is logged.
        val shouldPreload = intent.getBooleanExtra("preload_content", false)

        if (shouldPreload) {
            Log.d(TAG, "Precargando contenido de K-dramas...")
            loadInitialKdramas()
        } else {
            // Carga normal
            loadInitialKdramas()
        }



    }
    private fun setupTelegramButton() {
        val fabTelegram = findViewById<FloatingActionButton>(R.id.fabTelegram)
        fabTelegram.setOnClickListener {
            // startActivity throws when no installed app handles the VIEW intent, and the catch
            // turns that into a short toast instead of a crash.
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/sample_channel"))
                startActivity(intent)
            } catch (e: Exception) {
                Toast.makeText(this, "No se pudo abrir Telegram", Toast.LENGTH_SHORT).show()
            }
        }
    }
    // Método para manejar el botón Home
    private fun setupHomeButton() {

        findViewById<LinearLayout>(R.id.btnHome).setOnClickListener {
            val intent = Intent(this, MainActivity::class.java)
            // CLEAR_TOP removes any activities stacked above an existing MainActivity. finish()
            // then also removes this screen, so Back does not return to it.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
            finish()
        }
    }

    private fun setupRetryButton() {
        findViewById<MaterialButton>(R.id.btnRetry).setOnClickListener {
            // While a load is still running, the isLoading guard in loadInitialKdramas makes this
            // click do nothing.
            loadInitialKdramas()
        }
    }



    private fun setupChatButton() {
        val chatButton = findViewById<LinearLayout>(R.id.btnChat)
        val chatIcon = findViewById<ImageView>(R.id.chatIcon)

        // Aplicar animación pulso al icono
        val pulseAnimation = AnimationUtils.loadAnimation(this, R.anim.chat_pulse)
        // The pulse starts once, during setup, and is not restarted by this class.
        chatIcon.startAnimation(pulseAnimation)

        chatButton.setOnClickListener {
            showChatDialog()
        }
    }

    private fun showChatDialog() {
        // A new dialog and WebView are built on every click and kept in no field, so dismissing
        // one discards its page state.
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_chat)

        // Configurar dialog full screen
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        // Configurar WebView
        val webView = dialog.findViewById<WebView>(R.id.webViewChat)
        val webSettings = webView.settings
        // Script and DOM storage are switched on for the chat page. The two viewport settings
        // scale the page to fit the dialog's width.
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.loadWithOverviewMode = true
        webSettings.useWideViewPort = true

        // With a plain WebViewClient set, links followed in the page load inside this WebView
        // rather than being handed to another app.
        webView.webViewClient = WebViewClient()
        webView.loadUrl("https://streaming.example/chat.html")

        // Botón cerrar
        dialog.findViewById<View>(R.id.btnClose).setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * showError and hideError flip errorContainer and rvNovels together, so exactly one of them is
     * visible after either call.
     */
    private fun showError() {
        findViewById<View>(R.id.errorContainer).visibility = View.VISIBLE
        findViewById<View>(R.id.rvNovels).visibility = View.GONE
    }

    private fun hideError() {
        findViewById<View>(R.id.errorContainer).visibility = View.GONE
        findViewById<View>(R.id.rvNovels).visibility = View.VISIBLE
    }

    private fun setupRecyclerView() {
        recyclerView = findViewById(R.id.rvNovels)
        adapter = TvShowAdapter()

        recyclerView.adapter = adapter
        // Three items per row.
        recyclerView.layoutManager = GridLayoutManager(this, 3)

        adapter.setFavoritesManager(FavoritesTvShowManager(this), "KdramaActivity")

        // El scroll listener solo registra el evento, sin paginación
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Runs on every scroll step and only logs. Nothing here fetches another page.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Paginación deshabilitada - todos los k-dramas ya están cargados
                Log.d(TAG, "Scroll detectado - Paginación infinita deshabilitada para k-dramas")
            }
        })
    }

    private fun setupMinimalCategories() {
        // The whole setup sits inside one try, so a failure leaves the category bar incomplete and
        // only logged while the rest of the screen still works.
        try {
            minimalCategoryAdapter = MinimalCategoryAdapter()
            val rvCategories = findViewById<RecyclerView>(R.id.rvCategoriesHorizontal)
            rvCategories.adapter = minimalCategoryAdapter
            rvCategories.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

            val mainCategories = listOf(
                Category(1, "Películas", "Películas de todos los géneros"),
                Category(2, "Series", "Series de televisión"),
                Category(3, "KDrama", "Dramas coreanos"),
                Category(4, "Novelas", "Novelas y telenovelas")
            )

            minimalCategoryAdapter.setCategories(mainCategories)
            minimalCategoryAdapter.setCurrentActivity("KdramaActivity") // Indicar que estamos en KdramaActivity

            minimalCategoryAdapter.setOnCategoryClickListener { category ->
                try {
                    // Names are compared in lower case, so "KDrama" matches "kdrama" and
                    // "Películas" matches "películas". A name matching no branch does nothing.
                    when (category.name.lowercase()) {
                        "kdrama" -> {
                            // Ya estamos en KdramaActivity, solo recargar contenido
                            loadInitialKdramas()
                        }
                        "películas" -> {
                            // This screen is not finished when another category opens, so coming
                            // back to it runs onResume and its reload.
                            val intent = Intent(this, MoviesActivity::class.java)
                            startActivity(intent)
                        }
                        "series" -> {
                            val intent = Intent(this, SeriesActivity::class.java)
                            startActivity(intent)
                        }
                        "novelas" -> {
                            val intent = Intent(this, NovelsActivity::class.java)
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
        // A local shared by both listeners below, so pressing Enter can cancel a debounced search
        // that is still waiting.
        var searchJob: Job? = null

        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Cancelar trabajo anterior
                searchJob?.cancel()

                // Trimmed first, so text made only of spaces counts as empty and takes the reload
                // path.
                val query = s?.toString()?.trim() ?: ""

                // Clearing the box resets the state exactly as the empty branch of performSearch
                // does. cancelLoading runs first, so the reload is not dropped by the isLoading
                // guard.
                if (query.isEmpty()) {
                    // Si está vacío, cargar contenido inicial
                    cancelLoading()
                    currentPage = 1
                    adapter.clearShows()
                    searchQuery = ""
                    loadInitialKdramas()
                    return
                }


                // Esperar 500 ms antes de buscar
                searchJob = lifecycleScope.launch {
                    // Each keystroke cancels the previous job while it waits here, and
                    // cancellation throws out of delay before performSearch is reached. Typing
                    // "love" quickly therefore starts one search, for "love", 500 ms after the
                    // last key.
                    delay(500)

                    performSearch(query)
                }
            }
        })

        // Búsqueda inmediata con Enter
        etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH) {
                // Cancels the pending debounced search, so the same query does not run a second
                // time after Enter.
                searchJob?.cancel()
                val query = etSearch.text.toString().trim()
                // Empty text here reaches performSearch's reload branch.
                performSearch(query)
                // Returning true consumes the search action. Other IME actions fall through to
                // default handling.
                true
            } else false
        }
    }

    // Método unificado para búsqueda
    fun performSearch(query: String) {
        // Clears the adapter and resets currentPage before either load, so the old list is gone
        // while the new fetch runs.
        if (query.isEmpty()) {
            // Si no hay búsqueda, mostrar contenido inicial
            cancelLoading()
            currentPage = 1
            adapter.clearShows()
            searchQuery = ""
            loadInitialKdramas()
        } else {
            // Nueva búsqueda
            Log.d(TAG, "Iniciando búsqueda de k-dramas: '$query'")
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
        // Does nothing when no load has been started yet.
        loadJob?.cancel()
        // Reset here because the cancelled job's finally skips this reset once the job is no
        // longer active.
        isLoading = false
    }

    fun loadInitialKdramas() {
        // onResume runs right after onCreate, so this guard drops that second call while the first
        // load is still in flight. The flag is cleared in the finally block, or where clearing the
        // search cancels the load, so it stays set until the request succeeds or fails.
        if (isLoading) return
        isLoading = true

        findViewById<View>(R.id.progressBar).visibility = View.VISIBLE
        hideError()

        // Stored so cancelLoading can stop this job later.
        loadJob = lifecycleScope.launch {
            try {
                // Usar getKdramas de TvShowRepository con la página 1
                val newKdramas = tvShowRepository.getKdramas(1)

                Log.d(TAG, "=== KDRAMA ACTIVITY - PÁGINA $currentPage ===")
                Log.d(TAG, "K-dramas obtenidos del repositorio: ${newKdramas.size}")

                // Filtrar k-dramas que realmente tengan el género 23675
                var filteredKdramas = newKdramas.filter { show ->
                    val hasKdramaGenre = show.genres?.contains(KDRAMA_GENRE_ID) == true
                    // hasKdramaGenre is true only for a non-null genres list that contains the id.
                    // Genres [18, 23675] is kept, while null or [18] is dropped and logged.
                    if (!hasKdramaGenre) {
                        Log.w(TAG, "KDRAMA SIN GÉNERO 23675: ${show.title.rendered} - Géneros: ${show.genres}")
                    }
                    hasKdramaGenre
                }

                Log.d(TAG, "K-dramas verificados con género 23675: ${filteredKdramas.size}")

                // Si hay una búsqueda activa, filtrar por el query
                if (searchQuery.isNotEmpty()) {
                    // Case-insensitive match on the rendered title or content, so the query "LOVE"
                    // keeps a show titled "My Love".
                    filteredKdramas = filteredKdramas.filter { show ->
                        show.title.rendered.contains(searchQuery, ignoreCase = true) ||
                                show.content.rendered.contains(searchQuery, ignoreCase = true)
                    }
                }

                Log.d(TAG, "K-dramas finales a mostrar: ${filteredKdramas.size}")

                // These checks only log and do not limit how many shows are displayed.
                if (currentPage == 1 && searchQuery.isEmpty()) {
                    Log.d(TAG, "*** PRIMERA PÁGINA - DEBERÍA MOSTRAR MÁXIMO 10 K-DRAMAS ***")
                    if (filteredKdramas.size > 10) {
                        Log.w(TAG, "ADVERTENCIA: Se están mostrando ${filteredKdramas.size} k-dramas, pero la API reporta solo 10")
                    }
                }

                // On an empty result setShows is not called, so the adapter keeps whatever it last
                // held behind the error panel.
                if (filteredKdramas.isEmpty()) {
                    if (searchQuery.isEmpty()) {
                        Log.w(TAG, "No se encontraron k-dramas válidos en el servidor")
                    } else {
                        Log.w(TAG, "No se encontraron k-dramas que coincidan con '$searchQuery'")
                    }
                    showError()
                } else {
                    adapter.setShows(filteredKdramas)
                    hideError()

                    if (searchQuery.isEmpty()) {
                        // Solo mostrar este mensaje si no hay búsqueda
                        Toast.makeText(this@KdramaActivity, "Todos los k-dramas cargados: ${filteredKdramas.size} disponibles (sin paginación)", Toast.LENGTH_SHORT).show()
                    }
                }

                Log.d(TAG, "=== FIN KDRAMA ACTIVITY ===")

                // Mostrar Toast solo si estamos en una búsqueda activa
                if (searchQuery.isNotEmpty()) {
                    // Lists at most three titles and appends "..." when there are more. With 5
                    // matches the toast shows the count, three titles, then "...".
                    val message = if (filteredKdramas.isEmpty()) {
                        "No se encontraron k-dramas con '$searchQuery'"
                    } else {
                        "Se encontraron ${filteredKdramas.size} k-dramas:\n${filteredKdramas.take(3).joinToString("\n") { it.title.rendered }}${if (filteredKdramas.size > 3) "\n..." else ""}"
                    }

                    Toast.makeText(this@KdramaActivity, message, Toast.LENGTH_LONG).show()
                }

            } catch (e: Exception) {
                // Rethrown so that cancelling the job is not reported as a load error.
                if (e is CancellationException) throw e
                Log.e(TAG, "Error al cargar k-dramas", e)
                showError()
                Toast.makeText(this@KdramaActivity, "Error al cargar k-dramas: ${e.message}", Toast.LENGTH_SHORT).show()
            } finally {
                // Both normal completion and a caught error reach this point with the job still
                // active, so only those paths clear the flag and the spinner.
                if (isActive) {
                    isLoading = false
                    findViewById<View>(R.id.progressBar).visibility = View.GONE
                }
            }
        }
    }

    // Método para manejar resultados de búsqueda
    private fun loadSearchResults() {
        // Esta función maneja la búsqueda cuando ya tienes el query establecido
        isLoading = true
        // Starts a fetch even when isLoading is already set, and the new job replaces whatever
        // loadJob held.
        findViewById<View>(R.id.progressBar).visibility = View.VISIBLE
        hideError()

        loadJob = lifecycleScope.launch {
            try {
                // Only the text filter is applied to this page, so these results are not checked
                // against KDRAMA_GENRE_ID.
                val allKdramas = tvShowRepository.getKdramas(1)
                val filteredKdramas = allKdramas.filter { show ->
                    show.title.rendered.contains(searchQuery, ignoreCase = true) ||
                            show.content.rendered.contains(searchQuery, ignoreCase = true)
                }

                Log.d(TAG, "K-dramas totales para búsqueda: ${allKdramas.size}")
                Log.d(TAG, "K-dramas que coinciden con '$searchQuery': ${filteredKdramas.size}")

                if (filteredKdramas.isEmpty()) {
                    showError()
                } else {
                    adapter.setShows(filteredKdramas)
                    hideError()
                }

                val message = if (filteredKdramas.isEmpty()) {
                    "No se encontraron k-dramas con '$searchQuery'"
                } else {
                    "Se encontraron ${filteredKdramas.size} k-dramas:\n" +
                            filteredKdramas.take(3).joinToString("\n") { it.title.rendered } +
                            if (filteredKdramas.size > 3) "\n..." else ""
                }

                // A search always ends with a toast, including the "no matches" message when
                // nothing is found.
                Toast.makeText(this@KdramaActivity, message, Toast.LENGTH_LONG).show()

            } catch (e: Exception) {
                // Rethrown so a cancelled search shows no error.
                if (e is CancellationException) throw e
                Log.e(TAG, "Error en búsqueda de k-dramas", e)
                showError()
                Toast.makeText(this@KdramaActivity, "Error al buscar k-dramas: ${e.message}", Toast.LENGTH_SHORT).show()
            } finally {
                // The same completion rule as in loadInitialKdramas: a cancelled job leaves the
                // flag and the spinner unchanged.
                if (isActive) {
                    isLoading = false
                    findViewById<View>(R.id.progressBar).visibility = View.GONE
                }
            }
        }
    }

    /**
     * Loads nothing. It only logs and shows a short toast.
     */
    private fun loadMoreKdramas() {
        // DESHABILITADO - No hay paginación, todos los k-dramas ya están cargados
        Log.d(TAG, "loadMoreKdramas() llamado pero ignorado - Todos los k-dramas ya están cargados")
        Toast.makeText(this, "Todos los k-dramas ya están cargados (10 máximo)", Toast.LENGTH_SHORT).show()
    }

    /**
     * Runs every time the screen returns to the front, including right after onCreate. With no
     * search active it re-fetches page 1, unless a load is already running.
     */
    override fun onResume() {
        super.onResume()
        // Recargar solo si estamos en la página 1 sin búsqueda activa
        if (currentPage == 1 && searchQuery.isEmpty()) {
            loadInitialKdramas()
        }
    }
}
