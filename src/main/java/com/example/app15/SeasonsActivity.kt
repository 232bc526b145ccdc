/*
 * Shows a series header (title, synopsis, rating, air dates, backdrop) from Intent extras, then
 * fetches its season list and, when a season is tapped, every page of episodes, passing the
 * matching ones to EpisodesActivity. onCreate builds two Retrofit clients and binds the views;
 * loadSeasons fills the SeasonAdapter, and the adapter's click listener calls loadEpisodes, which
 * stores the filtered list in EpisodeDataManager before starting EpisodesActivity. When no episode
 * matches, loadEpisodesFromModoCinePlus probes episodes 1 to 20 one at a time on the second API
 * and builds Episode objects from the hits; if there are none, a dialog offers the series web
 * page. Each network request is started from the previous request's callback, and each chained
 * step checks isFinishing and isDestroyed before it touches the UI. The showLink field is set from
 * the Intent in onCreate and read later by the web dialog.
 */
package com.example.app15

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.app15.adapters.SeasonAdapter
import com.example.app15.data.Title
import com.example.app15.models.Content
import com.example.app15.models.Episode
import com.example.app15.models.Guid
import com.example.app15.models.ModoCinePlusResponse
import com.example.app15.models.RepeatableField
import com.example.app15.models.Season
import com.example.app15.network.EpisodeService
import com.example.app15.network.ModoCinePlusService
import com.example.app15.network.SeasonService
import com.example.app15.utils.EpisodeDataManager
import com.example.app15.utils.RepeatableFieldsDeserializer
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Expects the launching Intent to carry string extras such as showId, showTitle, showBackdrop and
 * showLink; any missing one is treated as an empty string.
 */
class SeasonsActivity : AppCompatActivity() {

    /**
     * Overlay toggled by showLoading; loadingText beside it names the stage being loaded.
     */
    private lateinit var loadingContainer: View
    private lateinit var loadingText: TextView
    private lateinit var ivBackdrop: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var tvContent: TextView
    private lateinit var tvRating: LinearLayout
    private lateinit var tvRatingText: TextView
    private lateinit var tvFirstAirDate: TextView
    private lateinit var tvLastAirDate: TextView
    private lateinit var rvSeasons: RecyclerView
    /**
     * Created once in onCreate; loadSeasons replaces its rows, and its click listener starts
     * loadEpisodes.
     */
    private lateinit var seasonAdapter: SeasonAdapter

    /**
     * seasonService and episodeService share the client built with the custom Gson, while
     * modoCinePlusService uses a separate client with default Gson.
     */
    private lateinit var seasonService: SeasonService
    private lateinit var episodeService: EpisodeService
    private lateinit var modoCinePlusService: ModoCinePlusService

    // Variables para almacenar el enlace real de la serie
    private var showLink: String = ""

    // Variable para contar los clics en temporadas
    private var seasonClickCount: Int = 0

    /**
     * Views and the adapter are bound before the click listener and loadSeasons are set up,
     * because their asynchronous callbacks write to those views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_seasons)

        // Configurar toolbar
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        // The title is drawn in tvTitle, so the action bar hides its own title and shows only the
        // up arrow, which onOptionsItemSelected handles.
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }

        // Inicializar vistas
        loadingContainer = findViewById(R.id.loadingContainer)
        loadingText = findViewById(R.id.loadingText)
        ivBackdrop = findViewById(R.id.ivBackdrop)
        tvTitle = findViewById(R.id.tvTitle)
        tvContent = findViewById(R.id.tvContent)
        tvRating = findViewById(R.id.tvRating)
        tvRatingText = findViewById(R.id.tvRatingText)
        tvFirstAirDate = findViewById(R.id.tvFirstAirDate)
        tvLastAirDate = findViewById(R.id.tvLastAirDate)
        rvSeasons = findViewById(R.id.rvSeasons)

        // Configurar adaptador
        seasonAdapter = SeasonAdapter()
        // The click listener set further down increments seasonClickCount and passes the tapped
        // season's temporada string to loadEpisodes.
        rvSeasons.adapter = seasonAdapter

        // Configurar API de temporadas
        val gsonTemporadas = GsonBuilder()
            .registerTypeAdapter(
                object : TypeToken<List<RepeatableField>>() {}.type,
                RepeatableFieldsDeserializer()
            )
            .create()

        // gsonTemporadas registers RepeatableFieldsDeserializer for the List<RepeatableField>
        // type, so any field of that type in season or episode JSON is parsed through it rather
        // than by Gson's default reflection.
        val retrofitTemporadas = Retrofit.Builder()
            .baseUrl("https://pelixplay.com/")
            .addConverterFactory(GsonConverterFactory.create(gsonTemporadas))
            .build()

        seasonService = retrofitTemporadas.create(SeasonService::class.java)
        episodeService = retrofitTemporadas.create(EpisodeService::class.java)

        // Configurar API de ModoCinePlus
        val retrofitModoCinePlus = Retrofit.Builder()
            .baseUrl("https://modocineplus.com/")
            .addConverterFactory(GsonConverterFactory.create())
            .build()

        // This client's converter has no custom type adapters, so ModoCinePlusResponse is mapped
        // with Gson's default rules.
        modoCinePlusService = retrofitModoCinePlus.create(ModoCinePlusService::class.java)

        // Obtener datos del intent
        val showId = intent.getStringExtra("showId") ?: ""
        // Every missing string extra falls back to an empty string, so later code tests isNotEmpty
        // instead of checking for null.
        val showTitle = intent.getStringExtra("showTitle") ?: ""
        val showBackdrop = intent.getStringExtra("showBackdrop") ?: ""
        val showRating = intent.getStringExtra("showRating") ?: ""
        val showLastAirDate = intent.getStringExtra("showLastAirDate") ?: ""
        val showFirstAirDate = intent.getStringExtra("showFirstAirDate") ?: ""
        val showContent = intent.getStringExtra("showContent") ?: ""
        // Kept in a field rather than a local because showWebAvailabilityDialog reads it long
        // after onCreate has returned.
        showLink = intent.getStringExtra("showLink") ?: "" // Obtener el enlace real de la serie


        // Datos de ModoCinePlus (leídos pero no usados aquí)
        val useModoCinePlus = intent.getBooleanExtra("useModoCinePlus", false)
        val modoCinePlusTitle = intent.getStringExtra("modoCinePlusTitle")


        // Decodificar entidades HTML del título para mostrarlo
        val displayTitle = showTitle.replace("&#8230;", "...")
            .replace("&#038;", "&")
            .replace("&amp;", "&")
            .replace("&quot;", "\"")
            .replace("&lt;", "<")
            .replace("&gt;", ">")
            .replace("&#39;", "'")
            .replace("&#8217;", "'")
            .replace("&#8216;", "'")
            .replace("&#8211;", "-")
            .replace("&#8212;", "")
            .replace("&#8220;", "\"")
            .replace("&#8221;", "\"")
            .replace("&nbsp;", " ")
            .replace("&ndash;", "-")
            .replace("&mdash;", "")
            .replace("&lsquo;", "'")
            .replace("&rsquo;", "'")
            .replace("&ldquo;", "\"")
            .replace("&rdquo;", "\"")

        // The replacements run one after another, so the ampersand entities are decoded first and
        // can expose another entity: "&amp;lt;" becomes "&lt;" and then "<". Only the listed
        // entities are handled; any other stays as written.
        tvTitle.text = displayTitle
        
        // Limitar contenido a 3 líneas
        tvContent.text = limitTextToLines(Html.fromHtml(showContent, Html.FROM_HTML_MODE_COMPACT).toString(), 3)
        
        tvRatingText.text = showRating
        tvFirstAirDate.text = showFirstAirDate
        tvLastAirDate.text = showLastAirDate

        // Cargar imagen de fondo
        if (showBackdrop.isNotEmpty()) {
            // Glide is called only when a backdrop URL was supplied; the placeholder shows while
            // loading and stays in place if the load fails.
            Glide.with(this)
                .load(showBackdrop)
                .placeholder(R.drawable.placeholder_poster)
                .error(R.drawable.placeholder_poster)
                .into(ivBackdrop)
        }

        // Configurar listener de clics
        seasonAdapter.setOnSeasonClickListener { season ->
            // Incrementar contador de clics en temporadas
            seasonClickCount++

            loadEpisodes(showTitle, showId, season.temporada, season)
        }

        // Cargar temporadas
        if (showTitle.isNotEmpty() && showId.isNotEmpty()) {
            // Both values are needed, because the title is the query sent to the season API and
            // the id filters its results; without either, the header appears over an empty season
            // list.
            loadSeasons(showTitle, showId)
        }
    }

    /**
     * Limita el texto a un número específico de líneas
     */
    private fun limitTextToLines(text: String, maxLines: Int): Spanned {
        // Dividir el texto en líneas
        val lines = text.split("\n")
        
        // Tomar solo las primeras maxLines líneas
        val limitedLines = lines.take(maxLines)
        // Lines are counted only by newline characters, not by how the TextView wraps them:
        // "a\nb\nc\nd" with maxLines 3 gives "a\nb\nc", and text with fewer lines comes back
        // unchanged.
        val limitedText = limitedLines.joinToString("\n")
        
        // Wrapped only to return a Spanned; it carries no styling, since the caller already turned
        // fromHtml's result into a plain String with toString.
        return SpannableString(limitedText)
    }

    /**
     * Shows the overlay, waits 1500 ms on the main looper, then asks SeasonService for seasons by
     * title and keeps only those whose ids equals showId. An HTTP error, a null body, a list with
     * no match and a network failure all lead to showSeriesNotFoundDialog; only a non-empty
     * filtered list reaches the adapter.
     */
    private fun loadSeasons(showTitle: String, showId: String) {
        showLoading(true)
        loadingText.text = "Cargando temporadas..."

        // Delay de 1.5 segundos antes de cargar
        Handler(Looper.getMainLooper()).postDelayed({
            seasonService.getSeasons(showTitle).enqueue(object : Callback<List<Season>> {
                override fun onResponse(call: Call<List<Season>>, response: Response<List<Season>>) {
                    // The response can arrive after the screen has closed, so the callback returns
                    // before touching views or opening a dialog on a finishing or destroyed
                    // activity.
                    if (isFinishing || isDestroyed) return
                    showLoading(false)
                    if (response.isSuccessful) {
                        // Matching on ids keeps only this show's seasons, even when the title
                        // query also returns seasons of other shows.
                        response.body()?.let { seasons ->
                            // Filtrar temporadas por el ID de la serie seleccionada
                            val seasonsForThisShow = seasons.filter { season ->
                                season.ids == showId
                            }

                            if (seasonsForThisShow.isNotEmpty()) {
                                seasonAdapter.updateSeasons(seasonsForThisShow)
                            } else {
                                // Si no se encuentran temporadas con el ID específico, mostrar mensaje
                                showSeriesNotFoundDialog(showTitle)
                            }
                        } ?: run {
                            showSeriesNotFoundDialog(showTitle)
                        }
                    } else {
                        showSeriesNotFoundDialog(showTitle)
                    }
                }

                override fun onFailure(call: Call<List<Season>>, t: Throwable) {
                    if (isFinishing || isDestroyed) return
                    showLoading(false)
                    showSeriesNotFoundDialog(showTitle)
                }
            })
        }, 1500) // 1.5 segundos de delay
    }

    /**
     * Downloads every page of episodes for the title into allEpisodes, then keeps the ones whose
     * temporada, ids and serie match the tapped season. A non-empty result goes to
     * EpisodeDataManager and then to EpisodesActivity; an empty one goes to
     * loadEpisodesFromModoCinePlus. allEpisodes, currentPage and hasMorePages are locals captured
     * by the nested function, so each tap runs its own chain with its own state.
     */
    private fun loadEpisodes(showTitle: String, showId: String, seasonNumber: String, season: Season) {
        showLoading(true)
        loadingText.text = "Cargando episodios..."
        Log.d("Episodes", "Buscando episodios para: Título=$showTitle$showId, Temporada=$seasonNumber")

        // Acumular los episodios de todas las páginas
        val allEpisodes = mutableListOf<Episode>()
        var currentPage = 1
        // Set to false on an empty page, an HTTP error or a failed call; the next loadNextPage
        // call then processes everything gathered so far.
        var hasMorePages = true

        // Función recursiva para cargar todas las páginas sin delay
        fun loadNextPage() {
            // Checked both before each page request and before the final processing, so a running
            // chain stops at its next step once the activity closes.
            if (isFinishing || isDestroyed) return
            if (!hasMorePages) {
                // Procesar todos los episodios recibidos
                Log.d("SeasonsActivity", "Procesando ${allEpisodes.size} episodios totales")
                
                // Log de los primeros episodios para verificar el orden
                allEpisodes.take(5).forEach { episode ->
                    Log.d("SeasonsActivity", "Episodio: ${episode.episodio}, Temporada: ${episode.temporada}, Título: ${episode.episode_name}")
                }

                // Filtrar episodios que pertenecen a esta temporada específica
                val filteredEpisodes = allEpisodes.filter { episode ->
                    val matchesSeason = episode.temporada == seasonNumber
                    // The season is compared as a string, so "1" and "01" do not match, and serie
                    // is compared ignoring case. The sort uses episodio parsed as an Int, which
                    // puts "2" before "10" where a string sort would not; values that don't parse
                    // become null, and sortedBy places those first.
                    val matchesShow = episode.ids == showId && episode.serie.equals(showTitle, ignoreCase = true)
                    matchesSeason && matchesShow
                }.sortedBy { it.episodio.toIntOrNull() } // Ordenar por número de episodio ascendente
                
                // Log para verificar el orden de la API
                if (filteredEpisodes.isNotEmpty()) {
                    Log.d("SeasonsActivity", "Primer episodio: ${filteredEpisodes.first().episodio}")
                    Log.d("SeasonsActivity", "Último episodio: ${filteredEpisodes.last().episodio}")
                    Log.d("SeasonsActivity", "Orden de la API: del episodio ${filteredEpisodes.first().episodio}${filteredEpisodes.last().episodio}")
                }

                Log.d("Episodes", "Total de episodios encontrados: ${allEpisodes.size}")
                Log.d("Episodes", "Episodios filtrados para temporada $seasonNumber: ${filteredEpisodes.size}")
                
                // Log de los primeros episodios filtrados para verificar el orden
                filteredEpisodes.take(5).forEach { episode ->
                    Log.d("SeasonsActivity", "Episodio filtrado: ${episode.episodio}, Título: ${episode.episode_name}")
                }

                // The overlay is hidden before either branch, so the fallback probing below runs
                // without it.
                showLoading(false)

                if (filteredEpisodes.isNotEmpty()) {
                    try {
                        // Guardar episodios en el EpisodeDataManager (orden correcto)
                        val showBackdrop = intent.getStringExtra("showBackdrop") ?: ""
                        // showBackdrop is read from the activity's Intent before the local val
                        // intent below shadows that name. The episodes travel through
                        // EpisodeDataManager, not as extras, and it is filled before
                        // startActivity.
                        EpisodeDataManager.setEpisodes(filteredEpisodes, showTitle, seasonNumber, season, showBackdrop, showId)
                        Log.d("SeasonsActivity", "Episodios guardados en EpisodeDataManager: ${filteredEpisodes.size} episodios para '$showTitle' temporada $seasonNumber")

                        val intent = Intent(this@SeasonsActivity, EpisodesActivity::class.java)
                        intent.putExtra("showTitle", showTitle)
                        intent.putExtra("showId", showId)
                        intent.putExtra("seasonNumber", seasonNumber)
                        // NO enviar los episodios por Intent, usar EpisodeDataManager
                        intent.putExtra("season", season)
                        intent.putExtra("showBackdrop", showBackdrop)

                        // Pasar datos de ModoCinePlus si están disponibles
                        val useModoCinePlus = this@SeasonsActivity.intent.getBooleanExtra("useModoCinePlus", false)
                        val modoCinePlusTitle = this@SeasonsActivity.intent.getStringExtra("modoCinePlusTitle")
                        if (useModoCinePlus) {
                            intent.putExtra("useModoCinePlus", true)
                            intent.putExtra("modoCinePlusTitle", modoCinePlusTitle ?: "")
                        }

                        startActivity(intent)
                    } catch (e: Exception) {
                        // Any exception while storing or launching is only logged, and the user
                        // stays on the season list with no message.
                        Log.e("Episodes", "Error al abrir EpisodesActivity: ${e.message}")
                        e.printStackTrace()
                    }
                } else {
                    // Si no hay episodios normales, intentar cargar desde ModoCinePlus
                    Log.d("Episodes", "No se encontraron episodios para la temporada $seasonNumber")
                    // The fallback runs only after the page chain ends with no episode matching
                    // this season.
                    loadEpisodesFromModoCinePlus(showId, showTitle, seasonNumber, season)
                }
                // Ends this call after processing; without it the function would go on to request
                // another page.
                return
            }

            // Hacer la siguiente llamada sin delay
            episodeService.getEpisodes(showTitle, 100, currentPage).enqueue(object : Callback<List<Episode>> {
                // Each request asks for page currentPage of the title with 100 items. A non-empty
                // page advances currentPage and requests the next page from inside this callback,
                // so pages are fetched strictly one after another and never in parallel.
                override fun onResponse(call: Call<List<Episode>>, response: Response<List<Episode>>) {
                    if (response.isSuccessful) {
                        response.body()?.let { episodes ->
                            Log.d("SeasonsActivity", "Página $currentPage: ${episodes.size} episodios recibidos")
                            episodes.take(3).forEach { episode ->
                                Log.d("SeasonsActivity", "Episodio recibido: Serie='${episode.serie}', Temporada='${episode.temporada}', Episodio='${episode.episodio}', Buscando: '$showTitle'")
                            }
                            // For example, if the server returns 100, 100 and 30 episodes for
                            // pages 1 to 3 and an empty list for page 4, processing starts with
                            // 230 episodes gathered.
                            if (episodes.isNotEmpty()) {
                                allEpisodes.addAll(episodes)
                                Log.d("SeasonsActivity", "Total acumulado: ${allEpisodes.size} episodios")
                                currentPage++
                                loadNextPage() // Llamada recursiva sin delay
                            } else {
                                // No hay más episodios
                                Log.d("SeasonsActivity", "Página $currentPage vacía, finalizando carga")
                                hasMorePages = false
                                loadNextPage()
                            }
                        }
                    } else {
                        // A non-2xx status ends paging but keeps the episodes from earlier pages.
                        Log.e("SeasonsActivity", "Error en respuesta: ${response.code()}")
                        // Si hay error en la respuesta, finalizar la carga con lo acumulado
                        hasMorePages = false
                        loadNextPage()
                    }
                }

                override fun onFailure(call: Call<List<Episode>>, t: Throwable) {
                    Log.e("Episodes", "Error en la llamada: ${t.message}")
                    t.printStackTrace()
                    // Si hay error en la llamada, finalizar la carga con lo acumulado
                    hasMorePages = false
                    // A network failure also ends paging with what was gathered, so a failure on
                    // page 1 leaves the list empty and leads to the fallback.
                    loadNextPage()
                }
            })
        }

        // Iniciar la carga
        loadNextPage()
    }

    /**
     * Cargar episodios desde ModoCinePlus cuando no están disponibles en la API principal
     */
    private fun loadEpisodesFromModoCinePlus(showId: String, showTitle: String, seasonNumber: String, season: Season) {
        // Probes episode numbers 1 through 20 on ModoCinePlusService, one request at a time, and
        // keeps an Episode for each response whose success is true. Numbers above 20 are never
        // checked, and a failed or unsuccessful probe just moves on, so gaps are skipped. Hits are
        // added in probe order, so the list passed to EpisodeDataManager is already in ascending
        // order.
        Log.d("SeasonsActivity", "Intentando cargar episodios desde ModoCinePlus para: $showTitle temporada $seasonNumber")
        
        // Probar desde el episodio 1 hasta el 20 para encontrar episodios disponibles
        val episodesToCheck = (1..20).toList()
        val availableEpisodes = mutableListOf<Episode>()
        // Indexes episodesToCheck and counts the probes already sent; the chain finishes when it
        // reaches 20.
        var checkedEpisodes = 0
        
        fun checkNextEpisode() {
            if (isFinishing || isDestroyed) return
            // Reached after the twentieth response, whether it succeeded or failed, because every
            // callback calls checkNextEpisode again.
            if (checkedEpisodes >= episodesToCheck.size) {
                // Hemos terminado de verificar todos los episodios
                if (availableEpisodes.isNotEmpty()) {
                    Log.d("SeasonsActivity", "Encontrados ${availableEpisodes.size} episodios en ModoCinePlus")
                    
                    // Guardar episodios en el EpisodeDataManager
                    val showBackdrop = intent.getStringExtra("showBackdrop") ?: ""
                    EpisodeDataManager.setEpisodes(availableEpisodes, showTitle, seasonNumber, season, showBackdrop, showId)
                    
                    // Abrir EpisodesActivity con los episodios encontrados
                    val intent = Intent(this@SeasonsActivity, EpisodesActivity::class.java)
                    // Same hand-off as the main path, with EpisodeDataManager filled before
                    // startActivity; the ModoCinePlus extras are not added here.
                    intent.putExtra("showTitle", showTitle)
                    intent.putExtra("showId", showId)
                    intent.putExtra("seasonNumber", seasonNumber)
                    intent.putExtra("season", season)
                    intent.putExtra("showBackdrop", showBackdrop)
                    startActivity(intent)
                } else {
                    // No se encontraron episodios disponibles
                    Log.d("SeasonsActivity", "No se encontraron episodios en ModoCinePlus")
                    // Reached only when none of the 20 probes returned success true.
                    showWebAvailabilityDialog(showTitle, seasonNumber)
                }
                return
            }
            
            // checkedEpisodes is incremented before the request, so the next call moves to the
            // following number. seasonNumber must be a decimal integer string, because the toInt
            // call in the request below throws NumberFormatException otherwise.
            val episodeNumber = episodesToCheck[checkedEpisodes]
            checkedEpisodes++
            
            // Buscar episodio en ModoCinePlus
            modoCinePlusService.getEpisodeLinks(showId, seasonNumber.toInt(), episodeNumber).enqueue(object : Callback<ModoCinePlusResponse> {
                override fun onResponse(call: Call<ModoCinePlusResponse>, response: Response<ModoCinePlusResponse>) {
                    // Needs both a 2xx status and success == true; a null body fails the safe
                    // call, so the !! below runs only on a non-null body.
                    if (response.isSuccessful && response.body()?.success == true) {
                        val modoCinePlusResponse = response.body()!!
                        Log.d("SeasonsActivity", "Episodio $episodeNumber disponible en ModoCinePlus")
                        
                        // Crear episodio a partir de la respuesta de ModoCinePlus
                        val episode = createEpisodeFromModoCinePlus(modoCinePlusResponse, showId, showTitle, seasonNumber)
                        availableEpisodes.add(episode)
                    } else {
                        Log.d("SeasonsActivity", "Episodio $episodeNumber no disponible en ModoCinePlus")
                    }
                    
                    // Continuar con el siguiente episodio
                    checkNextEpisode()
                }
                
                override fun onFailure(call: Call<ModoCinePlusResponse>, t: Throwable) {
                    Log.e("SeasonsActivity", "Error al verificar episodio $episodeNumber: ${t.message}")
                    // Continuar con el siguiente episodio
                    checkNextEpisode()
                }
            })
        }
        
        // Iniciar la verificación de episodios
        checkNextEpisode()
    }
    
    /**
     * Crear un objeto Episode a partir de la respuesta de ModoCinePlus
     */
    private fun createEpisodeFromModoCinePlus(modoCinePlusResponse: ModoCinePlusResponse, showId: String, showTitle: String, seasonNumber: String): Episode {
        // Reads only the "español" entry of languages; if it is absent, the episode gets no
        // repeatable fields. Each non-null URL among streamwish, filemoon, vidhide and voe becomes
        // one RepeatableField, in that order, with the URL placed after the url= of a fixed
        // prefix; the voe entry is the one with an empty first argument.
        val episodeNumber = modoCinePlusResponse.episode.toString()
        
        // Crear campos repetibles con los servidores disponibles
        val repeatableFields = mutableListOf<RepeatableField>()
        
        // Obtener los servidores en español
        val languageServers = modoCinePlusResponse.languages["español"]
        
        // Mapeo de servidores de ModoCinePlus a PelixPlay
        languageServers?.let { servers ->
            // StreamWish
            servers.streamwish?.let { streamwishUrl ->
                repeatableFields.add(RepeatableField("streamwish", "iframe", "", "https://pelixplay.com/url/vast.php?url=$streamwishUrl"))
            }
            
            // FileMoon
            servers.filemoon?.let { filemoonUrl ->
                repeatableFields.add(RepeatableField("filemoon", "iframe", "", "https://pelixplay.com/url/vast.php?url=$filemoonUrl"))
            }
            
            // VidHide
            servers.vidhide?.let { vidhideUrl ->
                repeatableFields.add(RepeatableField("vidhide", "iframe", "", "https://pelixplay.com/url/vast.php?url=$vidhideUrl"))
            }
            
            // VOE
            servers.voe?.let { voeUrl ->
                repeatableFields.add(RepeatableField("", "iframe", "", "https://pelixplay.com/url/vast.php?url=$voeUrl"))
            }
        }
        
        // ids, temporada and serie come from the caller's arguments, so this episode would pass
        // the filter in loadEpisodes. The episode number becomes both id and episodio, and fields
        // the response does not provide get empty strings, zero or empty lists.
        return Episode(
            id = modoCinePlusResponse.episode,
            date = "",
            date_gmt = "",
            guid = Guid(""),
            modified = "",
            modified_gmt = "",
            slug = modoCinePlusResponse.slug,
            status = "publish",
            type = "episodes",
            link = modoCinePlusResponse.cuevana_url,
            title = Title(modoCinePlusResponse.title),
            content = Content("", false),
            author = 0,
            featured_media = 0,
            comment_status = "open",
            ping_status = "closed",
            template = "",
            dtquality = emptyList(),
            class_list = emptyList(),
            ids = showId,
            temporada = seasonNumber,
            episodio = episodeNumber,
            serie = showTitle,
            episode_name = "Episodio $episodeNumber",
            air_date = "",
            imagenes = "",
            dt_backdrop = "",
            repeatable_fields = repeatableFields,
            dt_views_count = ""
        )
    }
    
    /**
     * Mostrar diálogo de disponibilidad web
     */
    private fun showWebAvailabilityDialog(showTitle: String, seasonNumber: String) {
        val dialog = AlertDialog.Builder(this, R.style.NetflixDialog).create()
        val dialogView = layoutInflater.inflate(R.layout.dialog_web_availability, null)
        dialog.setView(dialogView)
        
        // Configurar la información de la serie
        val tvShowInfo = dialogView.findViewById<TextView>(R.id.tvShowInfo)
        tvShowInfo.text = "$showTitle - Temporada $seasonNumber"
        
        // Configurar la URL con el enlace real de la serie si está disponible
        val mainUrl = if (showLink.isNotEmpty()) {
            // Usar el enlace real de la serie si está disponible
            showLink.replace("\\/", "/")
        } else {
            // Fallback al formato tradicional
            "https://pelixplay.com/tvshows/${cleanTitle(showTitle)}/"
        }
        
        val tvUrl = dialogView.findViewById<TextView>(R.id.tvUrl)
        tvUrl.text = mainUrl
        
        // Configurar botones
        val btnVisitWeb = dialogView.findViewById<LinearLayout>(R.id.btnVisitWeb)
        val btnClose = dialogView.findViewById<TextView>(R.id.btnClose)
        
        btnVisitWeb.setOnClickListener {
            try {
                // ACTION_VIEW throws ActivityNotFoundException when no app handles the URL; the
                // catch then shows the URL in a toast so the user can open it by hand, and the
                // dialog closes either way.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(mainUrl))
                startActivity(intent)
            } catch (e: Exception) {
                Toast.makeText(this, "Visita $mainUrl en tu navegador", Toast.LENGTH_LONG).show()
            }
            dialog.dismiss()
        }
        
        btnClose.setOnClickListener {
            dialog.dismiss()
        }
        
        // The window is sized after show(): its width is 90% of the screen truncated to an Int
        // (972 px on a 1080 px display), and its height wraps the content.
        dialog.show()
        
        // Configurar el tamaño del diálogo
        dialog.window?.setLayout(
            (resources.displayMetrics.widthPixels * 0.9).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }
    
    /**
     * Limpiar título para URL (método auxiliar)
     */
    private fun cleanTitle(title: String): String {
        // Decodes the same entities as the title in onCreate, then trims, lowercases and turns
        // each space into a hyphen. The "-+" regex then collapses any run of hyphens into one, so
        // "a--b" becomes "a-b".
        return title.replace("&#8230;", "...")
            .replace("&#038;", "&")
            .replace("&amp;", "&")
            .replace("&quot;", "\"")
            .replace("&lt;", "<")
            .replace("&gt;", ">")
            .replace("&#39;", "'")
            .replace("&#8217;", "'")
            .replace("&#8216;", "'")
            .replace("&#8211;", "-")
            .replace("&#8212;", "")
            .replace("&#8220;", "\"")
            .replace("&#8221;", "\"")
            .replace("&nbsp;", " ")
            .replace("&ndash;", "-")
            .replace("&mdash;", "")
            .replace("&lsquo;", "'")
            .replace("&rsquo;", "'")
            .replace("&ldquo;", "\"")
            .replace("&rdquo;", "\"")
            .trim()
            .lowercase()
            .replace(" ", "-")
            .replace("", "")
            .replace("", "")
            .replace("", "")
            .replace("", "")
            .replace("", "")
            .replace("", "")
            .replace("", "")
            .replace("".toRegex(), "")
            .replace("-+".toRegex(), "-")
            .trim(*charArrayOf())
    }
    
    /**
     * Generar URL real de temporada basándose en el enlace real de la serie
     */
    private fun generateSeasonUrlFromRealLink(showLink: String, seasonNumber: String): String {
        if (showLink.isEmpty()) {
            return "https://pelixplay.com"
        }
        
        // Limpiar el enlace (remover \/ que viene del JSON)
        val cleanLink = showLink.replace("\\/", "/")
        
        // Agregar /temporada-X al final del enlace real
        return "$cleanLink/temporada-$seasonNumber"
    }
    
    /**
     * Generar URL de temporada a partir del título
     */
    private fun generateSeasonUrl(showTitle: String, seasonNumber: String): String {
        // Limpiar el título para la URL
        val cleanTitle = showTitle.replace("&#8230;", "...")
            .replace("&#038;", "&")
            .replace("", "&")
            .replace("&quot;", "\"")
            .replace("", "<")
            .replace("", ">")
            .replace("&#39;", "'")
            .replace("&#8217;", "'")
            .replace("&#8216;", "'")
            .replace("&#8211;", "-")
            .replace("&#8212;", "")
            .replace("&#8220;", "\"")
            .replace("&#8221;", "\"")
            .replace("", " ")
            .replace("&ndash;", "-")
            .replace("&mdash;", "")
            .replace("", "'")
            .replace("&rsquo;", "'")
            .replace("", "\"")
            .replace("", "\"")
            .trim()
            .lowercase()
            .replace(" ", "-")
            .replace("", "")
            .replace("", "")
            .replace("", "")
            .replace("", "")
            .replace("", "")
            .replace("", "")
            .replace("", "")
            .replace("".toRegex(), "")
            .replace("-+".toRegex(), "-")
            .trim(*charArrayOf())
        
        // Joins the title-derived slug and the season number into a tvshows/<slug>/temporada-N
        // path under the fixed host.
        return "https://pelixplay.com/tvshows/${cleanTitle}/temporada-${seasonNumber}"
    }
    
    /**
     * Uses GONE rather than INVISIBLE, so the hidden overlay takes up no space in the layout.
     */
    private fun showLoading(show: Boolean) {
        loadingContainer.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's up arrow arrives as android.R.id.home and acts like the back button;
            // returning true marks the event as handled.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Shown whenever loadSeasons cannot produce a season list. The report button opens a channel
     * link in whatever app handles it, falling back to a toast if none does, and either button
     * closes the dialog, which is sized like the web availability dialog.
     */
    private fun showSeriesNotFoundDialog(showTitle: String) {
        val dialog = AlertDialog.Builder(this, R.style.NetflixDialog).create()
        val dialogView = layoutInflater.inflate(R.layout.dialog_series_not_found, null)
        dialog.setView(dialogView)
        
        val btnTelegramReport = dialogView.findViewById<LinearLayout>(R.id.btnTelegramReport)
        val btnClose = dialogView.findViewById<TextView>(R.id.btnClose)
        
        btnTelegramReport.setOnClickListener {
            try {
                val telegramUrl = "https://t.me/example_channel"
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(telegramUrl))
                startActivity(intent)
            } catch (e: Exception) {
                Toast.makeText(this, "Abre Telegram y busca @example_channel", Toast.LENGTH_LONG).show()
            }
            dialog.dismiss()
        }
        
        btnClose.setOnClickListener {
            dialog.dismiss()
        }
        
        dialog.show()
        
        // Configurar el tamaño del diálogo
        dialog.window?.setLayout(
            (resources.displayMetrics.widthPixels * 0.9).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }
}
