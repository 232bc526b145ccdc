package com.example.app15.ui

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.app15.R
import com.example.app15.SeasonsActivity
import com.example.app15.adapters.SeriesActorAdapter
import com.example.app15.models.Actor
import com.example.app15.network.TheDbService
import com.example.app15.network.TmdbClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Detail of a series: the extras its caller sends (the site's data), completed from TMDB (status,
 * seasons, episodes, dates, backdrop), its actors, its trailer and the way into its seasons.
 */
class SeriesDetailActivity : AppCompatActivity() {

    val TMDB_API_KEY = "YOUR_TMDB_API_KEY"
    val theDbService: TheDbService = TmdbClient.createService(TheDbService::class.java)
    lateinit var rvActors: RecyclerView

    private lateinit var headerBackground: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var tvStatus: TextView
    private lateinit var tvSeasons: TextView
    private lateinit var tvEpisodes: TextView
    private lateinit var tvDescription: TextView

    private var tvShowTitle = ""
    private var tvShowSlug = ""
    private var tmdbId = ""
    private var rating = ""
    private var views = ""
    private var posterUrl = ""
    private var backdropUrl = ""
    private var overview = ""
    private var firstAirDate = ""
    private var lastAirDate = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_series_detail)

        headerBackground = findViewById(R.id.headerBackground)
        tvTitle = findViewById(R.id.tvTitle)
        tvStatus = findViewById(R.id.tvStatus)
        tvSeasons = findViewById(R.id.tvSeasons)
        tvEpisodes = findViewById(R.id.tvEpisodes)
        tvDescription = findViewById(R.id.tvDescription)
        rvActors = findViewById(R.id.rvActors)
        rvActors.adapter = SeriesActorAdapter()

        tvShowTitle = intent.getStringExtra("tvShowTitle") ?: ""
        tvShowSlug = intent.getStringExtra("tvShowSlug") ?: ""
        // The TMDB id falls back from idtmdb to tvShowIds, as in FavoritesTvShowManager.
        tmdbId = (intent.getStringExtra("idtmdb") ?: "").ifEmpty { intent.getStringExtra("tvShowIds") ?: "" }
        rating = intent.getStringExtra("tvShowImdbRating") ?: ""
        views = intent.getStringExtra("tvShowViews") ?: ""
        posterUrl = intent.getStringExtra("posterUrl") ?: ""
        backdropUrl = intent.getStringExtra("backdropUrl") ?: ""
        overview = intent.getStringExtra("overview") ?: ""
        firstAirDate = intent.getStringExtra("firstAirDate") ?: ""
        Log.d("SeriesDetailActivity", "Serie '$tvShowTitle' (TMDB $tmdbId), desde favoritos: ${intent.getBooleanExtra("fromFavorites", false)}, encontrada en búsqueda: ${intent.getBooleanExtra("foundInSearch", false)}")

        tvTitle.text = cleanHtmlContent(tvShowTitle)
        showInfo(null)

        findViewById<View>(R.id.btnWatchEpisodes).setOnClickListener { openSeasons() }
        findViewById<View>(R.id.btnWatchTrailer).setOnClickListener { loadTrailer() }

        lifecycleScope.launch {
            loadTvShowDetails()
            loadActorsFromTmdb(tmdbId)
        }
    }

    /**
     * TMDB fills what the extras lack; its backdrop wins, so the seasons screen gets a full URL.
     */
    private suspend fun loadTvShowDetails() {
        try {
            val details = withContext(Dispatchers.IO) {
                theDbService.getTvShowDetails(tmdbId, TMDB_API_KEY, "es-ES")
            }
            if (!details.backdropPath.isNullOrEmpty()) backdropUrl = "https://image.tmdb.org/t/p/w500${details.backdropPath}"
            if (overview.isEmpty()) overview = details.overview
            if (rating.isEmpty()) rating = details.voteAverage?.let { "%.1f".format(it) } ?: ""
            if (firstAirDate.isEmpty()) firstAirDate = details.firstAirDate ?: ""
            lastAirDate = details.lastAirDate ?: ""
            tvSeasons.text = "Temporadas: ${details.numberOfSeasons ?: "-"}"
            tvEpisodes.text = "Episodios: ${details.numberOfEpisodes ?: "-"}"
            showInfo(details.status)
        } catch (e: Exception) {
            Log.e("SeriesDetailActivity", "Error al cargar detalles desde TMDB", e)
        }
    }

    private fun showInfo(status: String?) {
        tvStatus.text = listOfNotNull(status, "⭐ $rating".takeIf { rating.isNotEmpty() }, "$views vistas".takeIf { views.isNotEmpty() })
            .joinToString(" · ")
        tvDescription.text = cleanHtmlContent(overview)
        Glide.with(this)
            .load(backdropUrl.ifEmpty { posterUrl })
            .placeholder(R.drawable.placeholder)
            .error(R.drawable.placeholder)
            .into(headerBackground)
    }

    /**
     * Shown when TMDB has no cast for the series or cannot be reached.
     */
    fun loadDefaultActors() {
        val placeholder = "https://via.placeholder.com/150"
        (rvActors.adapter as? SeriesActorAdapter)?.updateActors(
            listOf(
                Actor(1, "Actor Principal", placeholder),
                Actor(2, "Actriz Principal", placeholder),
                Actor(3, "Actor Secundario", placeholder)
            )
        )
        findViewById<View>(R.id.actorsSection).visibility = View.VISIBLE
    }

    private fun loadTrailer() {
        val loadingDialog = Dialog(this)
        loadingDialog.setContentView(R.layout.dialog_loading)
        loadingDialog.setCancelable(false)
        loadingDialog.show()

        lifecycleScope.launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    theDbService.getTvShowVideos(tmdbId, TMDB_API_KEY, "es-ES")
                }
                val videos = response.body()?.results
                if (!response.isSuccessful || videos == null) {
                    showTmdbConnectionError(loadingDialog)
                } else if (videos.isEmpty()) {
                    showNoTrailerFound(loadingDialog)
                } else {
                    // A YouTube trailer first, else any other YouTube video (teaser, clip).
                    val video = videos.find { it.site == "YouTube" && it.type == "Trailer" }
                        ?: videos.find { it.site == "YouTube" }
                    if (video != null) showTrailer(loadingDialog, video.key, video.name) else showNoTrailerFoundAgain(loadingDialog)
                }
            } catch (e: Exception) {
                showTrailerLoadError(loadingDialog, e)
            }
        }
    }

    fun showTrailerDialog(videoKey: String, videoName: String) {
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.dialog_trailer_series)
        dialog.setTitle(videoName)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val webView = dialog.findViewById<WebView>(R.id.webViewTrailer)
        webView.settings.javaScriptEnabled = true
        webView.loadUrl("https://www.youtube.com/embed/$videoKey?autoplay=1")
        dialog.findViewById<View>(R.id.btnClose).setOnClickListener { dialog.dismiss() }
        // Destroying the WebView stops the video when the dialog closes.
        dialog.setOnDismissListener { webView.destroy() }
        dialog.show()
    }

    private fun openSeasons() {
        val intent = Intent(this, SeasonsActivity::class.java).apply {
            putExtra("showId", tmdbId)
            putExtra("showTitle", tvShowTitle)
            putExtra("showBackdrop", backdropUrl)
            putExtra("showRating", rating)
            putExtra("showFirstAirDate", firstAirDate)
            putExtra("showLastAirDate", lastAirDate)
            putExtra("showContent", overview)
            putExtra("showLink", if (tvShowSlug.isNotEmpty()) "https://pelixplay.com/tvshows/$tvShowSlug/" else "")
        }
        startActivity(intent)
    }
}
