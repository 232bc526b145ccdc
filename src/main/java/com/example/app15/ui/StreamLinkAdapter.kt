/*
 * Shows a list of stream links, each row with play, cast and row-click actions. The adapter-wide
 * hasShownDialog flag gates play and row clicks: until the notice dialog is confirmed once, either
 * click opens the dialog, and confirming it sets the flag and calls the row-click listener. After
 * that, play strips the link with cleanStreamUrl, wraps it in a hub URL chosen by host and opens
 * it in EmbedPlayerActivity, while the cast button builds a parallel hub URL without the gate.
 * Links are replaced wholesale through setStreamLinks.
 */
package com.example.app15.ui

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import com.example.app15.R
import com.example.app15.data.StreamLink
import com.example.app15.databinding.ItemStreamLinkBinding
import com.example.app15.utils.WebVideoCasterManager

class StreamLinkAdapter : RecyclerView.Adapter<StreamLinkAdapter.StreamLinkViewHolder>() {
    private var streamLinks = listOf<StreamLink>()
    private var onStreamLinkClick: ((StreamLink) -> Unit)? = null
    /**
     * Held on the adapter rather than a row, so all rows share it; it lasts as long as this
     * adapter instance and nothing here resets it.
     */
    private var hasShownDialog = false

    /**
     * Replaces the whole list and redraws every row, since no diff is computed; the caller's list
     * is kept by reference.
     */
    fun setStreamLinks(newStreamLinks: List<StreamLink>) {
        streamLinks = newStreamLinks
        notifyDataSetChanged()
    }

    fun setOnStreamLinkClickListener(listener: (StreamLink) -> Unit) {
        onStreamLinkClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StreamLinkViewHolder {
        val binding = ItemStreamLinkBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return StreamLinkViewHolder(binding)
    }

    override fun onBindViewHolder(holder: StreamLinkViewHolder, position: Int) {
        holder.bind(streamLinks[position])
    }

    override fun getItemCount() = streamLinks.size

    inner class StreamLinkViewHolder(private val binding: ItemStreamLinkBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Reduces a known embed URL to its bare video id by removing fixed prefix and size-suffix
         * strings; any other URL is returned unchanged. Matching is by substring, so the first
         * matching branch wins.
         */
        private fun cleanStreamUrl(url: String): String {
            return when {
                // Casos para powvideo y powcloud
                url.contains("powvideo.org") || url.contains("powcloud.one") -> {
                    url.replace("https://powcloud.one/embed-", "")
                        .replace("https://powvideo.org/embed-", "")
                        .replace("-920x560.html", "")
                }
                // Casos para streamplay y stre4mplay
                url.contains("stre4mplay.one") -> {
                    url.replace("embed-", "")
                        .replace("-920x360.html", "")
                        .replace("-920x560.html", "")
                        .replace("https://stre4mplay.one/", "")
                }
                url.contains("streamplay.to") -> {
                    url.replace("streamplay.to", "stre4mplay.one")
                        .replace("embed-", "")
                        .replace("-920x360.html", "")
                        .replace("-920x560.html", "")
                        .replace("https://stre4mplay.one/", "")
                }
                else -> url
            }
        }

        fun bind(streamLink: StreamLink) {
            binding.tvStreamName.text = streamLink.name
            binding.tvStreamLanguage.text = streamLink.idioma

            binding.btnPlay.setOnClickListener {
                if (!hasShownDialog) {
                    showInfoDialog(streamLink)
                } else {
                    // Encodes the cleaned id so slashes, colons and other reserved characters
                    // travel as one query value; in the fallback case the whole original URL is
                    // encoded this way.
                    val cleanUrl = Uri.encode(cleanStreamUrl(streamLink.url))
                    // Tests hosts in the same order as cleanStreamUrl, so each id reaches the
                    // endpoint that matches how it was stripped.
                    val finalUrl = when {
                        // Caso powvideo/powcloud
                        streamLink.url.contains("powvideo.org") || streamLink.url.contains("powcloud.one") ->
                            "https://streamhub.example/g/verrr.php?url=$cleanUrl"

                        // Caso stre4mplay/streamplay
                        streamLink.url.contains("stre4mplay.one") || streamLink.url.contains("streamplay.to") ->
                            "https://streamhub.example/g/verr.php?url=$cleanUrl"

                        // Otros casos
                        else -> "https://streamhub.example/g/ver.php?url=$cleanUrl"
                    }

                    // URLs containing a hub path or one of the listed hosts play inside
                    // EmbedPlayerActivity, with the URL and link name passed as extra_url and
                    // extra_title.
                    if (finalUrl.contains("streamhub.example/g/verr.php?url=") ||
                        finalUrl.contains("streamhub.example/g/verrr.php?url=") ||
                        finalUrl.contains("streamhub.example/g/ver.php?url=") ||
                        finalUrl.contains("streamwish.to") ||
                        finalUrl.contains("streamtape.com") ||
                        finalUrl.contains("dood.ws") ||
                        finalUrl.contains("voe.sx") ||
                        finalUrl.contains("vide0.net") ||
                        finalUrl.contains("filelions.to") ||
                        finalUrl.contains("filemoon.sx")) {
                        val intent = Intent(binding.root.context, EmbedPlayerActivity::class.java).apply {
                            putExtra("extra_url", finalUrl)
                            putExtra("extra_title", streamLink.name)
                        }
                        binding.root.context.startActivity(intent)
                    } else {
                        // Otherwise the URL goes to a view intent pinned to one browser package;
                        // if starting it throws, for example because that package is absent, the
                        // package is cleared and the system picks a handler.
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(finalUrl)).apply {
                            setPackage("com.brave.browser")
                        }
                        try {
                            binding.root.context.startActivity(intent)
                        } catch (e: Exception) {
                            intent.setPackage(null)
                            binding.root.context.startActivity(intent)
                        }
                    }
                }
            }
            // Casting skips the notice dialog and applies the same host rules with the parallel
            // set of hub paths, passing a fixed subtitle and an empty last argument.
            binding.btnChromecast.setOnClickListener {
                val cleanUrl = Uri.encode(cleanStreamUrl(streamLink.url))
                val finalUrl = when {
                    // Caso powvideo/powcloud
                    streamLink.url.contains("powvideo.org") || streamLink.url.contains("powcloud.one") ->
                        "https://streamhub.example/f/verrr.php?url=$cleanUrl"

                    // Caso stre4mplay/streamplay
                    streamLink.url.contains("stre4mplay.one") || streamLink.url.contains("streamplay.to") ->
                        "https://streamhub.example/f/verr.php?url=$cleanUrl"

                    // Otros casos
                    else -> "https://streamhub.example/f/ver.php?url=$cleanUrl"
                }
                val context = binding.root.context
                WebVideoCasterManager.castVideoToChromecast(
                    context,
                    finalUrl,
                    streamLink.name,
                    "Reproduciendo desde StreamHub",
                    ""
                )
            }
            // Row clicks share the play button's gate but, once it is passed, only notify the
            // listener set through setOnStreamLinkClickListener.
            itemView.setOnClickListener {
                if (!hasShownDialog) {
                    showInfoDialog(streamLink)
                } else {
                    onStreamLinkClick?.invoke(streamLink)
                }
            }
        }

        /**
         * Builds the notice from dialog_stream_links; because it is not cancelable, it closes only
         * through btnEntendido.
         */
        private fun showInfoDialog(streamLink: StreamLink) {
            val dialogView = LayoutInflater.from(itemView.context)
                .inflate(R.layout.dialog_stream_links, null)

            val dialog = AlertDialog.Builder(itemView.context)
                .setView(dialogView)
                .setCancelable(false)
                .create()

            val braveLink: TextView = dialogView.findViewById(R.id.braveLink)
            // Opens the store listing for the browser package by its app id.
            braveLink.setOnClickListener {
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.brave.browser")
                )
                itemView.context.startActivity(intent)
            }

            val btnEntendido: View = dialogView.findViewById(R.id.btnEntendido)
            // Setting the shared flag before dismissing means later play or row clicks on any row
            // skip the dialog; the listener is then notified once for this link instead of
            // playback starting.
            btnEntendido.setOnClickListener {
                hasShownDialog = true
                dialog.dismiss()
                onStreamLinkClick?.invoke(streamLink)
            }

            dialog.show()
        }
    }
}
