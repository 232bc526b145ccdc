/*
 * Binds a list of Movie items to carousel cards, loads each backdrop with Glide and passes taps to
 * a single listener. setMovies replaces the whole list and redraws every card. Positions index
 * straight into that list.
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
import com.example.app15.data.Movie
import com.example.app15.ui.cleanHtmlContent

/**
 * The movies screen's carousel of recently added movies: backdrop, title and the "recently added"
 * badge on every card.
 */
class MovieCarouselAdapter : RecyclerView.Adapter<MovieCarouselAdapter.CarouselViewHolder>() {

    private var movies: List<Movie> = emptyList()
    private var onMovieClick: ((Movie) -> Unit)? = null

    fun setMovies(newMovies: List<Movie>) {
        movies = newMovies
        notifyDataSetChanged()
    }

    fun setOnMovieClickListener(listener: (Movie) -> Unit) {
        onMovieClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarouselViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_movie_carousel, parent, false)
        return CarouselViewHolder(view)
    }

    override fun onBindViewHolder(holder: CarouselViewHolder, position: Int) {
        holder.bind(movies[position])
    }

    override fun getItemCount(): Int = movies.size

    inner class CarouselViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val ivBackdrop: ImageView = itemView.findViewById(R.id.ivBackdrop)
        private val tvCarouselTitle: TextView = itemView.findViewById(R.id.tvCarouselTitle)

        fun bind(movie: Movie) {
            tvCarouselTitle.text = cleanHtmlContent(movie.title.rendered)
            // The backdrop is appended to the base with no slash added, so dtBackdrop needs its
            // leading slash: "/b.jpg" gives the base plus "/b.jpg". The placeholder shows while
            // loading and again on failure.
            Glide.with(itemView.context)
                .load("https://image.tmdb.org/t/p/w500${movie.dtBackdrop}")
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .into(ivBackdrop)
            // Set on every bind, so a recycled card hands over the movie it now shows.
            itemView.setOnClickListener {
                onMovieClick?.invoke(movie)
            }
        }
    }
}
