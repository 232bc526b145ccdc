/*
 * Robolectric tests of EpisodesActivity. They check its rows with their watched and no-link marks,
 * and the intent a tap sends to EpisodePlayerActivity. They also cover links fetched for episodes
 * that have none, and the back paths. Screens start from openBosqueSeason's intent. Some are
 * destroyed right after a tap, to check that work still pending when they close starts nothing.
 * startEpisodes is also used by EpisodePlayerActivityTest.
 */
package com.example.app15

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.example.app15.data.WatchedEpisodesManager
import com.example.app15.models.RepeatableField
import com.example.app15.utils.EpisodeDataManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Starts EpisodesActivity with [intent] and waits for its rows. */
fun startEpisodes(intent: android.content.Intent): Pair<EpisodesActivity, RecyclerView> {
    // setup() takes the activity through create, start and resume, so the list exists before its
    // rows are awaited.
    val activity = Robolectric.buildActivity(EpisodesActivity::class.java, intent).setup().get()
    val rv = activity.findViewById<RecyclerView>(R.id.rvEpisodes)
    // Waiting for as many children as adapter items lets callers index rows directly with
    // getChildAt; an empty list does not pass the check.
    waitFor("episode rows") { rv.childCount == rv.adapter!!.itemCount && rv.childCount > 0 }
    return activity to rv
}

// A phone-sized screen: the default 470dp leaves the seasons list no height under the show's header.
@Config(qualifiers = "h800dp")
@RunWith(RobolectricTestRunner::class)
class EpisodesActivityTest {

    @After
    fun stopScreens() = stopScreensLeftRunning()

    private val watched by lazy { WatchedEpisodesManager(RuntimeEnvironment.getApplication()) }

    @Before
    fun clearEpisodes() = EpisodeDataManager.clear()

    /** Starts the list from [intent], taps its first row, then leaves the screen (destroyed). */
    private fun tapAndLeave(intent: android.content.Intent): EpisodesActivity {
        // The controller is kept so the screen can be taken through pause, stop and destroy after
        // the tap.
        val screen = Robolectric.buildActivity(EpisodesActivity::class.java, intent).setup()
        val rv = screen.get().findViewById<RecyclerView>(R.id.rvEpisodes)
        // Unlike startEpisodes, one row is enough before tapping.
        waitFor("episode rows") { rv.childCount > 0 }
        rv.getChildAt(0).performClick()
        // The destroyed activity is returned so a test can check that its pending work started
        // nothing.
        return screen.pause().stop().destroy().get()
    }

    @Test
    fun t7_listsEpisodesWithWatchedMarksAndATapPlaysAndMarks() {
        // The pair (5002, 4001) is marked before the list opens, and row 1 is the one that must
        // show the border.
        watched.markEpisodeAsWatched(5002, 4001)
        val (episodes, rv) = startEpisodes(openBosqueSeason("1"))
        assertEquals(listOf("El comienzo", "La niebla", "Sin salida", "El regreso"), rv.rowTitles(R.id.tvEpisodeName))
        fun shown(row: Int, id: Int) = rv.getChildAt(row).findViewById<View>(id).visibility == View.VISIBLE
        assertEquals(listOf(false, true, false, false), (0..3).map { shown(it, R.id.watchedEpisodeBorder) })
        // Only row 2, Sin salida, shows the no-links mark.
        assertEquals(listOf(false, false, true, false), (0..3).map { shown(it, R.id.tvNoLinks) })

        rv.getChildAt(0).performClick()
        val player = shadowOf(episodes).nextStartedActivity
        assertEquals(EpisodePlayerActivity::class.java.name, player.component!!.className)
        // The intent carries all five links of 1x1 and the index of the tapped row.
        assertEquals(5, (player.getSerializableExtra("players") as ArrayList<*>).size)
        assertEquals(0, player.getIntExtra("currentEpisodeIndex", -1))
        // The tap itself records (5001, 4001) as watched.
        assertTrue(watched.isEpisodeWatched(5001, 4001))
    }

    @Test
    fun anEpisodeWithoutLinksGetsThemFromModoCinePlus() {
        val (episodes, rv) = startEpisodes(openBosqueSeason("1"))
        // Row 2 has no links, so the player starts only after a lookup. peekNextStartedActivity
        // waits for it without consuming the intent read below.
        rv.getChildAt(2).performClick()
        waitFor("player") { shadowOf(episodes).peekNextStartedActivity() != null }
        @Suppress("UNCHECKED_CAST")
        val players = shadowOf(episodes).nextStartedActivity.getSerializableExtra("players") as ArrayList<RepeatableField>
        // The latino servers that are there, tagged "mx", behind the site's vast.php.
        assertEquals(
            listOf(RepeatableField("streamwish", "iframe", "mx", "https://pelixplay.com/url/vast.php?url=https://streamwish.to/e/bdn103l"),
                RepeatableField("filemoon", "iframe", "mx", "https://pelixplay.com/url/vast.php?url=https://filemoon.sx/e/bdn103l")),
            players)
    }

    @Test
    fun leavingWhileTheSeasonIsPrefetchedEndsQuietly() {
        val intent = openBosqueSeason("1")
        // The first screen is destroyed right after its tap, while its work is still under way.
        tapAndLeave(intent)
        // The prefetch of a screen opened later ends after the left one's.
        startEpisodes(intent).second.getChildAt(0).performClick()
        // The test passes when the second screen's prefetch fills 1x3 and the destroyed screen's
        // ending does not fail the run.
        waitFor("prefetch") { EpisodeDataManager.getAllEpisodes()[2].repeatable_fields.isNotEmpty() }
    }

    @Test
    fun backFromThePlayerListsOnlyThisSeason() {
        val intent = openBosqueSeason("1").putExtra("returningFromPlayer", true)
        // openBosqueSeason has already filled the held episodes, so held[0] exists to copy.
        val held = EpisodeDataManager.getAllEpisodes()
        EpisodeDataManager.setEpisodes(held + held[0].copy(temporada = "2", episodio = "5"), "Bosque de Niebla", "1")
        // Four rows: the copy tagged season 2 is filtered out of season 1's list.
        assertEquals(4, startEpisodes(intent).second.adapter!!.itemCount)
    }

    @Test
    fun aFavouriteGetsItsLinksByTitle() {
        // These extras make the screen look up the links by the given title.
        val intent = openBosqueSeason("1").putExtra("useModoCinePlus", true).putExtra("modoCinePlusTitle", "Bosque de Niebla")
        val left = tapAndLeave(intent)
        val (episodes, rv) = startEpisodes(intent)
        rv.getChildAt(0).performClick()
        waitFor("player") { shadowOf(episodes).peekNextStartedActivity() != null }
        assertEquals(4, (shadowOf(episodes).nextStartedActivity.getSerializableExtra("players") as ArrayList<*>).size)
        // The loading overlay is hidden again once the lookup ends.
        assertEquals(View.GONE, episodes.findViewById<View>(R.id.loadingContainer).visibility)
        // The screen left while its lookup was pending starts nothing.
        assertNull(shadowOf(left).nextStartedActivity)
    }

    @Test
    fun backFromEpisodesFindsTheShowAgain() {
        val (episodes, _) = startEpisodes(openBosqueSeason("1"))
        // Back from the list starts SeasonsActivity rather than only finishing.
        episodes.onBackPressed()
        val back = shadowOf(episodes).nextStartedActivity
        assertEquals(SeasonsActivity::class.java.name, back.component!!.className)
        val seasons = Robolectric.buildActivity(SeasonsActivity::class.java, back).setup().get()
        val rv = seasons.findViewById<RecyclerView>(R.id.rvSeasons)
        // The seasons are listed again, newest first, from the extras the back intent carries.
        waitFor("seasons again") { rv.rowTitles(R.id.tvTitle) == listOf("Temporada 2", "Temporada 1") }
    }
}
