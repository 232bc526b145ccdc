/*
 * Shows the saved favourite movies in a RecyclerView, one row per FavoriteMovie, with title, view
 * count, poster and a TMDB rating and year. Callers pass the list to setFavorites and the two
 * click callbacks to their setters. Binding then reads imageCache and tmdbCache, which are shared
 * with loadTmdbPoster. A row uses cached data when it is there and asks for it when it is not.
 * refreshFavorites redraws with the same list, so rows bound earlier pick up entries cached since
 * then.
 */
package com.example.app15.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.example.app15.R
import com.example.app15.data.FavoriteMovie
import com.example.app15.databinding.ItemFavoriteMovieBinding
import com.example.app15.ui.cleanHtmlContent
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FavoritesAdapter : RecyclerView.Adapter<FavoritesAdapter.FavoriteViewHolder>() {
    /**
     * Only setFavorites replaces this list, and it is never edited in place. Positions index
     * straight into it.
     */
    private var favorites = listOf<FavoriteMovie>()
    private var onMovieClick: ((FavoriteMovie) -> Unit)? = null
    private var onRemoveClick: ((FavoriteMovie) -> Unit)? = null

    // URLs de pósters por "poster_<tmdbId>", y datos de TMDB por tmdbId (se llenan desde IO)
    val imageCache = ConcurrentHashMap<String, String>()
    val tmdbCache = ConcurrentHashMap<String, TmdbData>()
    val TMDB_API_BASE_URL = "https://api.themoviedb.org/3/movie/"
    val TMDB_API_KEY = "YOUR_TMDB_API_KEY"
    val TMDB_IMAGE_BASE_URL = "https://image.tmdb.org/t/p/w500"

    fun setOnMovieClickListener(listener: (FavoriteMovie) -> Unit) {
        onMovieClick = listener
    }

    fun setOnRemoveClickListener(listener: (FavoriteMovie) -> Unit) {
        onRemoveClick = listener
    }

    /**
     * Swaps the list and rebinds every visible row without diffing, so each of those rows starts
     * its poster load again.
     */
    fun setFavorites(newFavorites: List<FavoriteMovie>) {
        favorites = newFavorites
        notifyDataSetChanged()
    }

    fun refreshFavorites() {
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavoriteViewHolder {
        val binding = ItemFavoriteMovieBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FavoriteViewHolder(binding)
    }

    /**
     * Sets the texts first, then the poster, then the rating and year. The tmdbCache entry is read
     * before the coroutine starts, so the branch taken matches the cache at bind time. For
     * example, a row with an empty tmdbId and no cache entry goes to hideRatingAndYear.
     */
    override fun onBindViewHolder(holder: FavoriteViewHolder, position: Int) {
        val favorite = favorites[position]
        val tmdbId = favorite.tmdbId
        holder.binding.tvFavoriteTitle.text = cleanHtmlContent(favorite.title)
        // A null viewsCount gives "0 vistas", and "1200" gives "1200 vistas".
        holder.binding.tvFavoriteViews.text = "${favorite.viewsCount ?: "0"} vistas"
        loadPoster(holder.binding.ivFavoritePoster, favorite)

        val cached = tmdbCache[tmdbId]
        // The main dispatcher keeps the view updates on the UI thread. Only the TMDB fetch moves
        // to IO.
        CoroutineScope(Dispatchers.Main).launch {
            when {
                cached != null -> updateRating(holder, cached.rating, cached.releaseDate)
                tmdbId.isNotEmpty() -> withContext(Dispatchers.IO) { fetchTmdbDetails(tmdbId, holder) }
                else -> hideRatingAndYear(holder)
            }
        }

        holder.itemView.setOnClickListener { onMovieClick?.invoke(favorite) }
        holder.binding.btnRemoveFavorite.setOnClickListener { onRemoveClick?.invoke(favorite) }
    }

    override fun getItemCount(): Int = favorites.size

    /**
     * Takes the first source that exists, in this order: the URL cached under "poster_<tmdbId>",
     * the posterPath of a cached TmdbData, a saved full http(s) URL, a saved path joined to the
     * TMDB image base. When the saved poster is empty it falls back to showPlaceholder.
     */
    private fun loadPoster(imageView: ImageView, favorite: FavoriteMovie) {
        val cachedUrl = imageCache["poster_${favorite.tmdbId}"]
        val tmdbData = tmdbCache[favorite.tmdbId]
        when {
            cachedUrl != null -> imageView.load(cachedUrl) {
                error(R.drawable.placeholder)
                listener(CachedPosterListener(cachedUrl, cachedUrl))
            }
            // loadTmdbPoster also stores the URL in imageCache, so the next bind of this movie
            // takes the first branch.
            tmdbData != null -> loadTmdbPoster(tmdbData.posterPath, favorite.tmdbId, imageView, favorite.title)
            favorite.poster.startsWith("http") -> imageView.load(favorite.poster) {
                error(R.drawable.placeholder)
                listener(SavedPosterListener(favorite.poster, favorite.poster))
            }
            favorite.poster.isNotEmpty() -> {
                // A poster "/abc.jpg" loses its slash and is joined with a single slash, giving
                // the base plus "/abc.jpg". A poster "abc.jpg" gives the same URL.
                val posterUrl = "$TMDB_IMAGE_BASE_URL/${favorite.poster.removePrefix("/")}"
                imageView.load(posterUrl) {
                    error(R.drawable.placeholder)
                    listener(BuiltPosterListener(posterUrl, posterUrl))
                }
            }
            else -> showPlaceholder(imageView)
        }
    }

    inner class FavoriteViewHolder(val binding: ItemFavoriteMovieBinding) : RecyclerView.ViewHolder(binding.root) {
        val tvImdbRating: TextView = binding.tvFavoriteImdbRating
        val tvReleaseYear: TextView = binding.tvFavoriteReleaseYear
    }
}
