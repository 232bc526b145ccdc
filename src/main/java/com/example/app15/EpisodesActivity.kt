/*
 * Shows the episodes of one season of a show and starts the player when an episode is picked.
 * onCreate reads the show and season from the launching intent and fills the list from the shared
 * EpisodeDataManager, keeping only that season's episodes. A click either passes the episode's
 * stored links to EpisodePlayerActivity or builds links from a remote service first. After a
 * direct play, the episodes that have no links are filled one request at a time, the list is
 * refreshed after each success, and the finished list is written back to EpisodeDataManager. Back
 * navigation reopens SeasonsActivity for the same show.
 */
package com.example.app15

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.app15.adapters.EpisodeAdapter
import com.example.app15.data.WatchedEpisodesManager
import com.example.app15.models.Episode
import com.example.app15.models.ModoCinePlusResponse
import com.example.app15.models.RepeatableField
import com.example.app15.models.Season
import com.example.app15.network.ModoCinePlusService
import com.example.app15.utils.EpisodeDataManager

import java.net.URL

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The activity's state lives on the main thread. Network callbacks and the coroutine's result
 * block write back to the same list and views from there.
 */
class EpisodesActivity : AppCompatActivity() {

    private lateinit var loadingContainer: View
    private lateinit var loadingText: TextView
    private lateinit var rvEpisodes: RecyclerView
    private lateinit var tvTitle: TextView
    private lateinit var episodeAdapter: EpisodeAdapter
    private lateinit var modoCinePlusService: ModoCinePlusService
    private lateinit var watchedEpisodesManager: WatchedEpisodesManager

    /**
     * The episodes of the current season in display order. The adapter, the click handlers' index
     * lookups and the prefetch all read it, and entries are replaced in place by index when links
     * are filled in.
     */
    private val allEpisodes = mutableListOf<Episode>()
    /**
     * Set from the intent in onCreate and reused later by the fallback load, the prefetch's final
     * save and the return to the seasons screen.
     */
    private var currentSeasonNumber = ""
    private var currentSeason: Season? = null
    private var currentShowBackdrop = ""
    private var episodeClickCount = 0
    /**
     * Keeps loadEpisodesProgressively from posting a second update while one is pending. It is
     * reset inside the posted block, on both success and error.
     */
    private var isLoadingEpisodes = false
    private var currentShowTitle = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_episodes)

        // Must be created before setupRecyclerView, which hands it to the adapter.
        watchedEpisodesManager = WatchedEpisodesManager(this)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        loadingContainer = findViewById(R.id.loadingContainer)
        loadingText = findViewById(R.id.loadingText)
        rvEpisodes = findViewById(R.id.rvEpisodes)
        tvTitle = findViewById(R.id.tvTitle)

        // The adapter has to exist before setSeasonInfo and setupEpisodeClickListener run below.
        setupRecyclerView()

        // The service built here is used by the per-episode link lookups, both on click and in the
        // season prefetch.
        val retrofit = Retrofit.Builder()
            .baseUrl("https://modocineplus.com/")
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        modoCinePlusService = retrofit.create(ModoCinePlusService::class.java)

        val showTitle = intent.getStringExtra("showTitle") ?: ""
        val seasonNumber = intent.getStringExtra("seasonNumber") ?: ""
        // The safe cast leaves season null when the extra is missing or has another type. The
        // adapter and the player intents then receive null.
        val season = intent.getSerializableExtra("season") as? Season
        val showBackdrop = intent.getStringExtra("showBackdrop") ?: ""
        val returningFromPlayer = intent.getBooleanExtra("returningFromPlayer", false)
        intent.getBooleanExtra("useModoCinePlus", false)
        intent.getStringExtra("modoCinePlusTitle")

        // Guardar variables para uso posterior
        currentShowTitle = showTitle
        currentSeasonNumber = seasonNumber
        currentSeason = season
        currentShowBackdrop = showBackdrop

        tvTitle.text = "$showTitle - Temporada $seasonNumber"

        episodeAdapter.setSeasonInfo(season)

        // Both branches end up filtering EpisodeDataManager's episodes by seasonNumber. The
        // returning branch updates the adapter at once, while the normal branch goes through the
        // delayed progressive load.
        if (returningFromPlayer) {
            // Si regresamos del reproductor, cargar los episodios existentes
            Log.d("EpisodesActivity", "Regresando desde reproductor - Cargando episodios existentes")
            // That path takes this season's episodes from EpisodeDataManager and shows them at
            // once. It falls back to the filtered load when the manager has none of them.
            loadExistingEpisodes()
        } else {
            // Cargar todos los episodios desde EpisodeDataManager
            Log.d("EpisodesActivity", "Iniciando carga de episodios desde EpisodeDataManager")
            loadEpisodesFromDataManager(showTitle, seasonNumber, season, showBackdrop)
        }

        // Passes the intent's values directly rather than the fields. Because of this, a later
        // onRestoreInstanceState does not change what clicks send to the player.
        setupEpisodeClickListener(showTitle, season, showBackdrop)
    }

    /**
     * Sets up a vertical list. Fixed size tells RecyclerView that adapter changes do not resize
     * the view itself.
     */
    private fun setupRecyclerView() {
        episodeAdapter = EpisodeAdapter()
        episodeAdapter.setWatchedEpisodesManager(watchedEpisodesManager)
        rvEpisodes.layoutManager = LinearLayoutManager(this)
        rvEpisodes.adapter = episodeAdapter
        rvEpisodes.setHasFixedSize(true)
        // Keeps up to 200 off-screen item views ready to reattach without rebinding, in exchange
        // for memory.
        rvEpisodes.setItemViewCacheSize(200)
        
        // Optimización para scroll sin fricción
        rvEpisodes.recycledViewPool.setMaxRecycledViews(0, 100)
        rvEpisodes.isNestedScrollingEnabled = false
        rvEpisodes.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
    }

    /**
     * Filters by exact string equality on temporada. For example, a season passed as "2" keeps
     * only episodes whose temporada is "2", not "02". An empty source and an empty result both
     * hide the loader and show the same toast.
     */
    private fun loadEpisodesFromDataManager(
        showTitle: String,
        seasonNumber: String,
        season: Season?,
        showBackdrop: String
    ) {
        val episodes = EpisodeDataManager.getAllEpisodes()
        Log.d("EpisodesActivity", "Episodios obtenidos de EpisodeDataManager: ${episodes.size}")
        
        if (episodes.isNotEmpty()) {
            // Filtrar episodios por temporada
            val filteredEpisodes = episodes.filter { episode ->
                episode.temporada == seasonNumber
            }
            Log.d("EpisodesActivity", "Episodios filtrados para temporada $seasonNumber: ${filteredEpisodes.size}")
            
            if (filteredEpisodes.isNotEmpty()) {
                allEpisodes.clear()
                allEpisodes.addAll(filteredEpisodes)
                Log.d("EpisodesActivity", "Episodios cargados: ${allEpisodes.size}")
                
                // Cargar episodios progresivamente
                loadEpisodesProgressively()
            } else {
                Log.e("EpisodesActivity", "No se encontraron episodios para la temporada $seasonNumber")
                showLoading(false)
                Toast.makeText(this, "No se encontraron episodios para esta temporada", Toast.LENGTH_LONG).show()
            }
        } else {
            Log.e("EpisodesActivity", "No hay episodios en EpisodeDataManager")
            // Si no hay episodios en EpisodeDataManager, mostrar mensaje
            showLoading(false)
            Toast.makeText(this, "No se encontraron episodios para esta temporada", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Returns at once if an update is already pending. Otherwise it shows the loader with the
     * found count, then hands the whole list to the adapter in a single update.
     */
    private fun loadEpisodesProgressively() {
        if (isLoadingEpisodes) return

        isLoadingEpisodes = true

        // Mostrar loading mientras carga
        showLoading(true)
        loadingText.text = "Cargando episodios (${allEpisodes.size} encontrados)..."

        // Cargar todos los episodios de una vez
        Handler(Looper.getMainLooper()).postDelayed({
            try {
                episodeAdapter.updateEpisodes(allEpisodes)
                showLoading(false)
                isLoadingEpisodes = false
            } catch (e: Exception) {
                showLoading(false)
                isLoadingEpisodes = false
                Toast.makeText(this, "Error al cargar episodios: ${e.message}", Toast.LENGTH_LONG)
                    .show()
            }
        }, 100)
    }

    private fun loadRemainingEpisodes() {}

    private fun setupEpisodeClickListener(
        showTitle: String, 
        season: Season?, 
        showBackdrop: String
    ) {
        // The flag decides the route. With it set, links are always built through the remote
        // search, even for episodes that already have links.
        episodeAdapter.setOnEpisodeClickListener { episode ->
            // Verificar si se debe usar ModoCinePlus según el intent
            // Both extras are read from the activity's intent on each click, not captured in
            // onCreate.
            val useModoCinePlus = intent.getBooleanExtra("useModoCinePlus", false)
            val modoCinePlusTitle = intent.getStringExtra("modoCinePlusTitle") ?: ""
            
            if (useModoCinePlus) {
                // Intentar obtener enlaces desde ModoCinePlus primero
                tryFetchLinksWithModoCinePlusForFavorites(episode, showTitle, season, showBackdrop, modoCinePlusTitle)
            } else {
                // Verificar si el episodio tiene enlaces utilizables
                val hasLinks = episode.repeatable_fields.any { it.url.isNotBlank() }
                // hasLinks is true when at least one field has a non-blank URL. If every URL is
                // blank, the click falls through to the remote lookup.
                if (hasLinks) {
                    episodeClickCount++
                    val currentEpisodeIndex = allEpisodes.indexOf(episode)
                    // indexOf relies on Episode equality and gives the first equal entry. It gives
                    // -1 if the episode is no longer in the list, and that value is passed to the
                    // player unchanged.
                    val intent = Intent(this@EpisodesActivity, EpisodePlayerActivity::class.java).apply {
                        putExtra("players", ArrayList(episode.repeatable_fields))
                        putExtra("episodeTitle", episode.episode_name)
                        putExtra("episodeNumber", episode.episodio)
                        putExtra("seasonNumber", episode.temporada)
                        putExtra("showTitle", showTitle)
                        putExtra("currentEpisodeIndex", currentEpisodeIndex)
                        putExtra("season", season)
                        putExtra("showBackdrop", showBackdrop)
                        putExtra("showId", episode.ids)
                    }
                    startActivity(intent)
                    // Starts filling the links of the season's other episodes once the player has
                    // been launched. Only episodes whose repeatable_fields list is empty are
                    // queued.
                    prefetchModoCinePlusForSeason()
                } else {
                    // Intentar obtener enlaces de respaldo (ModoCinePlus) de forma asíncrona
                    tryFetchLinksWithModoCinePlus(episode, showTitle, season, showBackdrop)
                }
            }
        }
    }

    /**
     * Fetches links for one episode, then plays it. The ids field must be non-blank, and temporada
     * and episodio must parse as integers. For example, "S1" fails to parse, so a toast is shown
     * and no request is made.
     */
    private fun tryFetchLinksWithModoCinePlus(
        episode: Episode,
        showTitle: String,
        season: Season?,
        showBackdrop: String
    ) {
        val tmdbId = episode.ids
        val seasonNum = episode.temporada.toIntOrNull()
        val episodeNum = episode.episodio.toIntOrNull()
        if (tmdbId.isBlank() || seasonNum == null || episodeNum == null) {
            Toast.makeText(this, "Este episodio no tiene enlaces de reproducción disponibles", Toast.LENGTH_LONG).show()
            return
        }
        loadingText.text = "Cargando episodios desde fuente alternativa..."
        showLoading(true)
        // Retrofit's enqueue runs the call off the main thread and delivers the callback on it, so
        // the views can be touched directly in the callbacks below.
        modoCinePlusService.getEpisodeLinks(tmdbId, seasonNum, episodeNum)
            .enqueue(object : Callback<ModoCinePlusResponse> {
                override fun onResponse(
                    call: Call<ModoCinePlusResponse>,
                    response: Response<ModoCinePlusResponse>
                ) {
                    // Drops the result if the activity is going away, so no views or new
                    // activities are touched after that point.
                    if (isFinishing || isDestroyed) return
                    showLoading(false)
                    // A success flag other than true is handled like an HTTP error. Both lead to
                    // the same toast.
                    if (response.isSuccessful && response.body()?.success == true) {
                        val modoCinePlusResponse = response.body()!!
                        val built = buildRepeatableFieldsFromModo(modoCinePlusResponse)
                        if (built.isNotEmpty()) {
                            // Actualizar el episodio en memoria para que futuras aperturas no repitan la llamada
                            val updated = episode.copy(repeatable_fields = built)
                            // The episode is replaced in memory so a later click finds stored
                            // links. If it has left the list (idx -1), the adapter is not
                            // refreshed, but the player still starts with index -1.
                            val idx = allEpisodes.indexOf(episode)
                            if (idx >= 0) {
                                allEpisodes[idx] = updated
                                episodeAdapter.updateEpisodes(allEpisodes)
                            }
                            val intent = Intent(
                                this@EpisodesActivity, EpisodePlayerActivity::class.java
                            ).apply {
                                putExtra("players", ArrayList(built))
                                putExtra("episodeTitle", episode.episode_name)
                                putExtra("episodeNumber", episode.episodio)
                                putExtra("seasonNumber", episode.temporada)
                                putExtra("showTitle", showTitle)
                                putExtra("currentEpisodeIndex", idx)
                                putExtra("season", season)
                                putExtra("showBackdrop", showBackdrop)
                                putExtra("showId", episode.ids)
                            }
                            startActivity(intent)
                        } else {
                            Toast.makeText(this@EpisodesActivity, "No se encontraron enlaces alternativos", Toast.LENGTH_LONG).show()
                        }
                    } else {
                        Toast.makeText(this@EpisodesActivity, "No se encontraron enlaces alternativos", Toast.LENGTH_LONG).show()
                    }
                }
                override fun onFailure(call: Call<ModoCinePlusResponse>, t: Throwable) {
                    if (isFinishing || isDestroyed) return
                    showLoading(false)
                    Toast.makeText(this@EpisodesActivity, "Error al buscar enlaces: ${t.message}", Toast.LENGTH_LONG).show()
                }
            })
    }

    /**
     * Turns a response into player entries. It picks a single language block and wraps each
     * non-blank host URL in a fixed prefix. The result can hold anywhere from zero to four
     * entries, in a fixed host order.
     */
    private fun buildRepeatableFieldsFromModo(
        modoCinePlusResponse: ModoCinePlusResponse
    ): List<RepeatableField> {
        val result = mutableListOf<RepeatableField>()
        val languagesMap = modoCinePlusResponse.languages
        val langPriority = listOf("latino", "español", "espanol", "mx", "es")
        // The first priority key found in the map wins, compared case-insensitively. For keys
        // {"Subtitulado", "LATINO"}, "latino" matches, so the LATINO block is used.
        val selectedLanguage = langPriority.firstOrNull { key ->
            languagesMap.keys.any { it.equals(key, ignoreCase = true) }
        }
        val languageData = if (selectedLanguage != null) {
            languagesMap.entries.firstOrNull { it.key.equals(selectedLanguage, ignoreCase = true) }?.value
        } else {
            // If no priority key is present, the map's first value in its iteration order is used.
            // If the map is empty, the result is an empty list.
            languagesMap.values.firstOrNull()
        }
        if (languageData != null) {
            // Null or blank URLs produce null, so that host is skipped. Any other URL is appended
            // to the prefix exactly as it is, without encoding.
            fun withVast(url: String?): String? = url?.takeIf { it.isNotBlank() }?.let { "https://pelixplay.com/url/vast.php?url=$it" }
            // Every entry built here has the same second and third values, "iframe" and "mx". Only
            // the host name and the URL vary.
            withVast(languageData.streamwish)?.let { result.add(RepeatableField("streamwish", "iframe", "mx", it)) }
            withVast(languageData.filemoon)?.let { result.add(RepeatableField("filemoon", "iframe", "mx", it)) }
            withVast(languageData.vidhide)?.let { result.add(RepeatableField("vidhide", "iframe", "mx", it)) }
            withVast(languageData.voe)?.let { result.add(RepeatableField("voe", "iframe", "mx", it)) }
        }
        return result
    }

    /**
     * Fills every episode that has no links, one request at a time. processNext is called again
     * from each callback, so the requests never overlap and the list indices stay in order.
     */
    private fun prefetchModoCinePlusForSeason() {
        // Captures the positions at the start. For example, if episodes 1, 4 and 7 are empty, the
        // queue is [1, 4, 7] and the progress text runs from 1/3 to 3/3.
        val indicesToFill = allEpisodes.mapIndexedNotNull { idx, e -> if (e.repeatable_fields.isEmpty()) idx else null }.toMutableList()
        if (indicesToFill.isEmpty()) return

        var processed = 0
        val total = indicesToFill.size

        // Each call either finishes the run or takes the next index from the queue. An episode
        // that cannot be queried still counts toward the progress total.
        fun processNext() {
            if (indicesToFill.isEmpty()) {
                // Al terminar, guardar episodios completos en memoria
                EpisodeDataManager.setEpisodes(allEpisodes, currentShowTitle, currentSeasonNumber, currentSeason, currentShowBackdrop)
                loadingText.text = ""
                showLoading(false)
                return
            }
            // Mostrar progreso
            loadingText.text = "Cargando episodios alternativos ${processed + 1}/$total..."
            showLoading(true)
            // Takes the index before the request is sent. A failed episode is therefore not
            // retried in this run.
            val idx = indicesToFill.removeAt(0)
            val ep = allEpisodes[idx]
            val tmdbId = ep.ids
            val seasonNum = ep.temporada.toIntOrNull()
            val episodeNum = ep.episodio.toIntOrNull()
            if (tmdbId.isNotBlank() && seasonNum != null && episodeNum != null) {
                modoCinePlusService.getEpisodeLinks(tmdbId, seasonNum, episodeNum)
                    .enqueue(object : Callback<ModoCinePlusResponse> {
                        override fun onResponse(
                            call: Call<ModoCinePlusResponse>,
                            response: Response<ModoCinePlusResponse>
                        ) {
                            // If the activity is finishing, the chain stops here. No further
                            // requests are sent, and the final save to EpisodeDataManager does not
                            // happen.
                            if (isFinishing || isDestroyed) return
                            if (response.isSuccessful && response.body()?.success == true) {
                                val built = buildRepeatableFieldsFromModo(response.body()!!)
                                if (built.isNotEmpty()) {
                                    allEpisodes[idx] = ep.copy(repeatable_fields = built)
                                    // Refrescar UI progresivamente
                                    episodeAdapter.updateEpisodes(allEpisodes)
                                }
                            }
                            // processed is updated whether or not links were built, so the counter
                            // tracks requests made, not successes.
                            processed += 1
                            // Siguiente elemento
                            processNext()
                        }
                        override fun onFailure(call: Call<ModoCinePlusResponse>, t: Throwable) {
                            // Failures are skipped so that one bad episode does not stop the rest
                            // of the season.
                            if (isFinishing || isDestroyed) return
                            // Continuar con el siguiente
                            processed += 1
                            processNext()
                        }
                    })
            } else {
                // Episodes with a blank ids value or a non-numeric season or episode are skipped
                // without a request, but still count toward the total.
                processed += 1
                processNext()
            }
        }

        // Iniciar secuencia
        processNext()
    }

    /**
     * If EpisodeDataManager holds episodes for this season, they are shown right away with no
     * delayed load. Otherwise the call falls through to loadEpisodesFromDataManager with the
     * stored fields.
     */
    private fun loadExistingEpisodes() {
        Log.d("EpisodesActivity", "Cargando episodios existentes desde EpisodeDataManager")
        
        // Obtener episodios desde EpisodeDataManager
        if (EpisodeDataManager.hasEpisodes()) {
            // Uses currentSeasonNumber, which onCreate set from the intent just before this is
            // called.
            val existingEpisodes = EpisodeDataManager.getAllEpisodes().filter { it.temporada == currentSeasonNumber }
            if (existingEpisodes.isNotEmpty()) {
                Log.d("EpisodesActivity", "Encontrados ${existingEpisodes.size} episodios existentes")
                allEpisodes.clear()
                allEpisodes.addAll(existingEpisodes)
                episodeAdapter.updateEpisodes(allEpisodes)
                
                // Ocultar el indicador de carga
                showLoading(false)
                return
            }
        }
        
        // Si no hay episodios existentes, cargar desde EpisodeDataManager filtrando por temporada
        Log.d("EpisodesActivity", "No hay episodios existentes, cargando desde API como fallback")
        loadEpisodesFromDataManager(currentShowTitle, currentSeasonNumber, currentSeason, currentShowBackdrop)
    }

    /**
     * GONE removes the container from layout instead of just hiding it.
     */
    private fun showLoading(show: Boolean) {
        loadingContainer.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Clears the list. Pending network callbacks return early on isDestroyed before they reach it.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Limpiar recursos si es necesario
        allEpisodes.clear()
    }

    /**
     * If returnToSeasonsActivity throws, the activity still closes through finish().
     */
    override fun onBackPressed() {
        try {
            Log.d("EpisodesActivity", "onBackPressed() llamado - Regresando directamente a SeasonsActivity")
            
            // Ir directamente a SeasonsActivity con todos los datos necesarios
            returnToSeasonsActivity()
            
        } catch (e: Exception) {
            Log.e("EpisodesActivity", "Error en onBackPressed", e)
            finish()
        }
    }
    
    /**
     * Guardar el estado de la actividad para evitar pérdida de datos
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // Saves only the three strings and the loading flag. The season object and the episode
        // list are not saved, so after re-creation they come from the intent and
        // EpisodeDataManager again.
        super.onSaveInstanceState(outState)
        
        try {
            // Guardar datos críticos que no podamos obtener fácilmente
            outState.putString("currentShowTitle", currentShowTitle)
            outState.putString("currentSeasonNumber", currentSeasonNumber)
            outState.putString("currentShowBackdrop", currentShowBackdrop)
            outState.putBoolean("isLoadingEpisodes", isLoadingEpisodes)
            
            Log.d("EpisodesActivity", "Estado guardado - título: $currentShowTitle, temporada: $currentSeasonNumber")
        } catch (e: Exception) {
            Log.e("EpisodesActivity", "Error al guardar estado", e)
        }
    }
    
    /**
     * Restaurar el estado de la actividad
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // Runs after onCreate, so these values replace the ones onCreate took from the intent. The
        // listener and the list keep what onCreate gave them.
        super.onRestoreInstanceState(savedInstanceState)
        
        try {
            // Restaurar datos críticos
            currentShowTitle = savedInstanceState.getString("currentShowTitle", "")
            currentSeasonNumber = savedInstanceState.getString("currentSeasonNumber", "")
            currentShowBackdrop = savedInstanceState.getString("currentShowBackdrop", "")
            isLoadingEpisodes = savedInstanceState.getBoolean("isLoadingEpisodes", false)
            
            Log.d("EpisodesActivity", "Estado restaurado - título: $currentShowTitle, temporada: $currentSeasonNumber")
        } catch (e: Exception) {
            Log.e("EpisodesActivity", "Error al restaurar estado", e)
        }
    }
    
    /**
     * showId is read from the intent, not from a field, and it must be non-empty together with the
     * title. Otherwise the default back handling runs instead.
     */
    private fun returnToSeasonsActivity() {
        // Obtener datos de la serie usando variables de instancia
        val showTitle = currentShowTitle
        val showId = intent.getStringExtra("showId") ?: ""
        val showBackdrop = currentShowBackdrop
        
        if (showTitle.isNotEmpty() && showId.isNotEmpty()) {
            // CLEAR_TOP with SINGLE_TOP brings back an existing SeasonsActivity above which this
            // one sits, rather than stacking a new copy. The slug is sent as an empty string.
            val intent = Intent(this, SeasonsActivity::class.java).apply {
                // Datos de la serie
                putExtra("showId", showId)
                putExtra("showTitle", showTitle)
                putExtra("tvShowSlug", "")
                putExtra("tvShowIds", showId)
                putExtra("showBackdrop", showBackdrop)
                
                // Flags para evitar duplicación
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
            
            startActivity(intent)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Searches the remote service for modoCinePlusTitle. If it returns any results, this builds
     * fixed-quality player links from the title and the episode numbers and plays them. The links
     * do not depend on the search results themselves.
     */
    private fun tryFetchLinksWithModoCinePlusForFavorites(
        episode: Episode,
        showTitle: String,
        season: Season?,
        showBackdrop: String,
        modoCinePlusTitle: String
    ) {
        showLoading(true)
        loadingText.text = "Obteniendo enlaces de ModoCinePlus..."
        
        // Ejecutar consulta en background
        lifecycleScope.launch(Dispatchers.IO) {
            // Runs in lifecycleScope on the IO dispatcher, so the blocking URL read stays off the
            // main thread and the work is cancelled when the activity is destroyed.
            try {
                // Buscar el título en ModoCinePlus
                val searchUrl = "https://modocineplus.com/api/search?q=${Uri.encode(modoCinePlusTitle)}"
                // Reads the whole response body into memory as UTF-8. Network errors land in the
                // catch block below.
                val response = String(URL(searchUrl).readBytes(), Charsets.UTF_8)
                
                // Procesar respuesta
                val jsonResponse = JSONObject(response)
                // Requires a "results" array with at least one element. A non-object body, or a
                // "results" value that is not an array, throws and is reported as an error.
                val hasResults = jsonResponse.has("results") && jsonResponse.getJSONArray("results").length() > 0
                
                // View and list changes must happen on the main thread, so the result is handled
                // here. This path updates allEpisodes but does not refresh the adapter.
                withContext(Dispatchers.Main) {
                    if (hasResults) {
                        // Crear enlaces de ModoCinePlus para el episodio
                        val repeatableFields = createModoCinePlusLinks(episode, modoCinePlusTitle)
                        
                        if (repeatableFields.isNotEmpty()) {
                            // Crear episodio actualizado con enlaces de ModoCinePlus
                            val updatedEpisode = episode.copy(repeatable_fields = repeatableFields)
                            
                            // Actualizar el episodio en la lista
                            val episodeIndex = allEpisodes.indexOf(episode)
                            if (episodeIndex >= 0) {
                                allEpisodes[episodeIndex] = updatedEpisode
                            }
                            
                            // Lanzar reproductor con enlaces de ModoCinePlus
                            val intent = Intent(this@EpisodesActivity, EpisodePlayerActivity::class.java).apply {
                                putExtra("players", ArrayList(repeatableFields))
                                putExtra("episodeTitle", episode.episode_name)
                                putExtra("episodeNumber", episode.episodio)
                                putExtra("seasonNumber", episode.temporada)
                                putExtra("showTitle", showTitle)
                                putExtra("currentEpisodeIndex", episodeIndex)
                                putExtra("season", season)
                                putExtra("showBackdrop", showBackdrop)
                                putExtra("showId", episode.ids)
                                putExtra("fromModoCinePlus", true) // Flag para identificar que viene de ModoCinePlus
                            }
                            showLoading(false)
                            startActivity(intent)
                        } else {
                            // Mostrar mensaje de no hay enlaces
                            showLoading(false)
                            Toast.makeText(this@EpisodesActivity, "No se encontraron enlaces de reproducción", Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        // No hay enlaces en ModoCinePlus
                        showLoading(false)
                        Toast.makeText(this@EpisodesActivity, "No se encontraron enlaces de reproducción", Toast.LENGTH_SHORT).show()
                    }
                }
            } catch (e: Exception) {
                // Error al obtener enlaces de ModoCinePlus
                withContext(Dispatchers.Main) {
                    showLoading(false)
                    Toast.makeText(this@EpisodesActivity, "Error al obtener enlaces: ${e.message}", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
    
    /**
     * Always returns four entries, ordered from 1080p down to 360p. Each one encodes the title and
     * inserts temporada and episodio as they are. An empty title gives an empty title parameter.
     */
    private fun createModoCinePlusLinks(episode: Episode, title: String): List<RepeatableField> {
        val repeatableFields = mutableListOf<RepeatableField>()
        
        // Crear enlaces de respaldo basados en ModoCinePlus
        val qualities = listOf("1080p", "720p", "480p", "360p")
        
        // The quality string is used as both the selector value and the last query parameter. For
        // example, "720p" produces the entry "ModoCinePlus 720p".
        qualities.forEach { quality ->
            val field = RepeatableField(
                name = "ModoCinePlus $quality",
                select = quality,
                idioma = "Español",
                url = "https://modocineplus.com/player?title=${Uri.encode(title)}&season=${episode.temporada}&episode=${episode.episodio}&quality=$quality" // URL de ModoCinePlus
            )
            repeatableFields.add(field)
        }
        
        return repeatableFields
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow follows the same path as the back button, returning to
            // SeasonsActivity.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
