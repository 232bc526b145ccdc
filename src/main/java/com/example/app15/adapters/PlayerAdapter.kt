/*
 * Shows video server links grouped by language, where each group is a card that expands to reveal
 * a nested list of its links. updatePlayers drops URLs containing either excluded word, splits the
 * rest by the idioma code into up to five groups in a fixed order, and redraws. The outer holder
 * binds the header text, flag and arrow, and lazily builds a LinksAdapter for the nested list.
 * Expansion state lives in each LanguageGroup.isExpanded plus expandedPosition, so opening one
 * card closes the one opened before. Each link row rewrites its URL through cleanPowcloudUrl and
 * generateFinalUrl, then opens it in EmbedPlayerActivity or a browser, or passes it to
 * WebVideoCasterManager.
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
import com.bumptech.glide.Glide
import com.example.app15.R
import com.example.app15.models.RepeatableField
import com.example.app15.ui.EmbedPlayerActivity
import com.example.app15.utils.WebVideoCasterManager

class PlayerAdapter : RecyclerView.Adapter<PlayerAdapter.LanguageViewHolder>() {

    private var languageGroups = mutableListOf<LanguageGroup>()
    /**
     * Index of the single group opened through toggleExpansion, or -1 when none is open; it is not
     * reset when updatePlayers rebuilds the list.
     */
    private var expandedPosition = -1

    /**
     * isExpanded is mutable because toggleExpansion flips it in place and bind reads it back on
     * the next rebind to choose between showing and hiding the links.
     */
    data class LanguageGroup(
        val languageName: String,
        val languageCode: String,
        val players: List<RepeatableField>,
        var isExpanded: Boolean = false
    )

    fun updatePlayers(newPlayers: List<RepeatableField>) {
        // Filtrar servidores no deseados (por ejemplo, "collector" o "streamtape")
        val filteredPlayers = newPlayers.filter {
            // The match ignores case, so a URL containing "StreamTape" is dropped just like one
            // containing "streamtape".
            !it.url.contains("collector", ignoreCase = true) &&
                    !it.url.contains("streamtape", ignoreCase = true)
        }

        /**
         * The groups are rebuilt from scratch on every call, so calling this twice with the same
         * input gives the same groups, all collapsed again.
         */
        languageGroups.clear()

        // Agrupar por idioma
        val mxPlayers = filteredPlayers.filter { it.idioma == "mx" }
        /**
         * Each language code is matched exactly and with case, so an idioma of "MX" does not go
         * into the Latino group; it falls into the catch-all group below.
         */
        val esPlayers = filteredPlayers.filter { it.idioma == "es" }
        val enPlayers = filteredPlayers.filter { it.idioma == "en" }
        val krPlayers = filteredPlayers.filter { it.idioma == "kr" }
        /**
         * Any code outside the four known ones goes here. For example, idioma "fr" or an empty
         * string both end up in "Otros Idiomas".
         */
        val otherPlayers = filteredPlayers.filter {
            it.idioma !in listOf("mx", "es", "en", "kr")
        }

        // Crear grupos de idioma
        if (mxPlayers.isNotEmpty()) {
            // Groups are only added when non-empty and always in this order (Latino, Español,
            // Inglés, Coreano, Otros), so adapter positions follow that order and skip missing
            // languages.
            languageGroups.add(
                LanguageGroup("Latino", "mx", mxPlayers)
            )
        }
        if (esPlayers.isNotEmpty()) {
            languageGroups.add(
                LanguageGroup("Español", "es", esPlayers)
            )
        }
        if (enPlayers.isNotEmpty()) {
            languageGroups.add(
                LanguageGroup("Inglés", "en", enPlayers)
            )
        }
        if (krPlayers.isNotEmpty()) {
            languageGroups.add(
                LanguageGroup("Coreano", "kr", krPlayers)
            )
        }
        if (otherPlayers.isNotEmpty()) {
            languageGroups.add(
                LanguageGroup("Otros Idiomas", "other", otherPlayers)
            )
        }

        /**
         * A full refresh is used because the number and order of groups can change completely
         * between calls.
         */
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_language_header, parent, false)
        // Every row uses the same header layout; the nested links list lives inside it.
        return LanguageViewHolder(view)
    }

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        holder.bind(languageGroups[position], position)
    }

    override fun getItemCount(): Int = languageGroups.size

    /**
     * Inner so the holder can reach languageGroups, expandedPosition and the outer adapter's
     * notifyItemChanged.
     */
    inner class LanguageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val languageCard: CardView = itemView.findViewById(R.id.languageCard)
        private val tvHeader: TextView = itemView.findViewById(R.id.tvHeader)
        private val tvLinkCount: TextView = itemView.findViewById(R.id.tvLinkCount)
        private val ivFlag: ImageView = itemView.findViewById(R.id.ivFlag)
        private val ivExpandIcon: ImageView = itemView.findViewById(R.id.ivExpandIcon)
        private val divider: View = itemView.findViewById(R.id.divider)
        private val rvLanguageLinks: RecyclerView = itemView.findViewById(R.id.rvLanguageLinks)

        /**
         * Created once on the first expansion and reused on later rebinds of this holder, even
         * when the holder is recycled for another group.
         */
        private var linksAdapter: LinksAdapter? = null

        fun bind(languageGroup: LanguageGroup, position: Int) {
            tvHeader.text = languageGroup.languageName
            // Pluralises both words together: 1 player gives "1 servidor disponible", 3 give "3
            // servidores disponibles". A size of 0 would also take the plural, though
            // updatePlayers never adds an empty group.
            tvLinkCount.text = "${languageGroup.players.size} servidor${if (languageGroup.players.size != 1) "es" else ""} disponible${if (languageGroup.players.size != 1) "s" else ""}"

            // Cargar bandera
            loadLanguageFlag(languageGroup.languageCode)

            // Actualizar icono de expansión
            updateExpandIcon(languageGroup.isExpanded)

            // Configurar click para expandir/colapsar
            languageCard.setOnClickListener {
                // The position is captured when the row is bound, and a click then acts on that
                // index in languageGroups.
                toggleExpansion(position)
            }

            // Mostrar/ocultar enlaces
            if (languageGroup.isExpanded) {
                // Expanded state is re-applied on every bind, so a row recycled from an open group
                // is closed again here if its new group is collapsed.
                showLinks(languageGroup.players)
            } else {
                hideLinks()
            }
        }

        /**
         * Codes without a case here, including "other", hide the flag; the visibility is set in
         * every branch so a recycled row never keeps a previous group's flag state.
         */
        private fun loadLanguageFlag(languageCode: String) {
            when (languageCode) {
                "kr" -> {
                    ivFlag.visibility = View.VISIBLE
                    // The Korean flag comes from a bundled drawable, while the other three are
                    // loaded over the network by Glide and cropped to a circle.
                    ivFlag.setImageResource(R.drawable.kr_flag) // Usar imagen local
                }
                "mx" -> {
                    ivFlag.visibility = View.VISIBLE
                    Glide.with(itemView.context)
                        .load("https://img.icons8.com/?size=100&id=UFGk2vu5rEkt&format=png&color=FFFFFF") // Usar Glide para imágenes HTTPS
                        .circleCrop()
                        .into(ivFlag)
                }
                "es" -> {
                    ivFlag.visibility = View.VISIBLE
                    Glide.with(itemView.context)
                        .load("https://img.icons8.com/?size=100&id=ly7tzANRt33n&format=png")
                        .circleCrop()
                        .into(ivFlag)
                }
                "en" -> {
                    ivFlag.visibility = View.VISIBLE
                    Glide.with(itemView.context)
                        .load("https://img.icons8.com/?size=100&id=aRiu1GGi6Aoe&format=png&color=FFFFFF")
                        .circleCrop()
                        .into(ivFlag)
                }
                else -> {
                    ivFlag.visibility = View.GONE
                }
            }
        }

        private fun updateExpandIcon(isExpanded: Boolean) {
            // The arrow turns to 90 degrees when open and back to 0 when closed. The animator runs
            // from the view's current rotation, so rebinding in the same state leaves the arrow
            // where it is.
            val rotation = if (isExpanded) 90f else 0f
            ObjectAnimator.ofFloat(ivExpandIcon, "rotation", rotation).apply {
                duration = 200
                start()
            }
        }

        private fun showLinks(players: List<RepeatableField>) {
            divider.visibility = View.VISIBLE
            rvLanguageLinks.visibility = View.VISIBLE

            // Layout manager, adapter and nested scrolling are set only on first use, so later
            // calls just swap the data.
            if (linksAdapter == null) {
                linksAdapter = LinksAdapter()
                rvLanguageLinks.layoutManager = LinearLayoutManager(itemView.context)
                rvLanguageLinks.adapter = linksAdapter
                // With nested scrolling off, the inner list leaves scrolling to the outer list
                // instead of scrolling on its own.
                rvLanguageLinks.isNestedScrollingEnabled = false
            }

            // Each call replaces the whole inner list with this group's players.
            linksAdapter?.updateLinks(players)

            // Animación suave
            rvLanguageLinks.alpha = 0f
            // Alpha is reset to 0 first so the 300 ms fade runs on every show, including each
            // rebind of an already expanded group.
            rvLanguageLinks.animate()
                .alpha(1f)
                .setDuration(300)
                .start()
        }

        /**
         * Hides the divider too, so a collapsed card shows only its header.
         */
        private fun hideLinks() {
            divider.visibility = View.GONE
            rvLanguageLinks.visibility = View.GONE
        }

        /**
         * Keeps at most one group open. If group 1 is open and group 3 is tapped, group 1 is
         * closed and redrawn, then group 3 is opened and expandedPosition becomes 3. Tapping group
         * 3 again closes it and sets -1.
         */
        private fun toggleExpansion(position: Int) {
            val languageGroup = languageGroups[position]

            if (languageGroup.isExpanded) {
                languageGroup.isExpanded = false
                expandedPosition = -1
                notifyItemChanged(position)
            } else {
                // Colapsar el anterior si hay uno expandido
                if (expandedPosition != -1 && expandedPosition < languageGroups.size) {
                    val previousExpanded = languageGroups[expandedPosition]
                    previousExpanded.isExpanded = false
                    notifyItemChanged(expandedPosition)
                }

                // Expandir el actual
                languageGroup.isExpanded = true
                expandedPosition = position
                notifyItemChanged(position)
            }
        }
    }

    // Adaptador para los enlaces dentro de cada idioma
    inner class LinksAdapter : RecyclerView.Adapter<LinksAdapter.LinkViewHolder>() {

        /**
         * Holds the list it was last given, so it always shows the players from the latest
         * updateLinks call.
         */
        private var links = listOf<RepeatableField>()

        fun updateLinks(newLinks: List<RepeatableField>) {
            links = newLinks
            notifyDataSetChanged()
        }

        inner class LinkViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val tvPlayerName: TextView = itemView.findViewById(R.id.tvPlayerName)
            private val tvServerQuality: TextView = itemView.findViewById(R.id.tvServerQuality)
            private val btnPlay: CardView = itemView.findViewById(R.id.btnPlay)
            private val btnChromecast: CardView = itemView.findViewById(R.id.btnChromecast)

            /**
             * Sets up one link row: cleaned title, a label picked from the URL, and the two
             * buttons that use the built gateway URL.
             */
            fun bind(player: RepeatableField) {
                // Limpiar HTML entities
                val cleanTitle = player.name
                    .replace("&#8230;", "...")
                    .replace("&amp;", "&")
                    .replace("&quot;", "\"")
                    .replace("&lt;", "<")
                    .replace("&gt;", ">")
                    .replace("&#39;", "'")
                    .replace("&nbsp;", " ")

                // Replacements run in the listed order, so "&amp;" is turned into "&" before
                // "&lt;" is handled. For example "A &amp;lt; B" becomes "A &lt; B" and then "A <
                // B".
                tvPlayerName.text = cleanTitle

                // Determinar calidad del servidor
                val quality = when {
                    // The label is picked by checking substrings of the raw player URL in order;
                    // the first matching pair wins and anything else gets the generic label.
                    player.url.contains("powvideo.org") || player.url.contains("powcloud.one") -> "HD • PowVideo"
                    player.url.contains("stre4mplay.one") || player.url.contains("streamplay.to") -> "HD • StreamPlay"
                    else -> "HD • Servidor rápido"
                }
                tvServerQuality.text = quality

                // Generar URL final (la misma que usa el botón PLAY)
                val finalUrl = generateFinalUrl(player.url)

                // Configurar clic en botón principal
                btnPlay.setOnClickListener {
                    val iframeUrl = generateFinalUrl(player.url)

                    // Matching URLs open in the in-app embed activity, with the URL and the raw,
                    // uncleaned player name passed as extras.
                    if (iframeUrl.contains("streamhub.example/g/verr.php?url=") ||
                        iframeUrl.contains("streamhub.example/g/verrr.php?url=") ||
                        iframeUrl.contains("streamhub.example/g/ver.php?url=") ||

                        iframeUrl.contains("streamwish.to") ||
                        iframeUrl.contains("streamtape.com")||
                        iframeUrl.contains("dood.ws")||
                        iframeUrl.contains("voe.sx")||
                        iframeUrl.contains("filelions.to")||
                        iframeUrl.contains("filemoon.sx")
                    ) {
                        // Embed conocido → reproductor interno
                        val intent = Intent(itemView.context, EmbedPlayerActivity::class.java).apply {
                            putExtra("extra_url", iframeUrl)
                            putExtra("extra_title", player.name)
                        }
                        itemView.context.startActivity(intent)

                    } else {
                        // Otros servidores → abrir directo en Brave
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(iframeUrl))
                        // The intent first targets one browser package; if that start throws, the
                        // package is cleared and the same URL is handed to any app that can view
                        // it.
                        intent.setPackage("com.brave.browser")
                        try {
                            itemView.context.startActivity(intent)
                        } catch (e: Exception) {
                            intent.setPackage(null)
                            itemView.context.startActivity(intent)
                        }
                    }
                }

                btnChromecast.setOnClickListener {
                    // Receives the URL built at bind time, the player name, a fixed subtitle and
                    // an empty final argument.
                    WebVideoCasterManager.castVideoToChromecast(
                        itemView.context,
                        finalUrl,                      // ya generado una sola vez
                        player.name,
                        "Reproduciendo desde StreamHub",
                        ""
                    )
                }
            }

            /**
             * Genera la URL final que usan los botones de reproducción y Chromecast.
             */
            private fun generateFinalUrl(url: String): String {
                // Host-specific cleaning runs first, but the branch below is chosen from the
                // original url, so the host checks are the same ones cleanPowcloudUrl used.
                val cleanUrl = cleanPowcloudUrl(url) // limpiar el link aquí mismo

                return when {
                    // The cleaned value is URL-encoded and placed in the url query parameter of
                    // one of three gateway paths. For example, a cleaned id "abc123" from the
                    // first host pair becomes ".../g/verrr.php?url=abc123".
                    url.contains("powvideo.org") || url.contains("powcloud.one") ->
                        "https://streamhub.example/g/verrr.php?url=${Uri.encode(cleanUrl)}"

                    url.contains("stre4mplay.one") || url.contains("streamplay.to") ->
                        "https://streamhub.example/g/verr.php?url=${Uri.encode(cleanUrl)}"
                    else ->
                        "https://streamhub.example/g/ver.php?url=${Uri.encode(cleanUrl)}"
                }
            }

            private fun cleanPowcloudUrl(url: String): String {
                return when {
                    url.contains("powvideo.org") || url.contains("powcloud.one") -> {
                        // Caso PowVideo / Powcloud
                        url.replace("https://powcloud.one/embed-", "")
                            .replace("https://powvideo.org/embed-", "")
                            .replace("-920x560.html", "")
                    }

                    // Removes "embed-" anywhere in the URL and both size suffixes before removing
                    // the domain prefix. The suffixes are removed first, so either suffix is
                    // stripped from the id.
                    url.contains("stre4mplay.one") -> {
                        // Caso Stre4mPlay ya correcto → limpiar sufijos
                        url.replace("embed-", "")
                            .replace("-920x360.html", "")
                            .replace("-920x560.html", "")
                            .replace("https://stre4mplay.one/", "") // quitar dominio si llega completo
                    }

                    url.contains("streamplay.to") -> {
                        // Caso StreamPlay → convertir a stre4mplay.one
                        url.replace("streamplay.to", "stre4mplay.one")
                            .replace("embed-", "")
                            .replace("-920x360.html", "")
                            .replace("-920x560.html", "")
                            .replace("https://stre4mplay.one/", "")
                    }

                    else -> url
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LinkViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_player, parent, false)
            // Each link row is inflated from the player item layout, separate from the language
            // header layout.
            return LinkViewHolder(view)
        }

        override fun onBindViewHolder(holder: LinkViewHolder, position: Int) {
            // Indexes into the list set by updateLinks; getItemCount uses the same list, so
            // positions stay in range.
            holder.bind(links[position])
        }

        override fun getItemCount(): Int = links.size

        /**
         * Builds a dialog that cannot be cancelled, so it closes only through the confirm button,
         * which then opens the URL with the same browser-package fallback used by the play button.
         */
        private fun showBraveDialog(context: Context, finalUrl: String) {
            val inflater = LayoutInflater.from(context)
            val dialogView = inflater.inflate(R.layout.dialog_stream_links, null)

            val dialog = AlertDialog.Builder(context)
                .setView(dialogView)
                .setCancelable(false)
                .create()

            // Configurar link de descarga de Brave
            val braveLink = dialogView.findViewById<TextView>(R.id.braveLink)
            braveLink.setOnClickListener {
                val storeIntent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.brave.browser")
                )
                // Opens the store listing for the browser package targeted below.
                context.startActivity(storeIntent)
            }

            // Configurar botón "Entendido"
            val btnEntendido = dialogView.findViewById<View>(R.id.btnEntendido)
            btnEntendido.setOnClickListener {
                // The dialog is dismissed before the browser is launched, so it does not stay on
                // screen behind the new activity.
                dialog.dismiss()

                // Abrir link en Brave
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(finalUrl))
                intent.setPackage("com.brave.browser")
                try {
                    context.startActivity(intent)
                } catch (e: Exception) {
                    // Si Brave no está instalado, abrir con navegador por defecto
                    intent.setPackage(null)
                    context.startActivity(intent)
                }
            }

            // Mostrar dialog
            dialog.show()
        }
    }
}
