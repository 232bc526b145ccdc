/*
 * Robolectric tests of FavoritesTvShowActivity and FavoritesTvShowManager for saved series. They
 * cover the stored TMDB data and the list with its count. They cover what a tap sends to
 * SeriesDetailActivity, depending on whether a title search finds the series. They also cover
 * removal, and adds that overlap with TMDB requests or with an update of stored favourites. A
 * series with a TMDB ID is stored only after its TMDB request, so tests wait on the stored count;
 * one without a TMDB ID can be read back at once.
 */
package com.example.app15

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.app15.data.FavoriteTvShow
import com.example.app15.data.FavoritesTvShowManager
import com.example.app15.data.Title
import com.example.app15.data.TvShow
import com.example.app15.data.TvShowRepository
import com.example.app15.models.Content
import com.example.app15.ui.SeriesDetailActivity
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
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
class FavoritesTvShowActivityTest {

    @After
    fun stopScreens() = stopScreensLeftRunning()

    private val manager = FavoritesTvShowManager(RuntimeEnvironment.getApplication())

    /** The site's series 3001 with TMDB data, then one the site no longer has (no TMDB id). */
    private fun addTwoFavourites() {
        // The repository's search supplies the site's own record of 3001, the same data the app
        // would star.
        val bosque = runBlocking { TvShowRepository().searchTvShows("Bosque de Niebla", 1) }.first { it.id == 3001 }
        assertTrue(manager.addFavorite(bosque))
        // Waiting here keeps this series first in the stored list, since it is saved only after
        // its TMDB request.
        waitFor("TMDB data saved") { manager.getFavoriteCount() == 1 }
        // Empty idtmdb, so this one is stored without a TMDB request.
        manager.addFavorite(
            TvShow(3999, Title("Serie Retirada"), Content("Ya no está."), "", idtmdb = "", poster = "/p3999.jpg",
                backdrop = "", slug = "serie-retirada", dtViewsCount = "4500")
        )
    }

    private fun start() = Robolectric.buildActivity(FavoritesTvShowActivity::class.java).setup().get()

    private fun FavoritesTvShowActivity.row(position: Int): View {
        val rv = findViewById<RecyclerView>(R.id.rvFavoritesTvShows)
        // Rows bind after the screen starts, so each access waits for its view holder.
        waitFor("row $position") { rv.findViewHolderForAdapterPosition(position) != null }
        return rv.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun FavoritesTvShowActivity.count() = findViewById<TextView>(R.id.tvFavoriteCountTvShows).text.toString()

    @Test
    fun listsFavouritesAndOpensOneFoundBySearchAndOneNotFound() {
        addTwoFavourites()
        val saved = manager.getFavorites().first()
        // Poster, rating and overview come from TMDB, not from the site.
        assertEquals("https://image.tmdb.org/t/p/w500/tvp1.jpg", saved.poster)
        assertEquals(6.4, saved.rating, 0.0)
        assertEquals("Resumen de la serie Bosque de Niebla según TMDB.", saved.overview)
        // The entry without TMDB data has rating 4.5, and its dtViewsCount is "4500".
        assertEquals(4.5, manager.getFavorites()[1].rating, 0.0)

        val activity = start()
        assertEquals("2", activity.count())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.emptyStateTvShows).visibility)
        assertEquals("2311 vistas", activity.row(0).findViewById<TextView>(R.id.tvFavoriteTvShowViews).text.toString())

        // The tap runs a title search before opening, so the intent appears only later.
        activity.row(0).performClick()
        waitFor("detail opened") { shadowOf(activity).peekNextStartedActivity() != null }
        val found = shadowOf(activity).nextStartedActivity
        assertEquals(SeriesDetailActivity::class.java.name, found.component!!.className)
        // When the series is found, tvShowId carries 800001, the TMDB ID, not the site ID 3001.
        assertEquals(800001, found.getIntExtra("tvShowId", 0))
        assertEquals("800001", found.getStringExtra("idtmdb"))
        assertTrue(found.getBooleanExtra("foundInSearch", false))

        // When it is not found, a toast names the title and the intent carries the favourite's own
        // ID, title and views.
        activity.row(1).performClick()
        waitFor("detail opened") { shadowOf(activity).peekNextStartedActivity() != null }
        val notFound = shadowOf(activity).nextStartedActivity
        assertEquals("No se encontró 'Serie Retirada' en la búsqueda", ShadowToast.getTextOfLatestToast())
        assertEquals(3999, notFound.getIntExtra("tvShowId", 0))
        assertEquals("Serie Retirada", notFound.getStringExtra("tvShowTitle"))
        assertEquals("4500", notFound.getStringExtra("tvShowViews"))
        assertFalse(notFound.getBooleanExtra("foundInSearch", true))
    }

    @Test
    fun removingEveryFavouriteUpdatesTheCountAndShowsTheEmptyState() {
        addTwoFavourites()
        val activity = start()
        // Row 0 is Bosque de Niebla; once it is removed, the remaining series becomes row 0.
        activity.row(0).findViewById<View>(R.id.btnRemoveFavoriteTvShow).performClick()
        assertEquals("Eliminado de favoritos", ShadowToast.getTextOfLatestToast())
        assertEquals("1", activity.count())
        assertEquals(listOf(3999), manager.getFavorites().map { it.id })
        activity.row(0).findViewById<View>(R.id.btnRemoveFavoriteTvShow).performClick()
        assertEquals("0", activity.count())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.emptyStateTvShows).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.rvFavoritesTvShows).visibility)
    }

    @Test
    fun aFavouriteWhoseTmdbIdNoResultHasOpensItsOwnData() {
        manager.addFavorite(
            TvShow(3998, Title("Bosque"), Content("Otra serie."), "", idtmdb = "800099", poster = "", backdrop = "",
                slug = "bosque")
        )
        // This series has an idtmdb, so it too is stored only after a request.
        waitFor("saved") { manager.getFavoriteCount() == 1 }
        val activity = start()
        activity.row(0).performClick() // the search finds Bosque de Niebla (Oscuro), other series
        waitFor("detail opened") { shadowOf(activity).peekNextStartedActivity() != null }
        val detail = shadowOf(activity).nextStartedActivity
        // No search result has this TMDB ID, so tvShowId is 800099, the favourite's idtmdb rather
        // than its id 3998.
        assertEquals(800099, detail.getIntExtra("tvShowId", 0))
        assertFalse(detail.getBooleanExtra("foundInSearch", true))
    }

    @Test
    fun twoSeriesStarredInQuickSuccessionAreBothKept() {
        val shows = runBlocking { TvShowRepository().searchTvShows("Bosque de Niebla", 1) }
        // Both results are added back to back, each before the other's TMDB request has ended.
        shows.forEach { assertTrue(manager.addFavorite(it)) } // both have TMDB ids: saved after a request
        // Both entries must be there, so neither save may overwrite the other.
        waitFor("both saved") { manager.getFavoriteCount() == 2 }
    }

    @Test
    fun aFavouriteAddedWhileTheStoredOnesAreUpdatedStays() {
        // Saved while TMDB could not be reached: the site's poster, which the update replaces.
        val old = FavoriteTvShow(3001, "Bosque de Niebla", "/p3001.jpg", "/b3001.jpg", "", null, null, 2.311, "800001",
            "bosque-de-niebla", "2311")
        // The JSON list is written straight into the manager's preferences, and commit() writes
        // synchronously so the update finds it.
        RuntimeEnvironment.getApplication().getSharedPreferences("favorites_tvshows_prefs", 0).edit()
            .putString("favorite_tvshows", Gson().toJson(listOf(old))).commit()
        // The wait below shows the update goes on after this call returns, so the next add lands
        // while it is still pending.
        manager.updateExistingFavoritesWithTmdb()
        manager.addFavorite(TvShow(3999, Title("Serie Retirada"), Content(""), "", idtmdb = "", poster = "", backdrop = "",
            slug = "serie-retirada"))
        waitFor("updated") { manager.getFavorites().first().poster == "https://image.tmdb.org/t/p/w500/tvp1.jpg" }
        // The series added meanwhile survives the update's write, and the order stays the same.
        assertEquals(listOf(3001, 3999), manager.getFavorites().map { it.id })
    }
}
