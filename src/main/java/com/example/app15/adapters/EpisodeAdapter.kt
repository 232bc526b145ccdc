/*
 * Lists a season's Episode items, marks watched ones with a border and loads each row's image
 * through Glide. The caller supplies the episodes, the Season and the WatchedEpisodesManager.
 * Binding reads the season and the manager together. Tapping a row reports the episode, records it
 * as watched for that season and then rebinds that row. Each row's image comes from the first of
 * these that is set: the episode's imagenes, its dt_backdrop, then the season's dt_poster, each
 * turned into a full URL before loading.
 */
package com.example.app15.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.example.app15.R
import com.example.app15.data.WatchedEpisodesManager
import com.example.app15.models.Episode
import com.example.app15.models.Season

class EpisodeAdapter : RecyclerView.Adapter<EpisodeAdapter.EpisodeViewHolder>() {
    
    private var episodes: List<Episode> = emptyList()
    private var onEpisodeClickListener: ((Episode) -> Unit)? = null
    private var seasonInfo: Season? = null
    /**
     * Must be set before any row is bound or tapped while seasonInfo is non-null; reading an unset
     * lateinit property throws.
     */
    private lateinit var watchedEpisodesManager: WatchedEpisodesManager
    
    fun setWatchedEpisodesManager(manager: WatchedEpisodesManager) {
        watchedEpisodesManager = manager
    }
    
    fun updateEpisodes(newEpisodes: List<Episode>) {
        episodes = newEpisodes
        notifyDataSetChanged()
    }
    
    /**
     * The season drives the watched border and the poster fallback, so rows already on screen are
     * rebound; with no episodes there is nothing to redraw.
     */
    fun setSeasonInfo(season: Season?) {
        seasonInfo = season
        // Solo notificar si ya hay episodios cargados
        if (episodes.isNotEmpty()) {
            notifyDataSetChanged()
        }
    }
    
    fun setOnEpisodeClickListener(listener: (Episode) -> Unit) {
        onEpisodeClickListener = listener
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EpisodeViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_episode, parent, false)
        return EpisodeViewHolder(view)
    }
    
    override fun onBindViewHolder(holder: EpisodeViewHolder, position: Int) {
        val episode = episodes[position]
        holder.bind(episode)
    }
    
    override fun getItemCount(): Int = episodes.size
    
    inner class EpisodeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val ivEpisode: ImageView = itemView.findViewById(R.id.ivEpisode)
        private val tvEpisodeNumber: TextView = itemView.findViewById(R.id.tvEpisodeNumber)
        private val tvEpisodeName: TextView = itemView.findViewById(R.id.tvEpisodeName)
        private val tvAirDate: TextView = itemView.findViewById(R.id.tvAirDate)
        private val tvNoLinks: TextView = itemView.findViewById(R.id.tvNoLinks)
        private val watchedEpisodeBorder: View = itemView.findViewById(R.id.watchedEpisodeBorder)
        
        init {
            itemView.setOnClickListener {
                // adapterPosition can be NO_POSITION during layout changes, and the list may have
                // been replaced since the row was bound, hence both checks before indexing.
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION && position < episodes.size) {
                    val episode = episodes[position]
                    // The listener runs first. The episode is then recorded as watched only when a
                    // season is set, and notifyItemChanged rebinds this row so bind shows the
                    // border.
                    onEpisodeClickListener?.invoke(episode)
                    
                    // Marcar el episodio como visto cuando se hace clic
                    seasonInfo?.let { season ->
                        watchedEpisodesManager.markEpisodeAsWatched(episode.id, season.id)
                        // Actualizar solo este item para mostrar el nuevo estado
                        notifyItemChanged(position)
                    }
                }
            }
        }
        
        fun bind(episode: Episode) {
            tvEpisodeNumber.text = "Episodio ${episode.episodio}"
            tvEpisodeName.text = episode.episode_name
            tvAirDate.text = episode.air_date
            
            // Verificar si tiene algún enlace no vacío
            val hasValidLinks = episode.repeatable_fields.any { 
                it.url.isNotBlank()
            }
            
            if (!hasValidLinks) {
                tvNoLinks.visibility = View.VISIBLE
            } else {
                tvNoLinks.visibility = View.GONE
            }
            
            // Mostrar borde verde para episodios vistos
            seasonInfo?.let { season ->
                val isWatched = watchedEpisodesManager.isEpisodeWatched(episode.id, season.id)
                watchedEpisodeBorder.visibility = if (isWatched) View.VISIBLE else View.GONE
            }
            
            // Cargar imagen optimizada con caché agresivo
            loadEpisodeImageOptimized(episode)
        }
        
        private fun loadEpisodeImageOptimized(episode: Episode) {
            // Shared by every branch below, including the season poster fallback, so all sources
            // get the same placeholder, error image, caching and crop.
            val requestOptions = RequestOptions()
                .placeholder(R.drawable.episode_placeholder_simple)
                .error(R.drawable.episode_placeholder_simple)
                .fallback(R.drawable.episode_placeholder_simple)
                .diskCacheStrategy(DiskCacheStrategy.ALL) // Cache agresivo en disco
                .skipMemoryCache(false) // Usar caché en memoria
                .centerCrop()
                .timeout(10000) // Timeout de 10 segundos
            
            // Branches are tried in order, so a non-empty imagenes wins even when dt_backdrop is
            // also set.
            when {
                // Prioridad 1: Imágenes del episodio
                episode.imagenes.isNotEmpty() -> {
                    val imageUrl = when {
                        episode.imagenes.startsWith("http") -> {
                            episode.imagenes.split("\n")[0].replace("\\/", "/")
                        }
                        episode.imagenes.startsWith("/") -> {
                            "https://image.tmdb.org/t/p/w500" + episode.imagenes.split("\n")[0]
                        }
                        else -> {
                            "https://" + episode.imagenes.split("\n")[0]
                        }
                    }
                    
                    Glide.with(itemView.context)
                        .load(imageUrl)
                        .apply(requestOptions)
                        .into(ivEpisode)
                }
                
                // Prioridad 2: Imagen de fondo del episodio
                episode.dt_backdrop.isNotEmpty() -> {
                    // Same conversion as for imagenes, except that the whole value is used rather
                    // than only its first line.
                    val backdropUrl = when {
                        episode.dt_backdrop.startsWith("http") -> {
                            episode.dt_backdrop.replace("\\/", "/")
                        }
                        episode.dt_backdrop.startsWith("/") -> {
                            "https://image.tmdb.org/t/p/w500" + episode.dt_backdrop
                        }
                        else -> {
                            "https://" + episode.dt_backdrop
                        }
                    }
                    
                    Glide.with(itemView.context)
                        .load(backdropUrl)
                        .apply(requestOptions)
                        .into(ivEpisode)
                }
                
                // Fallback: Usar la imagen del poster de la temporada
                else -> {
                    loadSeasonPosterOptimized(requestOptions)
                }
            }
        }
        
        private fun loadSeasonPosterOptimized(requestOptions: RequestOptions) {
            // With no season set, seasonPoster is null and the placeholder branch runs.
            val seasonPoster = seasonInfo?.dt_poster
            
            if (!seasonPoster.isNullOrEmpty()) {
                val posterUrl = when {
                    seasonPoster.startsWith("http") -> {
                        seasonPoster.replace("\\/", "/")
                    }
                    seasonPoster.startsWith("/") -> {
                        "https://image.tmdb.org/t/p/w500" + seasonPoster
                    }
                    else -> {
                        "https://" + seasonPoster
                    }
                }
                
                Glide.with(itemView.context)
                    .load(posterUrl)
                    .apply(requestOptions)
                    .into(ivEpisode)
            } else {
                // Si no hay poster de temporada, usar el placeholder original
                Glide.with(itemView.context).clear(ivEpisode)
                // Clearing first cancels any earlier Glide request on this recycled view, so that
                // request cannot later overwrite the placeholder.
                ivEpisode.setImageResource(R.drawable.episode_placeholder_simple)
            }
        }
    }
}
