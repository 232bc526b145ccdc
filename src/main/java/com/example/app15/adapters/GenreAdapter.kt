/*
 * Shows a list of genre names as item_genre_chip rows, each setting one TextView to its string.
 * setGenres replaces the list and redraws every row; the adapter holds no other state.
 */
package com.example.app15.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.app15.R

class GenreAdapter : RecyclerView.Adapter<GenreAdapter.GenreViewHolder>() {
    private var genres: List<String> = emptyList()

    /**
     * Duplicates are kept and shown as separate chips; an empty list shows none.
     */
    fun setGenres(newGenres: List<String>) {
        genres = newGenres
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenreViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_genre_chip, parent, false)
        return GenreViewHolder(view)
    }

    override fun onBindViewHolder(holder: GenreViewHolder, position: Int) {
        holder.bind(genres[position])
    }

    override fun getItemCount(): Int = genres.size

    inner class GenreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvGenre: TextView = itemView.findViewById(R.id.tvGenre)

        fun bind(genre: String) {
            tvGenre.text = genre
        }
    }
}
