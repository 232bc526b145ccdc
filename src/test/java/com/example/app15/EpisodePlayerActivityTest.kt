/*
 * Robolectric tests of EpisodePlayerActivity. They reach it through a season's episode list, then
 * check its language groups of links and the URL each link hands to EmbedPlayerActivity. They also
 * cover previous and next, marking watched, and going back. EpisodeDataManager's episode list is
 * shared by every screen, so it is cleared before each test and screens are stopped after it.
 * Helpers use waitFor because rows and lookups fill after the screens start.
 */
package com.example.app15

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.app15.data.WatchedEpisodesManager
import com.example.app15.ui.EmbedPlayerActivity
import com.example.app15.utils.EpisodeDataManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// A phone-sized screen: the default 470dp leaves the seasons list no height under the show's header.
@Config(qualifiers = "h800dp")
@RunWith(RobolectricTestRunner::class)
class EpisodePlayerActivityTest {

    /**
     * Runs after each test so screens started here do not keep running into the next one.
     */
    @After
    fun stopScreens() = stopScreensLeftRunning()

    /**
     * EpisodeDataManager is shared process state, and clearing it keeps episodes left by one test
     * out of the next.
     */
    @Before
    fun clearEpisodes() = EpisodeDataManager.clear()

    /** Bosque de Niebla 1x1 tapped in its episode list, once the season's prefetch has filled 1x3. */
    private fun startPlayer(): EpisodePlayerActivity {
        // Row 0 is 1x1, and the tap records the player intent on the episode screen instead of
        // starting it.
        val (episodes, rv) = startEpisodes(openBosqueSeason("1"))
        rv.getChildAt(0).performClick()
        // The first test taps next twice, reaching 1x3, so waiting here keeps it from getting
        // there before 1x3's links are in.
        waitFor("prefetch") { EpisodeDataManager.getAllEpisodes()[2].repeatable_fields.isNotEmpty() }
        // The player is built from the very intent the episode screen started, so it gets the same
        // extras as in the app.
        return Robolectric.buildActivity(EpisodePlayerActivity::class.java, shadowOf(episodes).nextStartedActivity).setup().get()
    }

    private fun EpisodePlayerActivity.groups(): List<String> {
        val rv = findViewById<RecyclerView>(R.id.rvPlayers)
        // Waits until every group has a laid-out row so the titles read below are complete.
        waitFor("language groups") { rv.childCount == rv.adapter!!.itemCount }
        return rv.rowTitles(R.id.tvHeader)
    }

    /** Opens the language group [name] and taps play on its link [link]; returns the URL handed to the embedded player. */
    private fun EpisodePlayerActivity.play(name: String, link: Int): String {
        val rv = findViewById<RecyclerView>(R.id.rvPlayers)
        fun rows() = (0 until rv.childCount).map { rv.getChildAt(it) }.filter { it.findViewById<TextView>(R.id.tvHeader).text == name }
        // A group's link list counts as open only when it is visible and already holds link+1
        // rows; link 1, for example, needs two.
        fun links() = rows().map { it.findViewById<RecyclerView>(R.id.rvLanguageLinks) }.firstOrNull { it.visibility == View.VISIBLE && it.childCount > link }
        waitFor("group $name") { rows().isNotEmpty() }
        // The header is tapped only when no open list is found, since the group may already be
        // open from an earlier play call, as in playRewritesTheUrlByHost.
        if (links() == null) rows().first().performClick()
        waitFor("links of $name") { links() != null }
        links()!!.getChildAt(link).findViewById<View>(R.id.btnPlay).performClick()
        // nextStartedActivity consumes the recorded intent, so each call sees only the one this
        // tap started.
        val started = shadowOf(this).nextStartedActivity
        assertEquals(EmbedPlayerActivity::class.java.name, started.component!!.className)
        return started.getStringExtra("extra_url")!!
    }

    @Test
    fun t8_linksByLanguagePlayPreviousNextMarkWatchedAndBack() {
        val player = startPlayer()
        // 1x1's StreamTape link is left out.
        assertEquals(listOf("Latino", "Español", "Inglés"), player.groups())
        assertEquals("https://streamhub.example/g/verr.php?url=bdn101c", player.play("Español", 0))

        // Next changes the title and groups to 1x2 within the same screen, with no new activity.
        player.findViewById<View>(R.id.btnNextEpisode).performClick()
        val title = player.findViewById<TextView>(R.id.tvEpisodeTitle)
        assertEquals("La niebla", title.text.toString())
        assertEquals(listOf("Latino", "Coreano"), player.groups())
        // Marking updates the stored state and the button text at once, so no wait is needed.
        player.findViewById<View>(R.id.btnMarkWatched).performClick()
        assertTrue(WatchedEpisodesManager(RuntimeEnvironment.getApplication()).isEpisodeWatched(5002, 4001))
        assertEquals("Episodio Ya Visto", player.findViewById<TextView>(R.id.tvMarkWatchedText).text.toString())
        // 1x3 plays with the links ModoCinePlus gave it.
        player.findViewById<View>(R.id.btnNextEpisode).performClick()
        assertEquals(listOf("Latino"), player.groups())
        player.findViewById<View>(R.id.btnPreviousEpisode).performClick()
        assertEquals("La niebla", title.text.toString())

        // Back starts the episode list again, flagged with returningFromPlayer, instead of only
        // finishing.
        player.onBackPressed()
        val episodesIntent = shadowOf(player).nextStartedActivity
        assertTrue(episodesIntent.getBooleanExtra("returningFromPlayer", false))
        val (episodes, rv) = startEpisodes(episodesIntent)
        // All four rows of season 1 are listed again.
        assertEquals(4, rv.childCount)
        episodes.onBackPressed()
        val seasons = shadowOf(episodes).nextStartedActivity
        assertEquals(SeasonsActivity::class.java.name, seasons.component!!.className)
        // The seasons screen gets the show back through its showId and showTitle extras.
        assertEquals("800001", seasons.getStringExtra("showId"))
        assertEquals("Bosque de Niebla", seasons.getStringExtra("showTitle"))
    }

    @Test
    fun playRewritesTheUrlByHost() {
        val player = startPlayer()
        // Two links of one group give two wrappers. The first passes a bare code, while the second
        // passes a full URL, percent-encoded.
        assertEquals("https://streamhub.example/g/verrr.php?url=bdn101a", player.play("Latino", 0))
        assertEquals("https://streamhub.example/g/ver.php?url=https%3A%2F%2Fstreamwish.to%2Fe%2Fbdn101b", player.play("Latino", 1))
    }

    @Test
    fun previousIsOffWhenTheEpisodesAreGone() {
        // An episode opened at index 2, the process restored since: the episode list is empty.
        val intent = android.content.Intent(RuntimeEnvironment.getApplication(), EpisodePlayerActivity::class.java)
            .putExtra("episodeTitle", "Sin salida").putExtra("currentEpisodeIndex", 2)
        val previous = Robolectric.buildActivity(EpisodePlayerActivity::class.java, intent).setup().get()
            .findViewById<View>(R.id.btnPreviousEpisode)
        assertFalse(previous.isEnabled)
        // The click on the disabled button must not throw; the test makes no further assertion.
        previous.performClick()
    }
}
