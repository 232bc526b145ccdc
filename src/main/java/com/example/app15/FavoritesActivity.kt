/*
 * Shows the saved favorites in a grid, with an empty-state panel when there are none and a counter
 * of how many there are. onCreate creates FavoritesManager first, then finds the views, wires the
 * adapter and loads the list. Tapping an item rebuilds a Movie from the stored favorite and opens
 * MovieDetailActivity with it as JSON. Removing an item deletes it through the manager, then
 * reloads the list and the counter. onResume repeats the load, so the list and count are read
 * again whenever the screen comes back to the foreground.
 */
package com.example.app15

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.app15.adapters.FavoritesAdapter
import com.example.app15.adapters.preloadImages
import com.example.app15.models.Content
import com.example.app15.data.FavoriteMovie
import com.example.app15.data.FavoritesManager
import com.example.app15.data.Movie
import com.example.app15.data.Title
import com.example.app15.ui.MovieDetailActivity
import com.google.gson.Gson

class FavoritesActivity : AppCompatActivity() {
    
    private lateinit var favoritesManager: FavoritesManager
    private lateinit var rvFavorites: RecyclerView
    private lateinit var tvEmpty: TextView
    private lateinit var emptyState: LinearLayout
    private lateinit var adapter: FavoritesAdapter
    private val TAG = "FavoritesActivity"
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_favorites)
        
        // This must run before setupViews, which reads the count from the manager; otherwise the
        // lateinit property would throw UninitializedPropertyAccessException.
        favoritesManager = FavoritesManager(this)
        
        setupViews()
        setupRecyclerView()
        loadFavorites()
    }
    
    private fun setupViews() {
        rvFavorites = findViewById(R.id.rvFavorites)
        tvEmpty = findViewById(R.id.tvEmptyFavorites)
        emptyState = findViewById(R.id.emptyState)
        
        // ACTUALIZAR CONTADOR EN VISTA
        val tvFavoriteCount = findViewById<TextView>(R.id.tvFavoriteCount)
        // This count is set first here. After each removal and on each resume it is refreshed by
        // updateFavoriteCount.
        val count = favoritesManager.getFavoriteCount()
        tvFavoriteCount.text = "$count"
        
        // Botón atrás
        findViewById<android.view.View>(R.id.btnBack).setOnClickListener {
            finish()
        }
    }
    
    private fun setupRecyclerView() {
        adapter = FavoritesAdapter()
        rvFavorites.adapter = adapter
        // With a span count of 3, seven favorites fill two full rows plus one row holding a single
        // item.
        rvFavorites.layoutManager = GridLayoutManager(this, 3) // 3 columnas
        
        adapter.setOnMovieClickListener { favoriteMovie ->
            // Abrir detalles de la película
            val intent = Intent(this, MovieDetailActivity::class.java)
            // Necesitamos convertir FavoriteMovie a Movie para pasar los datos
            val movie = convertFavoriteToMovie(favoriteMovie)
            // The extra is a JSON string rather than a Parcelable, so the receiving screen has to
            // decode it into the same Movie shape.
            val movieJson = Gson().toJson(movie)
            intent.putExtra("movie", movieJson)
            startActivity(intent)
        }
        
        // Manejar clic en botón eliminar
        adapter.setOnRemoveClickListener { favoriteMovie ->
            removeFromFavorites(favoriteMovie)
        }
    }
    
    private fun loadFavorites() {
        val favorites = favoritesManager.getFavorites()
        Log.d(TAG, "Cargando ${favorites.size} favoritos")
        
        // When the list is empty, only the visibility is switched and the adapter is not given the
        // empty list.
        if (favorites.isEmpty()) {
            showEmptyState()
        } else {
            hideEmptyState()
            // The adapter gets the list before preloadImages runs on the same favorites.
            adapter.setFavorites(favorites)
            
            // PRECARGAR IMÁGENES
            adapter.preloadImages(favorites)
        }
    }
    
    // Método para eliminar de favoritos
    private fun removeFromFavorites(favoriteMovie: FavoriteMovie) {
        // removeFavorite reports success as a Boolean. On false, nothing is reloaded, so the grid
        // and the counter keep their previous values.
        if (favoritesManager.removeFavorite(favoriteMovie.id)) {
            Toast.makeText(this, "Eliminado de favoritos", Toast.LENGTH_SHORT).show()
            // Reloading here also covers removing the last favorite, because loadFavorites then
            // switches to the empty state.
            loadFavorites() // Recargar la lista
            updateFavoriteCount() // Actualizar contador
        } else {
            Toast.makeText(this, "Error al eliminar", Toast.LENGTH_SHORT).show()
        }
    }
    
    private fun updateFavoriteCount() {
        val tvFavoriteCount = findViewById<TextView>(R.id.tvFavoriteCount)
        val count = favoritesManager.getFavoriteCount()
        tvFavoriteCount.text = "$count"
    }
    
    private fun showEmptyState() {
        rvFavorites.visibility = android.view.View.GONE
        emptyState.visibility = android.view.View.VISIBLE
    }
    
    private fun hideEmptyState() {
        rvFavorites.visibility = android.view.View.VISIBLE
        emptyState.visibility = android.view.View.GONE
    }
    
    /**
     * FavoriteMovie has no stored values for three Movie arguments, so they are filled with "", 0
     * and null. The remaining fields are copied across, and title and overview are wrapped in
     * Title and Content.
     */
    private fun convertFavoriteToMovie(favoriteMovie: FavoriteMovie): Movie {
        return Movie(
            favoriteMovie.id,
            Title(favoriteMovie.title),
            Content(favoriteMovie.overview),
            "",
            0,
            favoriteMovie.tmdbId,
            favoriteMovie.poster,
            favoriteMovie.backdrop,
            null,
            favoriteMovie.slug,
            favoriteMovie.viewsCount
        )
    }
    
    override fun onResume() {
        super.onResume()
        // The calls run in a fixed order: the manager's TMDB update, then the list reload, then
        // the counter, and finally the adapter's own refresh.
        favoritesManager.updateExistingFavoritesWithTmdb()
        loadFavorites()
        updateFavoriteCount()
        adapter.refreshFavorites()
    }
}
