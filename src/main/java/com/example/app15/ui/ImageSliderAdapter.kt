/*
 * Binds a fixed list of image URLs to slider pages, loading each with Glide while bypassing both
 * disk and memory caches, so every bind fetches the image again. The context kept from view
 * creation lets clearCache drop Glide's memory and any request for these URLs.
 */
package com.example.app15.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.example.app15.R

class ImageSliderAdapter(private val imageUrls: List<String>) :
    RecyclerView.Adapter<ImageSliderAdapter.ImageViewHolder>() {

    /**
     * Captured when the first view holder is created; until then clearCache does nothing.
     */
    private var context: Context? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        context = parent.context
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_image_slider, parent, false)
        return ImageViewHolder(view)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        val imageUrl = imageUrls[position]
        Glide.with(holder.itemView.context)
            .load(imageUrl)
            .diskCacheStrategy(DiskCacheStrategy.NONE) // No usar caché en disco
            .skipMemoryCache(true) // No mantener en caché
            .into(holder.imageView)
    }

    override fun getItemCount(): Int = imageUrls.size

    inner class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.imageView)
    }

    /**
     * Clears Glide's memory cache, which Glide requires on the main thread, then for each URL
     * starts a load into a throwaway ImageView and clears that request.
     */
    fun clearCache() {
        context?.let { ctx ->
            Glide.get(ctx).clearMemory()
            imageUrls.forEach { url ->
                Glide.with(ctx).clear(Glide.with(ctx).load(url).into(ImageView(ctx)))
            }
        }
    }
}
