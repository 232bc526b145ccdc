/*
 * Binds a list of Actor items to rows of name and photo. updateActors replaces the list and
 * redraws every row. No click handling is set.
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
import com.example.app15.models.Actor

/**
 * Actors of a series, name and photo. imageUrl is already a full URL (TMDB's or a placeholder).
 */
class SeriesActorAdapter : RecyclerView.Adapter<SeriesActorAdapter.ActorViewHolder>() {

    private var actors: List<Actor> = emptyList()

    /**
     * The list is replaced whole and never edited in place. Positions index straight into it.
     */
    fun updateActors(newActors: List<Actor>) {
        actors = newActors
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActorViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_actor, parent, false)
        return ActorViewHolder(view)
    }

    override fun onBindViewHolder(holder: ActorViewHolder, position: Int) {
        holder.bind(actors[position])
    }

    override fun getItemCount(): Int = actors.size

    inner class ActorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val ivActor: ImageView = itemView.findViewById(R.id.ivActor)
        private val tvActorName: TextView = itemView.findViewById(R.id.tvActorName)

        fun bind(actor: Actor) {
            tvActorName.text = actor.name
            // Glide loads imageUrl as given, with no base prepended. placeholder_poster shows
            // while loading and when the load fails.
            Glide.with(itemView.context)
                .load(actor.imageUrl)
                .placeholder(R.drawable.placeholder_poster)
                .error(R.drawable.placeholder_poster)
                .into(ivActor)
        }
    }
}
