/*
 * Binds a list of Category items to rows that show the name and mark the section of the current
 * screen. The mark depends on two inputs that are set separately, the categories and the screen
 * name. Each setter redraws all rows, so the two can be called in either order.
 */
package com.example.app15.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.example.app15.R
import com.example.app15.data.Category

/**
 * The section strip of the list screens (Películas, Series, KDrama, Novelas). The section of the
 * screen named by setCurrentActivity is marked (selected, red); clicks go to the listener.
 */
class MinimalCategoryAdapter : RecyclerView.Adapter<MinimalCategoryAdapter.MinimalCategoryViewHolder>() {

    private var categories: List<Category> = emptyList()
    /**
     * Stays empty until setCurrentActivity is called. No value in sectionActivities is empty, so
     * no row is marked before then.
     */
    private var currentActivity = ""
    private var onCategoryClick: ((Category) -> Unit)? = null

    // The screen of each section, by the section ids the list screens use.
    private val sectionActivities = mapOf(
        1 to "MoviesActivity",
        2 to "SeriesActivity",
        3 to "KdramaActivity",
        4 to "NovelsActivity"
    )

    fun setCategories(newCategories: List<Category>) {
        categories = newCategories
        notifyDataSetChanged()
    }

    fun setCurrentActivity(activityName: String) {
        currentActivity = activityName
        notifyDataSetChanged()
    }

    fun setOnCategoryClickListener(listener: (Category) -> Unit) {
        onCategoryClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MinimalCategoryViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_category_minimal, parent, false)
        return MinimalCategoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: MinimalCategoryViewHolder, position: Int) {
        holder.bind(categories[position])
    }

    override fun getItemCount(): Int = categories.size

    inner class MinimalCategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvCategoryName: TextView = itemView.findViewById(R.id.tvCategoryName)

        fun bind(category: Category) {
            tvCategoryName.text = category.name
            // Ids outside the map, such as genre 101, give null and never match. Id 2 matches when
            // currentActivity is "SeriesActivity".
            val isCurrent = sectionActivities[category.id] == currentActivity
            // Both the selection and the background are set on every bind, so a recycled row that
            // was marked before loses its mark.
            itemView.isSelected = isCurrent
            itemView.setBackgroundColor(ContextCompat.getColor(itemView.context,
                if (isCurrent) R.color.netflix_red else R.color.netflix_dark_gray))
            itemView.setOnClickListener {
                onCategoryClick?.invoke(category)
            }
        }
    }
}
