/*
 * Shows one episode with its list of playback links, lets the user step to the previous or next
 * episode, and records the current episode as watched. The launching intent supplies titles, the
 * season, the show id and backdrop, the starting index and the links, while the full episode list
 * comes from EpisodeDataManager. The index into that list is the shared state that navigation,
 * button enabling and the watched button all read. Switching episodes rewrites the current fields
 * and rebuilds the views in place instead of starting a new activity.
 */
package com.example.app15

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.app15.adapters.PlayerAdapter
import com.example.app15.data.WatchedEpisodesManager
import com.example.app15.models.Episode
import com.example.app15.models.RepeatableField
import com.example.app15.models.Season
import com.example.app15.utils.EpisodeDataManager

class EpisodePlayerActivity : AppCompatActivity() {

    companion object {
        private const val TAG = "EpisodePlayerActivity"
    }

    // Vistas principales
    private lateinit var btnBack: ImageButton
    private lateinit var ivEpisodeBackdrop: ImageView
    private lateinit var tvEpisodeTitle: TextView
    private lateinit var tvSeasonEpisode: TextView

    // Navegación entre episodios
    private lateinit var btnPreviousEpisode: LinearLayout
    private lateinit var btnNextEpisode: LinearLayout

    // Marcar como visto
    private lateinit var btnMarkWatched: CardView
    private lateinit var tvMarkWatchedText: TextView

    // Lista de reproductores
    private lateinit var rvPlayers: RecyclerView
    private lateinit var playerAdapter: PlayerAdapter

    // Datos actuales del episodio
    private var currentEpisodeIndex = 0
    private var showTitle = ""
    private var currentEpisodeTitle = ""
    private var currentEpisodeNumber = ""
    private var currentSeasonNumber = ""
    private var currentShowBackdrop = ""
    private var currentShowId = ""
    /**
     * Read once from the intent and never changed by openEpisode. Its id is paired with the
     * episode id for every watched lookup.
     */
    private var currentSeason: Season? = null
    /**
     * Shown by playerAdapter. openEpisode clears and refills this same list instead of replacing
     * it.
     */
    private var players: ArrayList<RepeatableField> = ArrayList()

    // Manager para episodios vistos
    private lateinit var watchedEpisodesManager: WatchedEpisodesManager

    // Lista de todos los episodios para navegación
    private var allEpisodes: ArrayList<Episode> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_episode_player)
        // Order matters. Views must be bound first, and the intent data and the episode list must
        // be loaded before the setup calls, because the navigation and watched buttons compute
        // their state from currentEpisodeIndex, allEpisodes and currentSeason when they are set
        // up.
        initViews()
        getIntentData()
        loadEpisodesFromDataManager()
        setupUI()
        setupPlayersRecyclerView()
        setupNavigationButtons()
        setupMarkWatchedButton()
        setupBackButton()

        Log.d(TAG, "EpisodePlayerActivity creado para episodio: $currentEpisodeTitle")
    }

    private fun initViews() {
        btnBack = findViewById(R.id.btnBack)
        ivEpisodeBackdrop = findViewById(R.id.ivEpisodeBackdrop)
        tvEpisodeTitle = findViewById(R.id.tvEpisodeTitle)
        tvSeasonEpisode = findViewById(R.id.tvSeasonEpisode)

        btnPreviousEpisode = findViewById(R.id.btnPreviousEpisode)
        btnNextEpisode = findViewById(R.id.btnNextEpisode)

        btnMarkWatched = findViewById(R.id.btnMarkWatched)
        tvMarkWatchedText = findViewById(R.id.tvMarkWatchedText)

        rvPlayers = findViewById(R.id.rvPlayers)

        watchedEpisodesManager = WatchedEpisodesManager(this)
    }

    private fun getIntentData() {
        // Datos del episodio actual
        showTitle = intent.getStringExtra("showTitle") ?: ""
        currentEpisodeTitle = intent.getStringExtra("episodeTitle") ?: ""
        currentEpisodeNumber = intent.getStringExtra("episodeNumber") ?: ""
        currentSeasonNumber = intent.getStringExtra("seasonNumber") ?: ""
        currentShowBackdrop = intent.getStringExtra("showBackdrop") ?: ""
        currentShowId = intent.getStringExtra("showId") ?: ""
        // Missing string extras become empty strings and a missing index becomes 0, so the screen
        // still opens, with blank labels and the first episode selected.
        currentEpisodeIndex = intent.getIntExtra("currentEpisodeIndex", 0)

        // Seasons data
        currentSeason = intent.getSerializableExtra("season") as? Season

        // Players data
        val playersList = intent.getSerializableExtra("players") as? ArrayList<RepeatableField>
        // An absent players extra, or one that is not an ArrayList, leaves an empty list, so no
        // links are shown.
        players = playersList ?: ArrayList()

        Log.d(TAG, "Datos recibidos - Show: $showTitle, Episodio: $currentEpisodeTitle, Temporada: $currentSeasonNumber")
    }

    private fun loadEpisodesFromDataManager() {
        // When EpisodeDataManager holds nothing, allEpisodes stays empty. Both navigation buttons
        // are then disabled, and the watched button does nothing.
        if (EpisodeDataManager.hasEpisodes()) {
            val episodes = EpisodeDataManager.getAllEpisodes()
            allEpisodes.clear()
            allEpisodes.addAll(episodes)
            Log.d(TAG, "Cargados ${allEpisodes.size} episodios desde EpisodeDataManager")
        } else {
            Log.w(TAG, "No hay episodios disponibles en EpisodeDataManager")
        }
    }



    private fun setupUI() {
        tvEpisodeTitle.text = currentEpisodeTitle
        // Example: season "2" and episode "5" give "Temporada 2 • Episodio 5". Empty extras leave
        // the numbers blank.
        tvSeasonEpisode.text = "Temporada $currentSeasonNumber • Episodio $currentEpisodeNumber"

        // Cargar el backdrop del episodio (usando el backdrop de la serie)
        loadEpisodeBackdrop()
    }

    private fun loadEpisodeBackdrop() {
        // The show's backdrop is used for every episode, so this image does not change when
        // navigating. An empty URL skips Glide and sets the placeholder directly.
        if (currentShowBackdrop.isNotEmpty()) {
            Glide.with(this)
                .load(currentShowBackdrop)
                .placeholder(R.drawable.placeholder_poster)
                .error(R.drawable.placeholder_poster)
                .into(ivEpisodeBackdrop)
        } else {
            ivEpisodeBackdrop.setImageResource(R.drawable.placeholder_poster)
        }
    }

    private fun setupPlayersRecyclerView() {
        // A fresh adapter is built on each call, including every episode switch from openEpisode.
        playerAdapter = PlayerAdapter()
        playerAdapter.updatePlayers(players)
        // EpisodePlayerActivity no necesita manejar clicks de reproductores

        rvPlayers.layoutManager = LinearLayoutManager(this)
        rvPlayers.adapter = playerAdapter
    }

    private fun setupNavigationButtons() {
        // Botón Episodio Anterior
        btnPreviousEpisode.setOnClickListener {
            // Example with 5 episodes: at index 0 nothing happens, and at index 3 index 2 opens.
            // The upper bound also stops an index past the end from being used.
            if (currentEpisodeIndex in 1 until allEpisodes.size) {
                val previousEpisode = allEpisodes[currentEpisodeIndex - 1]
                openEpisode(previousEpisode, currentEpisodeIndex - 1)
            }
        }

        // Botón Episodio Siguiente
        btnNextEpisode.setOnClickListener {
            // Example with 5 episodes: index 4 is the last, so nothing happens, and at index 2
            // index 3 opens. With an empty list the bound is -1, so nothing opens.
            if (currentEpisodeIndex < allEpisodes.size - 1) {
                val nextEpisode = allEpisodes[currentEpisodeIndex + 1]
                openEpisode(nextEpisode, currentEpisodeIndex + 1)
            }
        }

        updateNavigationButtons()
    }

    /**
     * Uses exactly the conditions of the click handlers, so a button is enabled only when its
     * handler would move. Disabled buttons are dimmed to half opacity.
     */
    private fun updateNavigationButtons() {
        // Habilitar/deshabilitar botone anterior
        btnPreviousEpisode.isEnabled = currentEpisodeIndex in 1 until allEpisodes.size
        btnPreviousEpisode.alpha = if (currentEpisodeIndex in 1 until allEpisodes.size) 1.0f else 0.5f

        // Habilitar/deshabilitar botone siguiente
        btnNextEpisode.isEnabled = currentEpisodeIndex < allEpisodes.size - 1
        btnNextEpisode.alpha = if (currentEpisodeIndex < allEpisodes.size - 1) 1.0f else 0.5f
    }

    private fun setupMarkWatchedButton() {
        btnMarkWatched.setOnClickListener {
            markCurrentEpisodeAsWatched()
        }

        updateMarkWatchedButtonState()
    }

    private fun updateMarkWatchedButtonState() {
        // Acts only when the index points into allEpisodes and a season was received. Otherwise
        // the button keeps the look it already has, from the layout or an earlier call.
        if (currentEpisodeIndex < allEpisodes.size && currentSeason != null) {
            val currentEpisode = allEpisodes[currentEpisodeIndex]
            val isWatched = watchedEpisodesManager.isEpisodeWatched(currentEpisode.id, currentSeason!!.id)
            
            if (isWatched) {
                // Mostrar botón como ya marcado
                btnMarkWatched.setCardBackgroundColor(
                    getColor(R.color.button_confirm_background)
                )
                tvMarkWatchedText.text = "Episodio Ya Visto"
            } else {
                // Mostrar botón como disponible para marcar
                btnMarkWatched.setCardBackgroundColor(
                    getColor(android.R.color.transparent)
                )
                tvMarkWatchedText.text = "Marcar como Visto"
            }
        }
    }

    private fun markCurrentEpisodeAsWatched() {
        // Same guard as the state update. Without a season or a valid index, a tap does nothing,
        // not even the toast.
        if (currentEpisodeIndex < allEpisodes.size && currentSeason != null) {
            val currentEpisode = allEpisodes[currentEpisodeIndex]
            // After this, the button is refreshed and the toast appears on every qualifying tap,
            // whether or not the episode was already marked.
            watchedEpisodesManager.markEpisodeAsWatched(currentEpisode.id, currentSeason!!.id)
            
            Log.d(TAG, "Episodio marcado como visto: ${currentEpisode.episode_name} (ID: ${currentEpisode.id})")

            // Actualizar botón
            updateMarkWatchedButtonState()

            // Mostrar confirmación
            Toast.makeText(this, "Marcaste como Visto este Episodio", Toast.LENGTH_SHORT).show()
        }
    }

    private fun openEpisode(episode: Episode, episodeIndex: Int) {
        // Verificar si el episodio tiene algún enlace con URL no vacía
        val hasValidLinks = episode.repeatable_fields.any { 
            it.url.isNotBlank()
        }
        
        // An episode with no links, or only blank URLs, is skipped. The index and the screen stay
        // on the current episode, and only a log line records the attempt.
        if (!hasValidLinks) {
            Log.d(TAG, "Episodio ${episode.episode_name} no tiene enlaces disponibles")
            return
        }

        // Actualizar datos actuales
        currentEpisodeIndex = episodeIndex
        // Only the title and the number fields follow the new episode. currentSeason, the show id
        // and the backdrop keep their intent values, so the watched key still uses the original
        // season's id.
        currentEpisodeTitle = episode.episode_name
        currentEpisodeNumber = episode.episodio
        currentSeasonNumber = episode.temporada

        // Actualizar reproductores
        players.clear()
        players.addAll(episode.repeatable_fields)

        // Actualizar UI
        setupUI()
        // Every view built from the current fields is refreshed, and the watched state is read
        // again for the new index.
        setupPlayersRecyclerView()
        updateNavigationButtons()
        updateMarkWatchedButtonState()

        Log.d(TAG, "Cambiado a episodio: $currentEpisodeTitle")
    }

    private fun setupBackButton() {
        btnBack.setOnClickListener {
            Log.d(TAG, "Botón de retroceso presionado - Regresando a EpisodesActivity")
            returnToEpisodesActivity()
        }
    }

    private fun returnToEpisodesActivity() {
        // Starts a new EpisodesActivity with this screen's show and season values instead of
        // returning to an earlier one. seasonNumber carries the season number of the last episode
        // shown, and returningFromPlayer lets the target tell this path from a normal launch.
        val intent = Intent(this, EpisodesActivity::class.java).apply {
            putExtra("showTitle", showTitle)
            putExtra("seasonNumber", currentSeasonNumber)
            putExtra("season", currentSeason)
            putExtra("showBackdrop", currentShowBackdrop)
            putExtra("showId", currentShowId)
            putExtra("returningFromPlayer", true) // Marcador para indicar retorno desde player
        }
        startActivity(intent)
        // Finishing removes the player from the back stack once the new screen has been started.
        finish()
    }

    // Override para manejar el botón físico de retroceso
    override fun onBackPressed() {
        // super.onBackPressed is not called, so the default finish is replaced by the same return
        // path as the on-screen back button.
        Log.d(TAG, "onBackPressed() llamado - Regresando a EpisodesActivity")
        returnToEpisodesActivity()
    }



    override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG, "EpisodePlayerActivity destruido")
    }
}
