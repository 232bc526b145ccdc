/*
 * Holds the series list the screen gives it and draws each row through TvShowViewHolder. Each row
 * loads its poster, sets its star from FavoritesTvShowManager and, when tapped, sends the show's
 * fields to SeriesDetailActivity as extras. setShows replaces the list, addShows appends a page
 * and clearShows empties it; binding never requests further pages.
 */
package com.example.app15.ui

import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.app15.R
import com.example.app15.data.FavoritesTvShowManager
import com.example.app15.data.TvShow

/**
 * The grid of the series, K-drama and novela screens: poster, title, rating, year, views and the
 * favourite star. A tap opens the series' detail screen with the extras FavoritesTvShowActivity
 * sends it.
 */
class TvShowAdapter : RecyclerView.Adapter<TvShowAdapter.TvShowViewHolder>() {

    private val shows = mutableListOf<TvShow>()
    private var favoritesManager: FavoritesTvShowManager? = null
    private var sourceActivity = ""

    fun setFavoritesManager(manager: FavoritesTvShowManager, activityName: String) {
        favoritesManager = manager
        sourceActivity = activityName
    }

    fun setShows(newShows: List<TvShow>) {
        shows.clear()
        shows.addAll(newShows)
        notifyDataSetChanged()
    }

    /**
     * Only the new rows are reported: 30 shown plus 10 added reports rows 30 to 39 as inserted.
     */
    fun addShows(newShows: List<TvShow>) {
        val start = shows.size
        shows.addAll(newShows)
        notifyItemRangeInserted(start, newShows.size)
    }

    fun clearShows() {
        shows.clear()
        notifyDataSetChanged()
    }

    /**
     * Redraws the stars after favourites changed elsewhere.
     */
    fun refreshFavorites() {
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TvShowViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_default_tv_show, parent, false)
        return TvShowViewHolder(view)
    }

    override fun onBindViewHolder(holder: TvShowViewHolder, position: Int) {
        holder.bind(shows[position])
    }

    override fun getItemCount(): Int = shows.size

    // Full image URL of a poster or backdrop path ("/abc.jpg"); full URLs stay as they are.
    private fun imageUrl(path: String?): String =
        if (path.isNullOrEmpty() || path.startsWith("http")) path ?: ""
        else "https://image.tmdb.org/t/p/w500/${path.removePrefix("/")}"

    inner class TvShowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val ivPoster: ImageView = itemView.findViewById(R.id.ivPoster)
        private val btnFavorite: ImageView = itemView.findViewById(R.id.btnFavoriteTvShow)
        private val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        private val tvImdbRating: TextView = itemView.findViewById(R.id.tvImdbRating)
        private val tvReleaseYear: TextView = itemView.findViewById(R.id.tvReleaseYear)
        private val tvViews: TextView = itemView.findViewById(R.id.tvViews)

        fun bind(show: TvShow) {
            tvTitle.text = cleanHtmlContent(show.title.rendered)
            // A missing rating or air date leaves the text empty, and take(4) keeps the year of a
            // date such as "2019-05-01".
            tvImdbRating.text = show.imdbRating ?: ""
            tvReleaseYear.text = show.firstAirDate?.take(4) ?: ""
            // Null views show as "0 vistas" here but reach the detail screen as "", which then
            // leaves them out.
            tvViews.text = "${show.dtViewsCount ?: "0"} vistas"
            // The site's featured image wins and the poster path through imageUrl is the fallback;
            // the placeholder covers both loading and failure.
            Glide.with(itemView.context)
                .load(show._embedded?.featuredMedia?.firstOrNull()?.source_url ?: imageUrl(show.poster))
                .placeholder(R.drawable.placeholder_poster)
                .error(R.drawable.placeholder_poster)
                .into(ivPoster)
            // Without a manager the star stays dimmed and its taps do nothing.
            showStar(favoritesManager?.isFavorite(show.id) == true)
            btnFavorite.setOnClickListener {
                val manager = favoritesManager ?: return@setOnClickListener
                // The manager may still be saving an added show (it asks TMDB first), so the star
                // follows the action, not a fresh read.
                if (manager.isFavorite(show.id)) {
                    manager.removeFavorite(show.id)
                    showStar(false)
                } else {
                    manager.addFavorite(show)
                    showStar(true)
                }
                Log.d("TvShowAdapter", "Favorito cambiado en $sourceActivity: ${show.title.rendered}")
            }
            itemView.setOnClickListener {
                // Apart from tvShowId and fromFavorites, every value goes as a String, which the
                // detail screen reads with getStringExtra.
                val context = itemView.context
                val intent = Intent(context, SeriesDetailActivity::class.java).apply {
                    // ids is used when it parses as an Int, such as "1399"; text such as "abc", or
                    // null, falls back to the numeric id.
                    putExtra("tvShowId", show.ids?.toIntOrNull() ?: show.id)
                    putExtra("tvShowTitle", show.title.rendered)
                    putExtra("tvShowSlug", show.slug)
                    // The detail screen uses this as its TMDB id when idtmdb is empty, so a show
                    // without ids sends its own id there.
                    putExtra("tvShowIds", show.ids ?: show.id.toString())
                    putExtra("idtmdb", show.idtmdb)
                    putExtra("tvShowImdbRating", show.imdbRating ?: "")
                    putExtra("tvShowViews", show.dtViewsCount ?: "")
                    // imageUrl gives "" for a null or empty path and drops a leading slash before
                    // joining, so "/abc.jpg" and "abc.jpg" give the same URL.
                    putExtra("posterUrl", imageUrl(show.poster))
                    putExtra("backdropUrl", imageUrl(show.backdrop))
                    // The raw HTML content is sent along, and the detail screen cleans it before
                    // showing it.
                    putExtra("overview", show.content.rendered)
                    putExtra("firstAirDate", show.firstAirDate)
                    putExtra("fromFavorites", false)
                }
                context.startActivity(intent)
            }
        }

        // The star is full for a favourite and dimmed otherwise.
        private fun showStar(favorite: Boolean) {
            btnFavorite.alpha = if (favorite) 1.0f else 0.4f
        }
    }
}
