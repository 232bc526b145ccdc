/*
 * Groups stream links by language code into expandable cards, each holding a nested list of
 * playable links. updateLanguageGroups orders and labels the map's entries and rebuilds the list.
 * A card click flips isExpanded through toggleExpansion, which notifies the outer adapter so bind
 * runs again and shows or hides the nested RecyclerView. The nested MovieStreamLinkAdapter is
 * created lazily per card holder; each of its rows turns the link URL into a wrapper address and
 * then opens it in EmbedPlayerActivity, opens it in a browser through ACTION_VIEW, or passes it to
 * WebVideoCasterManager. Expansion state lives both in each LanguageGroup and in expandedPosition,
 * which the toggle keeps in step.
 */
package com.example.app15.adapters

import android.animation.ObjectAnimator
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.app15.R
import com.example.app15.data.StreamLink
import com.example.app15.ui.EmbedPlayerActivity
import com.example.app15.utils.WebVideoCasterManager
import java.util.Locale

/**
 * Outer adapter. Its view holders are inner classes so they can read and change languageGroups and
 * expandedPosition and call this adapter's notify methods.
 */
class MovieLanguageAdapter : RecyclerView.Adapter<MovieLanguageAdapter.LanguageViewHolder>() {

    /**
     * One entry per non-empty language, in priority order; updateLanguageGroups rebuilds it as a
     * whole.
     */
    private var languageGroups = mutableListOf<LanguageGroup>()
    /**
     * Index of the open card, or -1 when none is open; only toggleExpansion changes it.
     */
    private var expandedPosition = -1

    /**
     * isExpanded is mutable so toggleExpansion can flip it in place and the next bind can read it
     * back.
     */
    data class LanguageGroup(
        val languageName: String,
        val languageCode: String,
        val streamLinks: List<StreamLink>,
        var isExpanded: Boolean = false
    )

    /**
     * Rebuilds the groups from a map keyed by language code. Codes are compared after lowercase,
     * so "MX" and "mx" get the same priority, label and flag. Keys whose list is missing or empty
     * produce no card.
     */
    fun updateLanguageGroups(groupedStreams: Map<String, List<StreamLink>>) {
        /**
         * Clearing first makes each call replace the list rather than append to it, and every new
         * group starts collapsed.
         */
        languageGroups.clear()

        // Ordenar por prioridad: Latino, Español, Inglés, Coreano, Otros
        val sortedKeys = groupedStreams.keys.sortedWith { a, b ->
            val priorityA = when (a.lowercase()) {
                "mx" -> 1    // Latino primero
                "es" -> 2    // Español segundo
                "en" -> 3    // Inglés tercero
                "kr" -> 4    // Coreano cuarto
                else -> 5
            }
            val priorityB = when (b.lowercase()) {
                "mx" -> 1
                "es" -> 2
                "en" -> 3
                "kr" -> 4
                else -> 5
            }
            // sortedWith is stable, so keys with equal priority, such as two unknown codes, keep
            // the map's iteration order. Example: keys en, br, MX sort to MX (1), en (3), br (5).
            priorityA.compareTo(priorityB)
        }

        sortedKeys.forEach { languageCode ->
            val streamLinks = groupedStreams[languageCode] ?: emptyList()
            // Skipping empty lists keeps cards with zero servers out, so getItemCount only counts
            // languages that have at least one link.
            if (streamLinks.isNotEmpty()) {
                // Every unknown code gets the same generic label, so two unknown codes give two
                // cards with the same title.
                val languageName = when (languageCode.lowercase()) {
                    "mx" -> "Latino"
                    "en" -> "Inglés"
                    "es" -> "Español"
                    "kr" -> "Coreano"
                    else -> "Otro Idioma"
                }

                languageGroups.add(
                    LanguageGroup(
                        languageName = languageName,
                        languageCode = languageCode,
                        streamLinks = streamLinks
                    )
                )
            }
        }

        /**
         * A full refresh is used because the list is rebuilt from scratch and no per-item diff is
         * kept.
         */
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_movie_language_group, parent, false)
        return LanguageViewHolder(view)
    }

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        val languageGroup = languageGroups[position]
        // Passes the adapter position so the card's click handler can find and toggle this group
        // later.
        holder.bind(languageGroup, position)
    }

    override fun getItemCount(): Int = languageGroups.size

    /**
     * Binds one language card. The nested adapter is cached per holder, so a recycled holder
     * reuses its inner list instead of building a new one.
     */
    inner class LanguageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val languageCard: CardView = itemView.findViewById(R.id.languageCard)
        private val tvLanguageTitle: TextView = itemView.findViewById(R.id.tvLanguageTitle)
        private val tvServerCount: TextView = itemView.findViewById(R.id.tvServerCount)
        private val ivLanguageFlag: ImageView = itemView.findViewById(R.id.ivLanguageFlag)
        private val ivExpandIcon: ImageView = itemView.findViewById(R.id.ivExpandIcon)
        private val divider: View = itemView.findViewById(R.id.divider)
        private val rvStreamLinks: RecyclerView = itemView.findViewById(R.id.rvStreamLinks)

        /**
         * Stays null until the card is first bound expanded; showStreamLinks creates it once.
         */
        private var streamLinkAdapter: MovieStreamLinkAdapter? = null

        fun bind(languageGroup: LanguageGroup, position: Int) {
            // Títulos y información
            tvLanguageTitle.text = languageGroup.languageName

            val serverCount = languageGroup.streamLinks.size
            // Spanish plural built by hand: 1 gives "1 servidor disponible", 3 gives "3 servidores
            // disponibles", and 0 also takes the plural form.
            tvServerCount.text = "$serverCount servidor${if (serverCount != 1) "es" else ""} disponible${if (serverCount != 1) "s" else ""}"

            // Cargar bandera del idioma
            loadLanguageFlag(languageGroup.languageCode)

            // Configurar expansión
            updateExpandIcon(languageGroup.isExpanded)

            // Configurar click listener
            languageCard.setOnClickListener {
                // Uses the position captured at bind time; toggleExpansion reads languageGroups at
                // that index.
                toggleExpansion(position)
            }

            // Mostrar/ocultar contenido expandido
            if (languageGroup.isExpanded) {
                // Runs on every bind while the group is expanded, including the bind that
                // toggleExpansion's notifyItemChanged triggers.
                showStreamLinks(languageGroup.streamLinks)
            } else {
                hideStreamLinks()
            }
        }

        /**
         * Only four codes have flag drawables. Any other code hides the image with GONE, so it
         * takes no space in the card.
         */
        private fun loadLanguageFlag(languageCode: String) {
            when (languageCode.lowercase()) {
                "mx" -> {
                    ivLanguageFlag.visibility = View.VISIBLE
                    ivLanguageFlag.setImageResource(R.drawable.mx)
                }
                "en" -> {
                    ivLanguageFlag.visibility = View.VISIBLE
                    ivLanguageFlag.setImageResource(R.drawable.en)
                }
                "es" -> {
                    ivLanguageFlag.visibility = View.VISIBLE
                    ivLanguageFlag.setImageResource(R.drawable.es)
                }
                "kr" -> {
                    ivLanguageFlag.visibility = View.VISIBLE
                    ivLanguageFlag.setImageResource(R.drawable.kr_flag) // Bandera coreana
                }
                else -> {
                    ivLanguageFlag.visibility = View.GONE
                }
            }
        }

        private fun updateExpandIcon(isExpanded: Boolean) {
            // ObjectAnimator given a single value animates from the view's current rotation to
            // this target: 90 degrees marks the open state and 0 the closed one. Because it runs
            // on every bind, a recycled view's leftover rotation also settles to the right angle.
            val rotation = if (isExpanded) 90f else 0f
            ObjectAnimator.ofFloat(ivExpandIcon, "rotation", rotation).apply {
                duration = 200
                start()
            }
        }

        /**
         * Shows the divider and inner list, wires up the nested adapter the first time, then swaps
         * in this group's links.
         */
        private fun showStreamLinks(streamLinks: List<StreamLink>) {
            divider.visibility = View.VISIBLE
            rvStreamLinks.visibility = View.VISIBLE

            if (streamLinkAdapter == null) {
                streamLinkAdapter = MovieStreamLinkAdapter()
                rvStreamLinks.apply {
                    layoutManager = LinearLayoutManager(itemView.context)
                    adapter = streamLinkAdapter
                    // Turning off nested scrolling makes the inner list move with the outer list
                    // instead of scrolling on its own.
                    isNestedScrollingEnabled = false
                }
            }

            // Called on every show, so a reused holder displays the links of the group it is bound
            // to now, not an earlier one.
            streamLinkAdapter?.updateStreamLinks(streamLinks)

            // Animación de aparición
            rvStreamLinks.alpha = 0f
            // Alpha is set to 0 just before, so the inner list fades in on each expanded bind.
            rvStreamLinks.animate()
                .alpha(1f)
                .setDuration(300)
                .start()
        }

        /**
         * GONE rather than INVISIBLE, so a collapsed card keeps no space for the list.
         */
        private fun hideStreamLinks() {
            divider.visibility = View.GONE
            rvStreamLinks.visibility = View.GONE
        }

        /**
         * Keeps at most one card open. Opening a card first closes the one recorded in
         * expandedPosition, and each changed row is notified so bind redraws it.
         */
        private fun toggleExpansion(position: Int) {
            val currentGroup = languageGroups[position]

            if (currentGroup.isExpanded) {
                // Colapsar actual
                currentGroup.isExpanded = false
                expandedPosition = -1
                // Notifying triggers onBindViewHolder for this row, which calls hideStreamLinks
                // and rotates the icon back to 0.
                notifyItemChanged(position)
            } else {
                // Colapsar anterior si existe
                if (expandedPosition != -1 && expandedPosition < languageGroups.size) {
                    // The size check keeps a recorded index that lies past the end of a shorter
                    // rebuilt list from being used.
                    languageGroups[expandedPosition].isExpanded = false
                    notifyItemChanged(expandedPosition)
                }

                // Expandir actual
                currentGroup.isExpanded = true
                // Recorded before notifying, so a later toggle on another card knows which one to
                // close.
                expandedPosition = position
                notifyItemChanged(position)
            }
        }
    }

    // Adaptador para los enlaces de streaming adaptado para películas
    inner class MovieStreamLinkAdapter : RecyclerView.Adapter<MovieStreamLinkAdapter.StreamLinkViewHolder>() {

        /**
         * updateStreamLinks replaces it as a whole; it starts empty, so getItemCount is 0 before
         * the first update.
         */
        private var streamLinks = listOf<StreamLink>()

        fun updateStreamLinks(newStreamLinks: List<StreamLink>) {
            streamLinks = newStreamLinks
            // A full refresh, since the whole list is swapped at once.
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StreamLinkViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_stream_link, parent, false)
            return StreamLinkViewHolder(view)
        }

        override fun onBindViewHolder(holder: StreamLinkViewHolder, position: Int) {
            holder.bind(streamLinks[position])
        }

        override fun getItemCount(): Int = streamLinks.size

        inner class StreamLinkViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val tvStreamName: TextView = itemView.findViewById(R.id.tvStreamName)
            private val tvStreamQuality: TextView = itemView.findViewById(R.id.tvStreamQuality)
            private val btnPlay: CardView = itemView.findViewById(R.id.btnPlay)
            private val btnChromecast: CardView = itemView.findViewById(R.id.btnChromecast)

            /**
             * Builds the row's name and server label and its wrapper URL, then wires up the play
             * and cast buttons.
             */
            fun bind(streamLink: StreamLink) {
                // Limpiar HTML entities
                val cleanName = streamLink.name
                    .replace("&#8230;", "...")
                    .replace("&amp;", "&")
                    .replace("&quot;", "\"")
                    .replace("&lt;", "<")
                    .replace("&gt;", ">")
                    .replace("&#39;", "'")
                    .replace("&nbsp;", " ")

                // Only the listed entities are replaced, one after another; any other entity text
                // is shown as it is.
                tvStreamName.text = cleanName

                // Configurar información del servidor basada en la URL
                val serverInfo = when {
                    // The label comes from substrings of the raw URL, using the same host checks
                    // as generateFinalUrl, and falls back to a generic label.
                    streamLink.url.contains("powvideo.org") || streamLink.url.contains("powcloud.one") -> "HD • PowVideo"
                    streamLink.url.contains("stre4mplay.one") || streamLink.url.contains("streamplay.to") -> "HD • StreamPlay"
                    else -> "HD • Servidor rápido"
                }
                tvStreamQuality.text = serverInfo

                // Computed once per bind and used by the cast button; the play button computes the
                // same value again on click.
                val finalUrl = generateFinalUrl(streamLink.url)

                btnPlay.setOnClickListener {
                    val videoUrl = generateFinalUrl(streamLink.url)

                    // Where the wrapper URL contains one of a fixed set of path or host markers,
                    // the link opens in the in-app EmbedPlayerActivity, with the URL and the raw,
                    // uncleaned name as extras.
                    if (videoUrl.contains("cinehub.example/g/verr.php?url=") || videoUrl.contains("cinehub.example/g/verrr.php?url=") ||
                        videoUrl.contains("cinehub.example/g/ver.php?url=") || videoUrl.contains("streamwish.to") ||
                        videoUrl.contains("streamtape.com") ||  videoUrl.contains("dood.ws") || videoUrl.contains("voe.sx") ||
                        videoUrl.contains("filelions.to") || videoUrl.contains("filemoon.sx"))  {
                        val intent = Intent(itemView.context, EmbedPlayerActivity::class.java).apply {
                            putExtra("extra_url", videoUrl)
                            putExtra("extra_title", streamLink.name)
                        }
                        itemView.context.startActivity(intent)
                    } else {
                        // Abrir en Brave
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl)).apply {
                            // Other URLs go to ACTION_VIEW pinned to one browser package. If
                            // starting that throws, the package is cleared and the same intent is
                            // sent again, so any app that can view the URL may handle it.
                            setPackage("com.brave.browser")
                        }
                        try {
                            itemView.context.startActivity(intent)
                        } catch (e: Exception) {
                            // Si no tiene Brave, intentar con otro navegador
                            intent.setPackage(null)
                            itemView.context.startActivity(intent)
                        }
                    }
                }

                // Click en Chromecast usa la URL final generada
                btnChromecast.setOnClickListener {
                    // Casting gets the URL built at bind time and the unmodified link name, not
                    // the entity-cleaned one.
                    WebVideoCasterManager.castVideoToChromecast(
                        itemView.context,
                        finalUrl,
                        streamLink.name,
                        "Reproduciendo desde CineHub",
                        ""
                    )
                }
            }

            /**
             * Chooses one of three wrapper paths by the raw URL's host and appends the cleaned
             * link as the url query value. Uri.encode percent-encodes characters such as ':', '/'
             * and '?', so the inner link stays a single parameter.
             */
            private fun generateFinalUrl(url: String): String {
                val cleanedUrl = Uri.encode(cleanStreamUrl(url))
                return when {
                    url.contains("powvideo.org") || url.contains("powcloud.one") ->
                        "https://cinehub.example/g/verrr.php?url=${cleanedUrl}"

                    url.contains("stre4mplay.one") || url.contains("streamplay.to") ->
                        "https://cinehub.example/g/verr.php?url=${cleanedUrl}"

                    else ->
                        "https://cinehub.example/g/ver.php?url=${cleanedUrl}"
                }
            }

            /**
             * Cuts known embed URLs down to the part after the embed prefix by deleting the host
             * prefix, the embed- marker and fixed size suffixes; URLs from other hosts pass
             * through whole. Example: an embed page for id abc with the 920x560 suffix on the
             * first host pair becomes just abc.
             */
            private fun cleanStreamUrl(url: String): String {
                return when {
                    url.contains("powvideo.org") || url.contains("powcloud.one") ->
                        url.replace("https://powcloud.one/embed-", "")
                            .replace("https://powvideo.org/embed-", "")
                            .replace("-920x560.html", "")

                    // In this branch every occurrence of embed- is removed before the host prefix
                    // is stripped.
                    url.contains("stre4mplay.one") ->
                        url.replace("embed-", "")
                            .replace("-920x360.html", "")
                            .replace("-920x560.html", "")
                            .replace("https://stre4mplay.one/", "")

                    // The older host name is rewritten to the newer one first, so the same prefix
                    // removal as the branch above can strip it.
                    url.contains("streamplay.to") ->
                        url.replace("streamplay.to", "stre4mplay.one")
                            .replace("embed-", "")
                            .replace("-920x360.html", "")
                            .replace("-920x560.html", "")
                            .replace("https://stre4mplay.one/", "")

                    else -> url
                }
            }

        }

        private fun showBraveDialog(context: Context, finalUrl: String) {
            val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_stream_links, null)

            val dialog = AlertDialog.Builder(context)
                .setView(dialogView)
                .setCancelable(false)
                .create()

            dialogView.findViewById<TextView>(R.id.braveLink).setOnClickListener {
                val playStoreIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.brave.browser"))
                context.startActivity(playStoreIntent)
            }

            dialogView.findViewById<View>(R.id.btnEntendido).setOnClickListener {
                dialog.dismiss()

                // Abre la URL directamente en Brave
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(finalUrl)).apply {
                    setPackage("com.brave.browser")
                }
                try {
                    context.startActivity(intent)
                } catch (e: Exception) {
                    // Si no tiene Brave, intentar con otro navegador como respaldo
                    intent.setPackage(null)
                    context.startActivity(intent)
                }
            }

            dialog.show()
        }



    }
}
