/*
 * Lists Category entries as item_category rows showing a name, a description and one shared icon,
 * and reports taps to a callback the caller supplies. setCategories replaces the list and redraws
 * all rows. setOnCategoryClickListener can be called before or after the data arrives, because
 * each row's click handler reads onCategoryClick only at the moment of the tap.
 */
package com.example.app15.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.app15.R
import com.example.app15.data.Category

class CategoryAdapter : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {
    
    private var categories: List<Category> = emptyList()
    /**
     * Null until a listener is set; taps before then are dropped by the safe call in bind.
     */
    private var onCategoryClick: ((Category) -> Unit)? = null
    
    fun setCategories(newCategories: List<Category>) {
        categories = newCategories
        notifyDataSetChanged()
    }
    
    fun setOnCategoryClickListener(listener: (Category) -> Unit) {
        onCategoryClick = listener
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_category, parent, false)
        return CategoryViewHolder(view)
    }
    
    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val category = categories[position]
        holder.bind(category)
    }
    
    override fun getItemCount(): Int = categories.size
    
    inner class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvCategoryName: TextView = itemView.findViewById(R.id.tvCategoryName)
        private val tvCategoryDescription: TextView = itemView.findViewById(R.id.tvCategoryDescription)
        private val ivCategoryIcon: ImageView = itemView.findViewById(R.id.ivCategoryIcon)
        
        fun bind(category: Category) {
            tvCategoryName.text = category.name
            tvCategoryDescription.text = category.description
            
            // Usar tu icono de estrenos para todas las categorías
            val iconRes = R.drawable.estrenos
            ivCategoryIcon.setImageResource(iconRes)
            
            // Set on every bind, so a recycled row reports the category it now shows rather than
            // the one it showed before.
            itemView.setOnClickListener {
                onCategoryClick?.invoke(category)
            }
        }
    }
}
