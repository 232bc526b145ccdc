/*
 * Shows the saved favourite series in a RecyclerView. Each row binds its title, view count, stored
 * rating, first-air year and poster. setFavorites supplies the list. preloadImages runs apart from
 * binding: it fills imageCache in the background and then redraws, so rows bound before a URL was
 * cached switch to it on that redraw. Every bind cancels the row's previous poster request and,
 * for rows that have a tmdbId, starts a rating and year lookup.
 */
package com.example.app15.adapters

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.Disposable
import coil.request.ImageRequest
import com.example.app15.R
import com.example.app15.data.FavoriteTvShow
import com.example.app15.ui.cleanHtmlContent
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Grid of favourite series. The poster comes from the cache of TMDB URLs ("poster_<tmdbId>"),
 * else from the saved full URL, else from the saved TMDB path through showTmdbPoster.
 */
class FavoritesTvShowAdapter : RecyclerView.Adapter<FavoritesTvShowAdapter.FavoriteTvShowViewHolder>() {

    /**
     * Only setFavorites replaces this list. Positions index straight into it.
     */
    private var favorites: List<FavoriteTvShow> = emptyList()
    private var onTvShowClickListener: ((FavoriteTvShow) -> Unit)? = null
    private var onRemoveClickListener: ((FavoriteTvShow) -> Unit)? = null

    // Written by preloadImages on an IO thread and read while binding on the main thread.
    val imageCache: MutableMap<String, String> = ConcurrentHashMap()
    val TMDB_IMAGE_BASE_URL = "https://image.tmdb.org/t/p/w500"

    fun setFavorites(newFavorites: List<FavoriteTvShow>) {
        favorites = newFavorites
        notifyDataSetChanged()
    }

    fun setOnTvShowClickListener(listener: (FavoriteTvShow) -> Unit) {
        onTvShowClickListener = listener
    }

    fun setOnRemoveClickListener(listener: (FavoriteTvShow) -> Unit) {
        onRemoveClickListener = listener
    }

    fun refreshFavorites() {
        notifyDataSetChanged()
    }

    /**
     * Caches the TMDB poster URL of each favourite not cached yet, off the main thread, then
     * redraws the grid.
     */
    fun preloadImages(favorites: List<FavoriteTvShow>) {
        // One IO coroutine walks the list in order. URL.readText blocks until the whole body
        // arrives, which is why the walk runs on IO.
        CoroutineScope(Dispatchers.IO).launch {
            for (favorite in favorites) {
                val tmdbId = favorite.tmdbId ?: ""
                // Shows without a tmdbId, or already cached, cost no request. A second call with
                // the same list fetches only what the first call did not cache.
                if (tmdbId.isEmpty() || imageCache.containsKey("poster_$tmdbId")) continue
                try {
                    val json = JSONObject(URL("https://api.themoviedb.org/3/tv/$tmdbId?api_key=YOUR_TMDB_API_KEY").readText())
                    val posterPath = json.optString("poster_path", "")
                    // optString returns the text "null" for a JSON null, so both "null" and ""
                    // leave the cache unchanged. A path "/p.jpg" is stored as the image base plus
                    // "/p.jpg".
                    if (posterPath.isNotEmpty() && posterPath != "null") {
                        imageCache["poster_$tmdbId"] = "$TMDB_IMAGE_BASE_URL/${posterPath.removePrefix("/")}"
                    }
                } catch (e: Exception) {
                    // A failure on one show is logged and the loop goes on with the next.
                    Log.e("FavoritesTvShowAdapter", "Error precargando imagen: ${e.message}")
                }
            }
            // Redraws once after the whole list, on the main thread, even when nothing new was
            // cached.
            withContext(Dispatchers.Main) { notifyDataSetChanged() }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavoriteTvShowViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_favorite_tvshow, parent, false)
        return FavoriteTvShowViewHolder(view)
    }

    override fun onBindViewHolder(holder: FavoriteTvShowViewHolder, position: Int) {
        holder.bind(favorites[position])
    }

    override fun getItemCount(): Int = favorites.size

    inner class FavoriteTvShowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val ivPoster: ImageView = itemView.findViewById(R.id.ivFavoriteTvShowPoster)
        private val btnRemove: ImageView = itemView.findViewById(R.id.btnRemoveFavoriteTvShow)
        private val tvTitle: TextView = itemView.findViewById(R.id.tvFavoriteTvShowTitle)
        private val tvViews: TextView = itemView.findViewById(R.id.tvFavoriteTvShowViews)
        val tvImdbRating: TextView = itemView.findViewById(R.id.tvFavoriteTvShowImdbRating)
        val tvReleaseYear: TextView = itemView.findViewById(R.id.tvFavoriteTvShowReleaseYear)
        // The previous poster request of this (recycled) row, cancelled before loading another.
        private var posterRequest: Any? = null

        fun bind(favorite: FavoriteTvShow) {
            tvTitle.text = cleanHtmlContent(favorite.title ?: "")
            tvViews.text = "${favorite.viewsCount ?: "0"} vistas"
            // "%.1f" rounds to one decimal in the device's default locale. For example, 7.86 shows
            // as "7.9", or as "7,9" under a Spanish locale.
            tvImdbRating.text = "%.1f".format(favorite.rating)
            // Keeps the first four characters of the date, so "2019-05-03" gives "2019". A null
            // date gives empty text.
            tvReleaseYear.text = favorite.firstAirDate?.take(4) ?: ""

            val tmdbId = favorite.tmdbId ?: ""
            // An empty id skips the cache read.
            val cachedUrl = if (tmdbId.isNotEmpty()) imageCache["poster_$tmdbId"] else null
            (posterRequest as? Disposable)?.dispose()
            // Stores whatever the chosen branch returns. On the next bind only a Disposable is
            // disposed, because the cast yields null for anything else.
            posterRequest = when {
                cachedUrl != null -> loadPoster(cachedUrl, CachedPosterListener(cachedUrl, cachedUrl))
                // == true sends a null poster on to the last branch.
                favorite.poster?.startsWith("http") == true ->
                    loadPoster(favorite.poster, SavedPosterListener(favorite.poster, favorite.poster))
                else -> showTmdbPoster(favorite.poster, tmdbId, ivPoster, favorite.title ?: "")
            }

            if (tmdbId.isNotEmpty()) {
                // Starts a new IO coroutine on every bind, so scrolling a row back into view
                // starts the lookup again.
                CoroutineScope(Dispatchers.IO).launch { loadRatingAndYearDirectly(tmdbId, favorite) }
            }

            // The listeners capture this row's favorite, so rebinding a recycled holder replaces
            // them with the new item.
            itemView.setOnClickListener { onTvShowClickListener?.invoke(favorite) }
            btnRemove.setOnClickListener { onRemoveClickListener?.invoke(favorite) }
        }

        /**
         * Enqueues the load and returns at once. bind keeps the returned Disposable in
         * posterRequest so that the next bind of this row can cancel it.
         */
        private fun loadPoster(url: String, listener: ImageRequest.Listener): Disposable {
            val request = ImageRequest.Builder(ivPoster.context)
                .data(url)
                .target(ivPoster)
                .crossfade(true)
                .error(R.drawable.placeholder)
                .listener(listener)
                .build()
            return Coil.imageLoader(ivPoster.context).enqueue(request)
        }
    }
}
