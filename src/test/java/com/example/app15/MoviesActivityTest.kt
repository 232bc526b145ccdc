/*
 * Covers the movies list screen against the stub data. The grid shows 20 rows on page 1 and 25
 * once scrolling to its end asks for page 2. Other tests cover the recent carousel, search by
 * typing and by keyboard, genre filtering from the categories dialog, and state across recreation.
 * The rest check the section strip, favourites, and the header buttons shared by all four list
 * screens.
 */
package com.example.app15

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.example.app15.data.FavoritesManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import java.nio.file.Files
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MoviesActivityTest {

    @After
    fun stopScreens() = stopScreensLeftRunning()

    private fun start() = Robolectric.buildActivity(MoviesActivity::class.java).setup().get()
    private fun MoviesActivity.grid() = findViewById<RecyclerView>(R.id.rvMovies)

    @Test
    fun gridPagesCarouselAndRetry() {
        val data = System.getProperty("stubs.data")
        // With stubs.data on a fresh empty directory, the first load fails and the error view
        // shows.
        System.setProperty("stubs.data", Files.createTempDirectory("empty").toString())
        val movies = try {
            start().also { a -> waitFor("error") { a.findViewById<View>(R.id.errorContainer).visibility == View.VISIBLE } }
        } finally {
            System.setProperty("stubs.data", data)
        }
        // Retry runs after stubs.data is restored, so it loads the normal data.
        movies.findViewById<View>(R.id.btnRetry).performClick()
        waitFor("page 1") { movies.grid().rows() == 20 }
        // The recent-movies carousel holds 10 entries.
        assertEquals(10, movies.findViewById<RecyclerView>(R.id.rvRecentMoviesCarousel).rows())
        // One auto-advance cycle: 4 s move the carousel by one place
        ShadowLog.clear()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        // Exactly one log line shows one advance in 4 seconds, not zero or several.
        assertEquals(1, ShadowLog.getLogsForTag("MoviesActivity").count { it.msg.startsWith("CarouselRunnable: Desplazando") })
        movies.grid().scrollToPosition(19)
        // Page 2 adds five rows: 20 + 5 = 25.
        waitFor("page 2") { movies.grid().rows() == 25 }
    }

    @Test
    fun rotationGoesOnWithTheSameListFromItsFirstPage() {
        val controller = Robolectric.buildActivity(MoviesActivity::class.java).setup()
        controller.get().let { first ->
            waitFor("page 1") { first.grid().rows() == 20 }
            first.grid().scrollToPosition(19)
            waitFor("page 2") { first.grid().rows() == 25 }
        }
        // After recreation the grid starts again at page 1 (20 rows) and pages on as before.
        val movies = controller.recreate().get()
        waitFor("page 1 again") { movies.grid().rows() == 20 }
        movies.grid().scrollToPosition(19)
        waitFor("page 2 again") { movies.grid().rows() == 25 }

        movies.findViewById<View>(R.id.btnCategories).performClick()
        // Row 1 of the categories dialog is genre 102.
        ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rvCategories).row(1).performClick()
        waitFor("genre 102") { movies.grid().rows() == 5 }
        val turned = controller.recreate().get()
        // The recreated activity keeps genre 102 and loads its five rows again.
        waitFor("genre 102 again") { turned.currentGenreId == 102 && turned.grid().rows() == 5 }
        // A further second with no change shows no later load replaced the genre list.
        settle(1_000)
        assertEquals(5, turned.grid().rows())
    }

    @Test
    fun searchByTypingAndByKeyboardThenBack() {
        val movies = start()
        waitFor("page 1") { movies.grid().rows() == 20 }
        val search = movies.findViewById<EditText>(R.id.etSearch)
        search.setText("noche")
        waitFor("results") { movies.grid().rows() == 2 }
        settle() // the page after the results, asked for when their last row shows
        search.setText("")
        waitFor("main list") { movies.grid().rows() == 20 }
        movies.grid().scrollBy(0, 100_000) // page 2 asked for; the search below comes before it
        search.setText("faro")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals("faro", movies.searchQuery) // at once, not after the debounce
        waitFor("keyboard search") { movies.grid().rows() == 1 }
    }

    @Test
    fun categoryListsItsMoviesAndKeepsItsGenre() {
        val movies = start()
        waitFor("page 1") { movies.grid().rows() == 20 }
        movies.findViewById<View>(R.id.btnCategories).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val categories = dialog.findViewById<RecyclerView>(R.id.rvCategories)
        // The dialog lists eight categories.
        assertEquals(8, categories.rows())
        categories.row(1).performClick() // Aventura (102)
        assertFalse(dialog.isShowing)
        waitFor("genre 102") { movies.grid().rows() == 5 }
        // The emptied search box does not bring the main list back; later pages stay in the genre.
        settle(1_000)
        assertEquals(102, movies.currentGenreId)
        assertEquals(5, movies.grid().rows())
        // The movies chip goes back to the main list, from its first page
        movies.findViewById<RecyclerView>(R.id.rvCategoriesHorizontal).row(0).performClick()
        waitFor("main list") { movies.currentGenreId == null && movies.grid().rows() == 20 }
    }

    @Test
    fun sectionStripMarksMoviesAndOpensTheOthers() {
        val movies = start()
        val strip = movies.findViewById<RecyclerView>(R.id.rvCategoriesHorizontal)
        // On this screen, chip 0 (movies) is the one marked selected.
        assertTrue(strip.row(0).isSelected)
        assertFalse(strip.row(1).isSelected)
        for ((position, screen) in listOf(1 to SeriesActivity::class.java, 2 to KdramaActivity::class.java, 3 to NovelsActivity::class.java)) {
            // Every other chip starts its own screen, and each pass consumes one started intent.
            strip.row(position).performClick()
            assertEquals(screen.name, shadowOf(movies).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun starAddsAndRemovesTheFavourite() {
        val movies = start()
        waitFor("page 1") { movies.grid().rows() == 20 }
        // A second FavoritesManager on the same context observes what the star changes.
        val favorites = FavoritesManager(movies)
        movies.grid().row(0).findViewById<View>(R.id.btnFavorite).performClick()
        // 1001 is the first movie's id in the stub data. Adding is waited for, while removal is
        // checked at once.
        waitFor("added") { favorites.isFavorite(1001) }
        movies.grid().row(0).findViewById<View>(R.id.btnFavorite).performClick()
        assertFalse(favorites.isFavorite(1001))
    }

    @Test
    fun chatTelegramAndHomeOnEveryListScreen() {
        for (screen in listOf(MoviesActivity::class.java, SeriesActivity::class.java, KdramaActivity::class.java, NovelsActivity::class.java)) {
            val activity = Robolectric.buildActivity(screen).setup().get()
            activity.findViewById<View>(R.id.btnChat).performClick()
            val chat = ShadowDialog.getLatestDialog().findViewById<WebView>(R.id.webViewChat)
            // Every list screen's chat dialog loads a page whose path ends in /chat.html.
            assertTrue(shadowOf(chat).lastLoadedUrl.endsWith("/chat.html"))
            activity.findViewById<View>(R.id.fabTelegram).performClick()
            val telegram = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, telegram.action)
            // The Telegram button opens a t.me link through an ACTION_VIEW intent.
            assertTrue(telegram.dataString!!.startsWith("https://t.me/"))
            activity.findViewById<View>(R.id.btnHome).performClick()
            val home = shadowOf(activity).nextStartedActivity
            assertEquals(MainActivity::class.java.name, home.component!!.className)
            // Home starts MainActivity with CLEAR_TOP set and finishes the list screen.
            assertTrue(home.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
            assertTrue(activity.isFinishing)
        }
    }
}
