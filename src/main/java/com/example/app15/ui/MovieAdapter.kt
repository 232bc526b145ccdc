/*
 * Keeps the movie list that the screen hands it and draws each row through MovieViewHolder, which
 * picks a poster URL, loads it with Glide and wires the star and row taps. setMovies sets the
 * first page and addMovies appends the following ones. The caller must call setLoading(true) while
 * a page loads and setLoading(false) afterwards, because binding the last row asks for the next
 * page whenever the flag is clear. setFavoritesManager must run before binding for the stars to
 * show favourites, and bind reads imageCache before any other poster source.
 */
package com.example.app15.ui

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.app15.R
import com.example.app15.data.FavoritesManager
import com.example.app15.data.Movie
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The movies grid: poster, title, views and the favourite star of each movie. Binding the last row
 * asks the load-more listener for the next page unless a page is already loading.
 */
class MovieAdapter : RecyclerView.Adapter<MovieAdapter.MovieViewHolder>() {

    private val movies = mutableListOf<Movie>()
    private var onMovieClick: ((Movie) -> Unit)? = null
    private var onLoadMore: (() -> Unit)? = null
    /**
     * Guards onLoadMore and only setLoading changes it, so while it stays false every rebind of
     * the last row asks for another page.
     */
    private var isLoading = false
    private var favoritesManager: FavoritesManager? = null
    /**
     * Only used in the favourite log line, to tell which screen the star was tapped on.
     */
    private var sourceActivity = ""

    // TMDB poster URLs by "poster_<tmdb id>", filled by preloadImages.
    val imageCache = mutableMapOf<String, String>()
    val TMDB_API_BASE_URL = "https://api.themoviedb.org/3/movie/"
    val TMDB_API_KEY = "YOUR_TMDB_API_KEY"
    val TMDB_IMAGE_BASE_URL = "https://image.tmdb.org/t/p/w500"

    fun setOnMovieClickListener(listener: (Movie) -> Unit) {
        onMovieClick = listener
    }

    fun setOnLoadMoreListener(listener: () -> Unit) {
        onLoadMore = listener
    }

    fun setFavoritesManager(manager: FavoritesManager, activityName: String) {
        favoritesManager = manager
        sourceActivity = activityName
    }

    fun setMovies(newMovies: List<Movie>) {
        movies.clear()
        movies.addAll(newMovies)
        notifyDataSetChanged()
    }

    /**
     * Appends without redrawing the existing rows: with 20 movies shown and 20 added, rows 20 to
     * 39 are reported as inserted.
     */
    fun addMovies(newMovies: List<Movie>) {
        val start = movies.size
        movies.addAll(newMovies)
        notifyItemRangeInserted(start, newMovies.size)
    }

    fun clearMovies() {
        movies.clear()
        notifyDataSetChanged()
    }

    fun setLoading(loading: Boolean) {
        isLoading = loading
    }

    /**
     * Looks up the TMDB posters of the movies off the main thread (PreloadImagesCoroutine).
     */
    fun preloadImages(movies: List<Movie>) {
        // Rows that are already bound keep their poster until they are bound again, because bind
        // reads imageCache only when it runs.
        CoroutineScope(Dispatchers.IO).launch {
            PreloadImagesCoroutine(movies, this@MovieAdapter)()
        }
    }

    /**
     * Redraws the stars after favourites changed elsewhere.
     */
    fun refreshFavorites() {
        notifyDataSetChanged()
    }

    fun cleanHtmlContent(html: String): String = com.example.app15.ui.cleanHtmlContent(html)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MovieViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_movie, parent, false)
        return MovieViewHolder(view)
    }

    override fun onBindViewHolder(holder: MovieViewHolder, position: Int) {
        holder.bind(movies[position])
        // Fires once the last row is bound, for example position 19 of 20 movies. An empty list
        // binds nothing, so it never asks for a first page.
        if (position == movies.size - 1 && !isLoading) {
            onLoadMore?.invoke()
        }
    }

    override fun getItemCount(): Int = movies.size

    inner class MovieViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val ivPoster: ImageView = itemView.findViewById(R.id.ivPoster)
        private val btnFavorite: ImageView = itemView.findViewById(R.id.btnFavorite)
        private val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        private val tvViews: TextView = itemView.findViewById(R.id.tvViews)

        fun bind(movie: Movie) {
            tvTitle.text = cleanHtmlContent(movie.title.rendered)
            // A null view count shows as "0 vistas".
            tvViews.text = "${movie.dtViewsCount ?: "0"} vistas"
            // A preloaded TMDB poster first, then the site's featured image, then its poster path.
            val posterUrl = imageCache["poster_${movie.idtmdb}"]
                ?: movie._embedded?.featuredMedia?.firstOrNull()?.source_url
                ?: "$TMDB_IMAGE_BASE_URL${movie.dtPoster}"
            // The same placeholder covers both loading and any failure, so a bad URL still leaves
            // a poster-shaped image.
            Glide.with(itemView.context)
                .load(posterUrl)
                .placeholder(R.drawable.placeholder_poster)
                .error(R.drawable.placeholder_poster)
                .into(ivPoster)
            // Without a manager the star is always dimmed and taps on it do nothing.
            showStar(favoritesManager?.isFavorite(movie.id) == true)
            btnFavorite.setOnClickListener {
                val manager = favoritesManager ?: return@setOnClickListener
                // The manager may still be saving an added movie, so the star follows the action,
                // not a fresh read.
                if (manager.isFavorite(movie.id)) {
                    manager.removeFavorite(movie.id)
                    showStar(false)
                } else {
                    manager.addFavorite(movie)
                    showStar(true)
                }
                Log.d("MovieAdapter", "Favorito cambiado en $sourceActivity: ${movie.title.rendered}")
            }
            itemView.setOnClickListener {
                // Row taps go to the listener from setOnMovieClickListener; if none is set, a tap
                // does nothing.
                onMovieClick?.invoke(movie)
            }
        }

        // The star is full for a favourite and dimmed otherwise.
        private fun showStar(favorite: Boolean) {
            btnFavorite.alpha = if (favorite) 1.0f else 0.4f
        }
    }
}
