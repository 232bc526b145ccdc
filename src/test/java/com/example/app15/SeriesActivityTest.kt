/*
 * Exercises SeriesActivity's paged grid, category filter, search, navigation to the detail screen,
 * favourite toggle and clearing of watched episodes. Each test starts the screen and then waits on
 * the grid's row count, because pages arrive from the network. The first page has 20 rows and the
 * second, last one adds 4, so counts of 20 and 24 mark the two pages. One test swaps OkHttp's
 * dispatcher so calls start only on a later looper turn, which lets it act while a request is in
 * flight.
 */
package com.example.app15

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.example.app15.data.FavoritesTvShowManager
import com.example.app15.data.WatchedEpisodesManager
import com.example.app15.ui.SeriesDetailActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SeriesActivityTest {

    @After
    fun stopScreens() = stopScreensLeftRunning()

    /**
     * setup() brings the screen to resumed, so its first page request has already been sent.
     */
    private fun start() = Robolectric.buildActivity(SeriesActivity::class.java).setup().get()
    private fun SeriesActivity.grid() = findViewById<RecyclerView>(R.id.rvSeries)

    /** Drags the grid from its top to its end, as a user does, so the screen's onScrolled is called. */
    private fun RecyclerView.scrollToEnd() {
        // Starting from the top makes the following scrollBy a real drag over the whole content,
        // which reaches the scroll listener even when the grid already sat at its end.
        scrollToPosition(0)
        settle()
        // computeVerticalScrollRange is the full content height, so scrolling by it always reaches
        // the last row.
        scrollBy(0, computeVerticalScrollRange())
    }

    @Test
    fun gridPagesAndSearch() {
        val series = start()
        waitFor("page 1") { series.grid().rows() == 20 }
        // Index 1 of the horizontal categories is Series, selected from the start.
        assertTrue(series.findViewById<RecyclerView>(R.id.rvCategoriesHorizontal).row(1).isSelected)
        series.grid().scrollToEnd()
        waitFor("page 2") { series.grid().rows() == 24 }
        settle(1_000) // the request past the last page, which a search started meanwhile would be dropped for
        assertEquals(24, series.grid().rows())
        // No toast is shown for the request past the last page.
        assertNull(ShadowToast.getTextOfLatestToast())
        // Tapping Series again shows the first page, and the pages after it follow on scrolling.
        series.findViewById<RecyclerView>(R.id.rvCategoriesHorizontal).row(1).performClick()
        // Back to 20 rows with no wait: the reset happens within the click.
        assertEquals(20, series.grid().rows())
        series.grid().scrollToEnd()
        waitFor("page 2 again") { series.grid().rows() == 24 }
        val box = series.findViewById<EditText>(R.id.etSearch)
        box.setText("bosque")
        // Typing alone starts the search, with no editor action; "bosque" matches two shows.
        waitFor("results") { series.grid().rows() == 2 }
        // A longer query searched while the first one still loads replaces it.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        box.setText("bosque de niebla oscuro")
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // One row: only the longer query's answer is shown, not the first query's two.
        waitFor("the longer query's result") { series.grid().rows() == 1 }
    }

    @Test
    fun rotatedWhileLoadingStillLoads() {
        // What onSaveInstanceState writes while a request is in flight.
        val state = Bundle().apply { putBoolean("isLoading", true) }
        // setup(state) hands the bundle to onCreate and onRestoreInstanceState, as after a
        // rotation mid-request; page 1 must still arrive although the flagged request no longer
        // exists.
        val series = Robolectric.buildActivity(SeriesActivity::class.java).setup(state).get()
        waitFor("page 1") { series.grid().rows() == 20 }
    }

    @Test
    @Config(shadows = [ShadowOkHttpDispatcher::class])
    fun categoryListsItsSeriesAndKeepsItsGenre() {
        val series = start()
        waitFor("page 1") { series.grid().rows() == 20 }
        series.findViewById<View>(R.id.btnCategories).performClick()
        // The categories dialog is shown at once and lists ten entries.
        val categories = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rvCategories)
        assertEquals(10, categories.rows())
        categories.row(8).performClick() // K-Drama (23675)
        series.grid().scrollBy(0, 1) // a scroll while the category loads starts no page load
        // Still page 1: the scroll during the category load requested no further page.
        assertEquals(1, series.currentPage)
        waitFor("K-dramas") { series.grid().rows() == 5 }
        // The search box emptied by the choice does not bring the main list back 100 ms later.
        settle(1_000)
        // The genre chosen is kept after the emptied search box has had time to act.
        assertEquals(23675, series.currentGenreId)
        assertEquals(5, series.grid().rows())
    }

    @Test
    fun rowOpensTheSeriesAndTheStarKeepsIt() {
        val series = start()
        waitFor("page 1") { series.grid().rows() == 20 }
        series.grid().row(0).performClick()
        // The tap starts the detail screen within the click, with no wait.
        val detail = shadowOf(series).nextStartedActivity
        assertEquals(SeriesDetailActivity::class.java.name, detail.component!!.className)
        // The show's TMDB id goes as an int under tvShowId and as a string under idtmdb.
        assertEquals(800001, detail.getIntExtra("tvShowId", 0))
        assertEquals("Bosque de Niebla", detail.getStringExtra("tvShowTitle"))
        assertEquals("800001", detail.getStringExtra("idtmdb"))

        // A separate manager over the same context reads the favourites the screen saves.
        val favorites = FavoritesTvShowManager(series)
        series.grid().row(0).findViewById<View>(R.id.btnFavoriteTvShow).performClick()
        // The row's site id 3001 is stored with a TMDB poster, which arrives asynchronously, hence
        // the wait.
        waitFor("added with TMDB's poster") { favorites.getFavorites().any { it.id == 3001 && it.poster!!.startsWith("https://image.tmdb.org/") } }
        series.grid().row(0).findViewById<View>(R.id.btnFavoriteTvShow).performClick()
        // A second tap removes the favourite within the click.
        assertFalse(favorites.isFavorite(3001))
    }

    @Test
    fun clearAllWatchedEpisodes() {
        val series = start()
        series.findViewById<View>(R.id.btnClearAllWatched).performClick()
        // With nothing watched the button only shows a toast and opens no dialog.
        assertEquals("No hay episodios marcados como vistos", ShadowToast.getTextOfLatestToast())
        val watched = WatchedEpisodesManager(series)
        // One watched entry makes the button open the confirmation dialog instead.
        watched.markEpisodeAsWatched(1, 3001)
        series.findViewById<View>(R.id.btnClearAllWatched).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.btnConfirmClear).performClick()
        assertTrue(watched.getWatchedEpisodes().isEmpty())
        // Confirming empties the store and dismisses the dialog.
        assertFalse(dialog.isShowing)
    }
}
