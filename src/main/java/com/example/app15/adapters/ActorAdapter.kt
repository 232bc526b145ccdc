/*
 * Shows a list of TmdbActor entries in a RecyclerView, one item_actor row each with the actor's
 * name and photo. setActors replaces the whole list and redraws every row. onBindViewHolder hands
 * each position's actor to its holder. The holder loads the photo with Glide from the fixed TMDB
 * w185 base, or shows a placeholder when the actor has no profile path.
 */
package com.example.app15.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.example.app15.R
import com.example.app15.models.TmdbActor

class ActorAdapter : RecyclerView.Adapter<ActorAdapter.ActorViewHolder>() {
    
    private var actors: List<TmdbActor> = emptyList()
    private val TMDB_IMAGE_BASE_URL = "https://image.tmdb.org/t/p/w185"

    /**
     * Swaps in the new list wholesale; with no diffing, every visible row is rebound.
     */
    fun setActors(newActors: List<TmdbActor>) {
        this.actors = newActors
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActorViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_actor, parent, false)
        return ActorViewHolder(view)
    }

    override fun onBindViewHolder(holder: ActorViewHolder, position: Int) {
        val actor = actors[position]
        holder.bind(actor)
    }

    override fun getItemCount(): Int = actors.size

    inner class ActorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val ivActorPhoto: ImageView = itemView.findViewById(R.id.ivActor)
        private val tvActorName: TextView = itemView.findViewById(R.id.tvActorName)

        fun bind(actor: TmdbActor) {
            tvActorName.text = actor.name

            // Null and empty paths both take the placeholder branch, so no request is made for the
            // bare base URL.
            if (!actor.profilePath.isNullOrEmpty()) {
                val imageUrl = TMDB_IMAGE_BASE_URL + actor.profilePath
                Glide.with(itemView.context)
                    .load(imageUrl)
                    .transform(CenterCrop(), RoundedCorners(50)) 
                    .placeholder(R.drawable.placeholder_poster) // Generic placeholder
                    .error(R.drawable.placeholder_poster)
                    .into(ivActorPhoto)
            } else {
                // Cancelling the pending load and resetting the image here keeps a recycled row
                // from showing the previous actor's photo.
                Glide.with(itemView.context).clear(ivActorPhoto)
                ivActorPhoto.setImageResource(R.drawable.placeholder_poster)
            }
        }
    }
}
