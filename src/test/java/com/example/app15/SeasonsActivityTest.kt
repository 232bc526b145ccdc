/*
 * Drives SeasonsActivity under Robolectric. startSeasons builds the launch intent with the extras
 * SeriesDetailActivity sends, and tapSeason waits for the season rows and clicks one. The tests
 * then wait for the EpisodesActivity intent and read the episodes held by EpisodeDataManager. That
 * manager is process-wide state, so it is emptied before each test, and every screen is stopped
 * afterwards so late answers cannot reach the next test. All waiting goes through waitFor, which
 * turns the main looper in short steps instead of idling it to the end.
 */
package com.example.app15

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.app15.utils.EpisodeDataManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** SeasonsActivity started as SeriesDetailActivity starts it: the show's TMDB id and the site's fields. */
fun startSeasons(showId: String, title: String, link: String): SeasonsActivity {
    // Only showId, showTitle and showLink vary between calls; the backdrop, rating, dates and HTML
    // content are fixed, so every test starts the screen with the same header.
    val intent = Intent(RuntimeEnvironment.getApplication(), SeasonsActivity::class.java)
        .putExtra("showId", showId)
        .putExtra("showTitle", title)
        .putExtra("showBackdrop", "https://image.tmdb.org/t/p/original/b3001.jpg")
        .putExtra("showRating", "6.7")
        .putExtra("showFirstAirDate", "2011-02-15")
        .putExtra("showLastAirDate", "2016-11-20")
        .putExtra("showContent", "<p>Sinopsis de la serie.</p>\n")
        .putExtra("showLink", link)
    // setup() runs create, start, resume and visible, so the screen has already begun loading its
    // seasons when it is returned.
    return Robolectric.buildActivity(SeasonsActivity::class.java, intent).setup().get()
}

/**
 * Reads the view with [id] in each child currently attached, in on-screen order; rows scrolled out
 * of view are not children and are absent from the list.
 */
fun RecyclerView.rowTitles(id: Int): List<String> =
    (0 until childCount).map { getChildAt(it).findViewById<TextView>(id).text.toString() }

/** Taps the season row titled [row] once the seasons are shown. */
fun SeasonsActivity.tapSeason(row: String) {
    val rv = findViewById<RecyclerView>(R.id.rvSeasons)
    // The seasons arrive from the network after setup, so the row may not exist yet when this is
    // called.
    waitFor("seasons") { row in rv.rowTitles(R.id.tvTitle) }
    // The titles are read again after the wait, so the index matches the children present at the
    // moment of the click.
    rv.getChildAt(rv.rowTitles(R.id.tvTitle).indexOf(row)).performClick()
}

/** Opens season [season] of Bosque de Niebla and returns the intent that starts its episodes. */
fun openBosqueSeason(season: String): Intent {
    val seasons = startSeasons("800001", "Bosque de Niebla", "https://pelixplay.com/tvshows/bosque-de-niebla/")
    seasons.tapSeason("Temporada $season")
    // The 20 s timeout leaves room for a season that must be fetched from a second source after
    // the first has none.
    waitFor("episodes", 20_000) { shadowOf(seasons).peekNextStartedActivity() != null }
    // Unlike peekNextStartedActivity, this removes the intent from the shadow's queue, so a later
    // call sees the next one.
    return shadowOf(seasons).nextStartedActivity
}

// A phone-sized screen: the default 470dp leaves the seasons list no height under the show's header.
@Config(qualifiers = "h800dp")
@RunWith(RobolectricTestRunner::class)
class SeasonsActivityTest {

    @After
    fun stopScreens() = stopScreensLeftRunning()

    /**
     * EpisodeDataManager outlives a test, so the previous test's episodes would otherwise still be
     * listed.
     */
    @Before
    fun clearEpisodes() = EpisodeDataManager.clear()

    @Test
    fun t6_showsTheSeasonsOfTheShowAndOpensTheEpisodesOfOne() {
        val seasons = startSeasons("800001", "Bosque de Niebla", "https://pelixplay.com/tvshows/bosque-de-niebla/")
        assertEquals("Bosque de Niebla", seasons.findViewById<TextView>(R.id.tvTitle).text.toString())
        // "Bosque de Niebla Oscuro" (800009) answers the same search; the ids filter drops it.
        seasons.tapSeason("Temporada 1")
        // Seasons are listed newest first: 2 above 1.
        assertEquals(listOf("Temporada 2", "Temporada 1"), seasons.findViewById<RecyclerView>(R.id.rvSeasons).rowTitles(R.id.tvTitle))

        // EpisodesActivity starts only after the episodes have loaded, so the wait is on the
        // started intent rather than on the tap.
        waitFor("episodes") { shadowOf(seasons).peekNextStartedActivity() != null }
        val started = shadowOf(seasons).nextStartedActivity
        assertEquals(EpisodesActivity::class.java.name, started.component!!.className)
        assertEquals("800001", started.getStringExtra("showId"))
        assertEquals("1", started.getStringExtra("seasonNumber"))
        val episodes = EpisodeDataManager.getAllEpisodes()
        assertEquals(listOf(5001, 5002, 5003, 5004), episodes.map { it.id })
        // 1x4's repeatable_fields is a single object, not a list.
        assertEquals(listOf("https://streamwish.to/e/bdn104a"), episodes[3].repeatable_fields.map { it.url })
    }

    @Test
    fun aSeasonTheSiteLacksComesFromModoCinePlus() {
        // Season 2's URLs come back wrapped in the site's vast.php redirect, as the assertion
        // below shows.
        val started = openBosqueSeason("2")
        assertEquals("2", started.getStringExtra("seasonNumber"))
        val episodes = EpisodeDataManager.getAllEpisodes()
        assertEquals(listOf("1", "2"), episodes.map { it.episodio })
        assertEquals(
            listOf("https://pelixplay.com/url/vast.php?url=https://filemoon.sx/e/bdn202e",
                "https://pelixplay.com/url/vast.php?url=https://vidhide.example/v/bdn202e"),
            episodes[1].repeatable_fields.map { it.url })
    }

    @Test
    fun anEpisodeWithoutANumberStillOpensTheSeason() {
        // Luna de Seúl's special has no episode number.
        val seasons = startSeasons("800003", "Luna de Seúl", "https://pelixplay.com/tvshows/luna-de-seul/")
        seasons.tapSeason("Temporada 1")
        waitFor("episodes") { shadowOf(seasons).peekNextStartedActivity() != null }
        // The unnumbered special keeps an empty episodio and is listed before episodes 1 and 2.
        assertEquals(listOf("", "1", "2"), EpisodeDataManager.getAllEpisodes().map { it.episodio })
    }

    @Test
    fun nothingFoundShowsTheDialogs() {
        // A screen left before its seasons came shows nothing; the one still open shows its dialog.
        startSeasons("800002", "Las Hermanas Rivera", "https://pelixplay.com/tvshows/las-hermanas-rivera/").onBackPressed()
        // 1.5 s of looper time lets the left screen's request answer, so any dialog it showed
        // would be counted below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        val open = startSeasons("800002", "Las Hermanas Rivera", "https://pelixplay.com/tvshows/las-hermanas-rivera/")
        // The loading container going away marks that the seasons request has answered.
        waitFor("seasons answer") { open.findViewById<View>(R.id.loadingContainer).visibility == View.GONE }
        // Exactly one dialog: the one from the screen still open.
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        // Waits until the latest dialog is the not-found one with its report button.
        waitFor("not-found dialog") { ShadowDialog.getLatestDialog()?.findViewById<android.view.View>(R.id.btnTelegramReport) != null }

        // A season with no episodes on the site nor on ModoCinePlus; without the show's link the
        // dialog builds the address from the title.
        startSeasons("800005", "El Secreto del Palacio", "").tapSeason("Temporada 1")
        // 20 s covers both sources answering empty before the dialog appears.
        waitFor("web dialog", 20_000) { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tvUrl) != null }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("El Secreto del Palacio - Temporada 1", dialog.findViewById<TextView>(R.id.tvShowInfo).text.toString())
        // The address is derived from the title: "El Secreto del Palacio" becomes
        // el-secreto-del-palacio under /tvshows/.
        assertEquals("https://pelixplay.com/tvshows/el-secreto-del-palacio/", dialog.findViewById<TextView>(R.id.tvUrl).text.toString())
    }
}
