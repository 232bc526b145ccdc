/*
 * Turns a list of Season items into rows. updateSeasons swaps the whole list and redraws every
 * row. Each bind builds the poster URL from dt_poster before Glide loads it, and passes taps to
 * one listener.
 */
package com.example.app15.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.app15.R
import com.example.app15.models.Season

/**
 * Lists the seasons of one show: poster, title and air date. A tap hands the season to the listener.
 */
class SeasonAdapter : RecyclerView.Adapter<SeasonAdapter.SeasonViewHolder>() {
    private var seasons: List<Season> = emptyList()
    private var onSeasonClickListener: ((Season) -> Unit)? = null

    fun updateSeasons(newSeasons: List<Season>) {
        seasons = newSeasons
        notifyDataSetChanged()
    }

    fun setOnSeasonClickListener(listener: (Season) -> Unit) {
        onSeasonClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeasonViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_season, parent, false)
        return SeasonViewHolder(view)
    }

    override fun onBindViewHolder(holder: SeasonViewHolder, position: Int) {
        holder.bind(seasons[position])
    }

    override fun getItemCount(): Int = seasons.size

    inner class SeasonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val ivPoster: ImageView = itemView.findViewById(R.id.ivPoster)
        private val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        private val tvAirDate: TextView = itemView.findViewById(R.id.tvAirDate)

        fun bind(season: Season) {
            // A temporada of 2 shows "Temporada 2".
            tvTitle.text = "Temporada ${season.temporada}"
            tvAirDate.text = season.air_date

            // dt_poster is a TMDB path ("/abc.jpg") or a full URL, as in EpisodeAdapter.
            val posterUrl = if (season.dt_poster.startsWith("/")) {
                "https://image.tmdb.org/t/p/w500" + season.dt_poster
            } else {
                // Undoes JSON-escaped slashes, so "a\/b.jpg" becomes "a/b.jpg". A URL without
                // escapes is unchanged.
                season.dt_poster.replace("\\/", "/")
            }
            // placeholder_poster shows while the poster loads and stays if the load fails.
            Glide.with(itemView.context)
                .load(posterUrl)
                .placeholder(R.drawable.placeholder_poster)
                .error(R.drawable.placeholder_poster)
                .into(ivPoster)

            // Set on every bind, so a recycled row hands over the season it now shows.
            itemView.setOnClickListener { onSeasonClickListener?.invoke(season) }
        }
    }
}
