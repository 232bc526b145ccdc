/*
 * Robolectric tests of FavoritesActivity and FavoritesManager for saved movies. They cover the
 * list and its count, opening a detail, and removal down to the empty state. They also cover
 * duplicate adds, images and ratings taken from TMDB, and FavoritesAdapter's poster cache. Movies
 * are read from the site's REST endpoint and parsed with Gson, then added through the manager.
 * Each screen shows what the manager has stored when it starts.
 */
package com.example.app15

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.app15.adapters.FavoritesAdapter
import com.example.app15.adapters.loadTmdbPoster
import com.example.app15.data.FavoritesManager
import com.example.app15.data.Movie
import com.example.app15.ui.MovieDetailActivity
import com.google.gson.Gson
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FavoritesActivityTest {

    @After
    fun stopScreens() = stopScreensLeftRunning()

    private val manager = FavoritesManager(RuntimeEnvironment.getApplication())

    /**
     * Reads one movie from the site's movies endpoint and parses it into the same Movie type the
     * app stores.
     */
    private fun siteMovie(id: Int): Movie =
        Gson().fromJson(URL("https://pelixplay.com/wp-json/wp/v2/movies/$id").readText(), Movie::class.java)

    /** MoviesActivity's favourites button starts it with a plain intent. */
    private fun openFavorites() = Robolectric.buildActivity(FavoritesActivity::class.java).setup().get()

    /**
     * Null until the row at that position has been laid out, which is why callers wrap it in
     * waitFor.
     */
    private fun FavoritesActivity.row(position: Int) =
        findViewById<RecyclerView>(R.id.rvFavorites).findViewHolderForAdapterPosition(position) as FavoritesAdapter.FavoriteViewHolder?

    private fun FavoritesActivity.count() = findViewById<TextView>(R.id.tvFavoriteCount).text.toString()

    @Test
    fun favouritesListWithCountOpenDetailRemoveAndEmptyState() {
        manager.addFavorite(siteMovie(1001))
        manager.addFavorite(siteMovie(1013))
        val a = openFavorites()
        // Waiting for row 1 means both rows are bound.
        waitFor("two rows") { a.row(1) != null }
        assertEquals("2", a.count())
        assertEquals("El Último Faro", a.row(0)!!.binding.tvFavoriteTitle.text.toString())
        assertEquals("Cuentos & Leyendas de la Abuela", a.row(1)!!.binding.tvFavoriteTitle.text.toString())

        // Opening a row sends the movie as a JSON extra, which the test parses back to check ID
        // and slug.
        a.row(0)!!.itemView.performClick()
        val detail = shadowOf(a).nextStartedActivity
        assertEquals(MovieDetailActivity::class.java.name, detail.component!!.className)
        val movie = Gson().fromJson(detail.getStringExtra("movie"), Movie::class.java)
        assertEquals(1001, movie.id)
        assertEquals("el-ultimo-faro", movie.slug)

        // Removal updates the count and shows a toast at once, but the row goes only after the
        // list lays out again, hence the wait.
        a.row(0)!!.binding.btnRemoveFavorite.performClick()
        assertEquals("Eliminado de favoritos", ShadowToast.getTextOfLatestToast())
        assertEquals("1", a.count())
        waitFor("one row") { a.row(0) != null && a.row(1) == null }
        a.row(0)!!.binding.btnRemoveFavorite.performClick()
        assertEquals("0", a.count())
        // With nothing left, the empty state replaces the list.
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.emptyState).visibility)
        assertEquals(View.GONE, a.findViewById<View>(R.id.rvFavorites).visibility)
    }

    @Test
    fun starAddsOnceRemovesAndTakesTheTmdbImages() {
        val faro = siteMovie(1001)
        assertTrue(manager.addFavorite(faro))
        // A second add of the same ID is refused.
        assertFalse(manager.addFavorite(faro))
        assertTrue(manager.isFavorite(1001))
        // The TMDB poster and backdrop replace the site's ones some time after the add, so the
        // test waits for them.
        waitFor("TMDB poster") { manager.getFavorites()[0].poster == "https://image.tmdb.org/t/p/w500/tp1.jpg" }
        assertEquals("https://image.tmdb.org/t/p/w500/tb1.jpg", manager.getFavorites()[0].backdrop)

        // No TMDB id: the site's data stays as it is
        manager.addFavorite(siteMovie(1013))
        assertEquals("/p1013.jpg", manager.getFavorites()[1].poster)

        assertTrue(manager.removeFavorite(1001))
        // Removing an ID that is not stored returns false and changes nothing.
        assertFalse(manager.removeFavorite(1001))
        assertEquals(1, manager.getFavoriteCount())
    }

    @Test
    fun rowsShowTmdbRatingAndYearOrHideThemAndBuildOnePosterUrl() {
        manager.addFavorite(siteMovie(1001))
        manager.addFavorite(siteMovie(1006)) // TMDB answers 404
        val a = openFavorites()
        // Row 0 shows TMDB's rating, while row 1, whose TMDB lookup failed, hides both its rating
        // and its year.
        waitFor("ratings") {
            a.row(0)?.tvImdbRating?.text.toString() == "5.8" && a.row(1)?.tvImdbRating?.visibility == View.GONE
        }
        assertEquals("2001", a.row(0)!!.tvReleaseYear.text.toString())
        assertEquals(View.GONE, a.row(1)!!.tvReleaseYear.visibility)

        // The poster URL preloaded for a favourite and the one built from TMDB's poster_path agree
        val adapter = a.findViewById<RecyclerView>(R.id.rvFavorites).adapter as FavoritesAdapter
        // The key is "poster_" plus the ID given to loadTmdbPoster, and clearing the cache then
        // loading again must give the same URL.
        assertEquals("https://image.tmdb.org/t/p/w500/tp1.jpg", adapter.imageCache["poster_700001"])
        adapter.imageCache.clear()
        adapter.loadTmdbPoster("/tp1.jpg", "700001", ImageView(a), "El Último Faro")
        assertEquals("https://image.tmdb.org/t/p/w500/tp1.jpg", adapter.imageCache["poster_700001"])
    }
}
