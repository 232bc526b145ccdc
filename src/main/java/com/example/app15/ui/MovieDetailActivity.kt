/*
 * Shows one movie received as JSON: the title, description, views and poster come from that
 * object, and everything else is fetched in the lifecycle scope. onCreate starts two independent
 * loads. loadTmdbData gets details, watch providers and cast from TMDB. loadLanguageFlags reads
 * the site's entry for the slug and keeps the raw answer in streamLinksText, which the watch
 * button reuses, or reads again if it hasn't arrived yet. Network reads run on the IO dispatcher,
 * and the results are applied back on the main thread.
 */
package com.example.app15.ui

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.example.app15.R
import com.example.app15.adapters.ActorAdapter
import com.example.app15.adapters.GenreAdapter
import com.example.app15.adapters.MovieLanguageAdapter
import com.example.app15.data.Movie
import com.example.app15.data.MovieDetail
import com.example.app15.data.StreamLink
import com.example.app15.databinding.ActivityMovieDetailBinding
import com.example.app15.databinding.DialogMovieStreamsBinding
import com.example.app15.databinding.DialogTrailerBinding
import com.example.app15.models.TmdbActor
import com.example.app15.utils.TmdbDescriptionHelper
import com.google.gson.Gson
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class MovieDetailActivity : AppCompatActivity() {

    companion object {
        private const val TAG = "MovieDetailActivity"
        private const val TMDB_API_KEY = "YOUR_TMDB_API_KEY"
        private const val TMDB_MOVIE_URL = "https://api.themoviedb.org/3/movie/"
        private const val TMDB_IMAGE_BASE_URL = "https://image.tmdb.org/t/p/w500"
    }

    lateinit var movie: Movie
    private lateinit var binding: ActivityMovieDetailBinding
    private val genreAdapter = GenreAdapter()
    private val actorAdapter = ActorAdapter()
    // The site's answer for the movie's slug, read once for the flags and reused by the watch button.
    private var streamLinksText: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMovieDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // MoviesActivity y FavoritesActivity envían la película como JSON en "movie"
        movie = Gson().fromJson(intent.getStringExtra("movie"), Movie::class.java)

        binding.tvMovieTitle.text = cleanHtmlContent(movie.title.rendered)
        val description = cleanHtmlContent(movie.content.rendered)
        binding.tvMovieDescription.text = description
        // Only an empty cleaned site description asks TMDB. Its answer replaces the text when the
        // coroutine resumes on the main thread.
        if (description.isEmpty()) {
            lifecycleScope.launch {
                binding.tvMovieDescription.text = TmdbDescriptionHelper.getMovieDescription(movie.idtmdb)
            }
        }
        binding.tvViews.text = "${movie.dtViewsCount ?: "0"} vistas"
        Glide.with(this)
            .load(imageUrl(movie.dtPoster))
            .placeholder(R.drawable.placeholder_poster)
            .error(R.drawable.placeholder_poster)
            .into(binding.ivPoster)

        binding.rvGenres.adapter = genreAdapter
        binding.rvActors.adapter = actorAdapter

        binding.btnBack.setOnClickListener { finish() }
        binding.tvExpandDescription.setOnClickListener { toggleDescription() }
        binding.btnPlayTrailer.setOnClickListener { loadTrailer() }
        binding.btnMoreDetails.setOnClickListener { loadStreamLinks() }

        // Each load launches its own coroutine, so neither waits for the other and their views may
        // fill in either order.
        loadTmdbData()
        loadLanguageFlags()
    }

    fun displayGenres(genres: List<String>) {
        genreAdapter.setGenres(genres)
    }

    /**
     * Runs fetchGenresFromPelixPlay in the lifecycle scope. loadTmdbData calls it with an empty
     * list when there is no TMDB id or when the details call fails.
     */
    fun loadGenresFromPelixPlay(tmdbGenres: List<String>) {
        lifecycleScope.launch { fetchGenresFromPelixPlay(tmdbGenres) }
    }

    private fun loadTmdbData() {
        // Sin TMDB ID solo quedan los géneros del sitio
        if (movie.idtmdb.isEmpty()) {
            loadGenresFromPelixPlay(emptyList())
            hideWatchProviders()
            binding.actorsSection.visibility = View.GONE
            return
        }
        // The three reads run one after another, each in its own try, so a failure in details or
        // providers still lets the cast load.
        lifecycleScope.launch {
            try {
                val details = withContext(Dispatchers.IO) { fetchMovieDetailsText(tmdbUrl("")) }
                showMovieDetails(JSONObject(details))
            } catch (e: Exception) {
                Log.e(TAG, "Error al cargar detalles de TMDB", e)
                loadGenresFromPelixPlay(emptyList())
            }
            try {
                val providers = withContext(Dispatchers.IO) { fetchWatchProvidersText(tmdbUrl("/watch/providers")) }
                updateWatchProviders(JSONObject(providers))
            } catch (e: Exception) {
                Log.e(TAG, "Error al cargar plataformas", e)
                hideWatchProviders()
            }
            try {
                val credits = withContext(Dispatchers.IO) { readUrlText(tmdbUrl("/credits")) }
                // Only the cast array is kept and handed to Gson as TmdbActor, so just each
                // entry's name and profile_path are read.
                val cast = JSONObject(credits).getJSONArray("cast").toString()
                // Only the first ten cast entries are shown: with 25 in the answer, 15 are
                // dropped. An empty cast hides the section.
                val actors = Gson().fromJson(cast, Array<TmdbActor>::class.java).take(10)
                actorAdapter.setActors(actors)
                binding.actorsSection.visibility = if (actors.isEmpty()) View.GONE else View.VISIBLE
            } catch (e: Exception) {
                Log.e(TAG, "Error al cargar actores", e)
                binding.actorsSection.visibility = View.GONE
            }
        }
    }

    private fun loadLanguageFlags() {
        // Un slug vacío no filtra nada en el sitio: no hay idiomas que mostrar
        if (movie.slug.isEmpty()) {
            showLanguageFlags(emptySet())
            return
        }
        lifecycleScope.launch {
            // Each stream link contributes its idioma and the set drops duplicates, so three links
            // in the same idioma give one flag.
            val languages = try {
                val response = withContext(Dispatchers.IO) { readStreamLinksText() }
                // Kept only on success. A failed read leaves it null, so the watch button reads
                // again.
                streamLinksText = response
                parseStreamLinks(response).map { it.idioma }.toSet()
            } catch (e: Exception) {
                Log.e(TAG, "Error al cargar idiomas", e)
                emptySet()
            }
            showLanguageFlags(languages)
        }
    }

    private fun loadStreamLinks() {
        // The dialog is shown before any check and can't be cancelled, so every branch below
        // either hands it on or dismisses it.
        val loadingDialog = showLoadingDialog()
        if (movie.slug.isEmpty()) {
            handleIncompleteMovieInfo(loadingDialog)
            return
        }
        lifecycleScope.launch {
            try {
                // A tap before loadLanguageFlags finishes finds the field still null and makes its
                // own read.
                val response = streamLinksText ?: withContext(Dispatchers.IO) { readStreamLinksText() }
                // A blank answer is handled apart from an answer with no links, which reaches
                // handleStreamLinksResult as an empty list.
                if (response.isBlank()) {
                    handleEmptyServerResponse(loadingDialog)
                } else {
                    handleStreamLinksResult(loadingDialog, parseStreamLinks(response))
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error al cargar enlaces: ${e.message}")
                loadingDialog.dismiss()
                Toast.makeText(this@MovieDetailActivity, "Error al cargar los enlaces de reproducción", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Blocking read of the site's movies matching the slug, so it must run off the main thread.
     */
    private fun readStreamLinksText(): String {
        val encodedSlug = URLEncoder.encode(movie.slug, "UTF-8")
        return readUrlText(URL("https://pelixplay.com/wp-json/wp/v2/movies?slug=$encodedSlug&per_page=100"))
    }

    private fun parseStreamLinks(response: String): List<StreamLink> {
        // Null from Gson, an empty array, or a first entry without links all end as an empty list.
        // Any matches after the first are ignored.
        val movieDetails: List<MovieDetail>? = Gson().fromJson(response, LanguagesTypeToken().type)
        return movieDetails?.firstOrNull()?.streamLinks.orEmpty()
    }

    fun showStreamDialog(streamLinks: List<StreamLink>) {
        val dialog = Dialog(this, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen)
        val dialogBinding = DialogMovieStreamsBinding.inflate(layoutInflater)
        dialog.setContentView(dialogBinding.root)
        // The dialog takes 95% of the screen width, for example 1026 of 1080 pixels, and the full
        // height.
        dialog.window?.setLayout((resources.displayMetrics.widthPixels * 0.95).toInt(), ViewGroup.LayoutParams.MATCH_PARENT)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        dialogBinding.tvMovieTitle.text = cleanHtmlContent(movie.title.rendered)
        dialogBinding.tvMovieContent.text = cleanHtmlContent(movie.content.rendered)
        Glide.with(this)
            .load(imageUrl(movie.dtBackdrop))
            .placeholder(R.drawable.placeholder_poster)
            .error(R.drawable.placeholder_poster)
            .into(dialogBinding.ivBackdrop)

        // Enlaces agrupados por idioma, como en la lista de películas
        val languageAdapter = MovieLanguageAdapter()
        dialogBinding.rvStreamLinks.layoutManager = LinearLayoutManager(this)
        dialogBinding.rvStreamLinks.adapter = languageAdapter
        // groupBy keeps languages in the order they first appear, and each group keeps its links
        // in their original order.
        languageAdapter.updateLanguageGroups(streamLinks.groupBy { it.idioma })

        dialogBinding.btnClose.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    private fun loadTrailer() {
        val loadingDialog = showLoadingDialog()
        lifecycleScope.launch {
            try {
                val videos = withContext(Dispatchers.IO) { readUrlText(tmdbUrl("/videos")) }
                val results = JSONObject(videos).getJSONArray("results")
                val youtube = (0 until results.length()).map { results.getJSONObject(it) }
                    .filter { it.optString("site") == "YouTube" }
                // A YouTube video of type Trailer wins. Otherwise the first YouTube video of any
                // type is used, and if there are none, trailer is null.
                val trailer = youtube.firstOrNull { it.optString("type") == "Trailer" } ?: youtube.firstOrNull()
                // Dismissed before either branch, so the loading dialog never stays over the
                // trailer or the toast.
                loadingDialog.dismiss()
                if (trailer != null) {
                    // A YouTube entry without a key throws here and ends in the catch below.
                    showTrailerDialog(trailer.getString("key"))
                } else {
                    Toast.makeText(this@MovieDetailActivity, "No se encontró trailer disponible", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error al cargar el trailer", e)
                loadingDialog.dismiss()
                Toast.makeText(this@MovieDetailActivity, "Error al cargar el trailer", Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun showTrailerDialog(videoKey: String) {
        val dialog = Dialog(this)
        val trailerBinding = DialogTrailerBinding.inflate(layoutInflater)
        dialog.setContentView(trailerBinding.root)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The embedded player needs JavaScript. The plain WebViewClient keeps its pages inside
        // this WebView instead of handing them to another app.
        trailerBinding.webViewTrailer.settings.javaScriptEnabled = true
        trailerBinding.webViewTrailer.webViewClient = WebViewClient()
        trailerBinding.webViewTrailer.loadUrl("https://www.youtube.com/embed/$videoKey?autoplay=1")
        trailerBinding.btnCloseTrailer.setOnClickListener { dialog.dismiss() }
        // Stops the video when the dialog closes
        dialog.setOnDismissListener { trailerBinding.webViewTrailer.destroy() }
        dialog.show()
    }

    private fun showLoadingDialog(): Dialog = Dialog(this).apply {
        setContentView(R.layout.dialog_loading)
        // Not cancellable, so only code can close it; a path that skips dismiss leaves the screen
        // blocked.
        setCancelable(false)
        show()
    }

    private fun toggleDescription() {
        // Int.MAX_VALUE marks the expanded state: a tap then collapses the text to four lines, and
        // any other maxLines value expands it.
        val expanded = binding.tvMovieDescription.maxLines == Int.MAX_VALUE
        binding.tvMovieDescription.maxLines = if (expanded) 4 else Int.MAX_VALUE
        binding.tvExpandDescription.text = if (expanded) "Ver más" else "Ver menos"
    }

    /**
     * An empty path gives the details, "/credits" the cast and "/videos" the videos. For example,
     * id 550 with "/videos" gives the movie base, then "550/videos", then the key and es-ES query.
     */
    private fun tmdbUrl(path: String) = URL("$TMDB_MOVIE_URL${movie.idtmdb}$path?api_key=$TMDB_API_KEY&language=es-ES")

    // Las rutas del sitio y de TMDB empiezan con "/"; los favoritos guardan la URL completa
    private fun imageUrl(path: String) = if (path.startsWith("http")) path else "$TMDB_IMAGE_BASE_URL$path"

}
