/*
 * Checks how MovieDetailActivity combines the site's movie record with TMDB data: title, views,
 * rating, year, duration, genres, language flags, watch providers, actors, the trailer and the
 * stream links dialog. open() reads the movie JSON over HTTP, parses it with Gson and passes it
 * back as JSON under the movie extra, so the screen then makes its own TMDB and site calls. Every
 * assertion on data from those calls is preceded by a waitFor. Ids 1001 to 1006 each set up a
 * different case, from full data to no providers, no links, no slug and a TMDB 404.
 */
package com.example.app15.ui

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.app15.R
import com.example.app15.data.Movie
import com.example.app15.stopScreensLeftRunning
import com.example.app15.waitFor
import com.google.gson.Gson
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MovieDetailActivityTest {

    @After
    fun stopScreens() = stopScreensLeftRunning()

    /** Opens the detail as the grid does: the site's movie as Gson JSON under "movie". */
    private fun open(id: Int): MovieDetailActivity {
        // A blocking read on the test thread, done before the screen exists.
        val movie = Gson().fromJson(URL("https://pelixplay.com/wp-json/wp/v2/movies/$id").readText(), Movie::class.java)
        val intent = Intent(RuntimeEnvironment.getApplication(), MovieDetailActivity::class.java)
            .putExtra("movie", Gson().toJson(movie))
        return Robolectric.buildActivity(MovieDetailActivity::class.java, intent).setup().get()
    }

    private fun MovieDetailActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun MovieDetailActivity.count(id: Int) = findViewById<LinearLayout>(id).childCount
    private fun MovieDetailActivity.visibility(id: Int) = findViewById<View>(id).visibility
    /**
     * Null while the item at [position] is not bound, which is what the waits poll for.
     */
    private fun RecyclerView.holder(position: Int) = findViewHolderForAdapterPosition(position)?.itemView

    @Test
    fun detailShowsTmdbFieldsGenresFlagsProvidersActorsAndTrailer() {
        val a = open(1001)
        val genres = a.findViewById<RecyclerView>(R.id.rvGenres)
        val actors = a.findViewById<RecyclerView>(R.id.rvActors)
        // Genres, actors, providers and language flags fill in at different times, so all four are
        // awaited together.
        waitFor("TMDB and site data") {
            genres.adapter!!.itemCount > 0 && actors.adapter!!.itemCount > 0 &&
                a.count(R.id.llPlatforms) > 0 && a.count(R.id.llLanguages) > 0
        }
        assertEquals("El Último Faro", a.text(R.id.tvMovieTitle))
        assertEquals("Sinopsis de El Último Faro.", a.text(R.id.tvMovieDescription))
        assertEquals("1137 vistas", a.text(R.id.tvViews))
        assertEquals("IMDB 5.8", a.text(R.id.tvImdbRating))
        assertEquals("2001", a.text(R.id.tvYear))
        assertEquals("2h 8min", a.text(R.id.tvDuration))
        // TMDB's "Aventura" and the site's genre 102 "Aventura" make one chip
        assertEquals(1, genres.adapter!!.itemCount)
        assertEquals(4, a.count(R.id.llLanguages))
        // MX only: flatrate 8 and 119, buy 2, rent 3 (2 again is skipped)
        assertEquals(4, a.count(R.id.llPlatforms))
        assertEquals(4, actors.adapter!!.itemCount)

        a.findViewById<View>(R.id.btnPlayTrailer).performClick()
        waitFor("trailer dialog") { ShadowDialog.getLatestDialog()?.findViewById<WebView>(R.id.webViewTrailer) != null }
        val webView = ShadowDialog.getLatestDialog().findViewById<WebView>(R.id.webViewTrailer)
        // The WebView loads the embed form of the trailer's key with autoplay on.
        assertEquals("https://www.youtube.com/embed/faroTrailer1?autoplay=1", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun providersComeFromUsWhenMexicoHasNoneAndHideWhenTmdbHasNoneOrFails() {
        val usOnly = open(1002)
        waitFor("US providers") { usOnly.count(R.id.llPlatforms) > 0 }
        // With no Mexican providers the US ones are shown and the section stays visible.
        assertEquals(View.VISIBLE, usOnly.visibility(R.id.platformsSection))

        val none = open(1003)
        // When TMDB lists no providers the section is hidden.
        waitFor("no providers") { none.visibility(R.id.platformsSection) == View.GONE }

        // TMDB answers 404: no rating, no providers, no actors, the site's genres only
        val missing = open(1006)
        val genres = missing.findViewById<RecyclerView>(R.id.rvGenres)
        waitFor("site genres") { genres.adapter!!.itemCount > 0 && missing.visibility(R.id.actorsSection) == View.GONE }
        // Two genres, both from the site, since TMDB gave none.
        assertEquals(2, genres.adapter!!.itemCount)
        assertEquals(View.GONE, missing.visibility(R.id.platformsSection))
        // The rating text is left empty rather than filled with a placeholder.
        assertEquals("", missing.text(R.id.tvImdbRating))
    }

    @Test
    @Config(qualifiers = "h1200dp") // room for all four language groups
    fun watchGroupsLinksByLanguageAndPlaysOrCastsTheRewrittenUrl() {
        val a = open(1001)
        // More details opens the stream links dialog, grouped by language.
        a.findViewById<View>(R.id.btnMoreDetails).performClick()
        waitFor("streams dialog") {
            // holder(3) being bound means all four groups are laid out, which needs the taller
            // screen set above.
            ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(R.id.rvStreamLinks)?.holder(3) != null
        }
        val groups = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rvStreamLinks)
        assertEquals(listOf("Latino", "Español", "Inglés", "Coreano"),
            (0..3).map { groups.holder(it)!!.findViewById<TextView>(R.id.tvLanguageTitle).text.toString() })
        // The count line under each group is its number of links.
        assertEquals("2 servidores disponibles", groups.holder(0)!!.findViewById<TextView>(R.id.tvServerCount).text.toString())

        // Tapping a group expands it into a nested list of its links, bound a turn later.
        groups.holder(0)!!.performClick()
        waitFor("Latino links") { groups.holder(0)?.findViewById<RecyclerView>(R.id.rvStreamLinks)?.holder(1) != null }
        val powVideo = groups.holder(0)!!.findViewById<RecyclerView>(R.id.rvStreamLinks).holder(0)!!

        powVideo.findViewById<View>(R.id.btnPlay).performClick()
        // Play starts EmbedPlayerActivity with the rewritten URL under extra_url, not the link's
        // raw address.
        val play = shadowOf(a).nextStartedActivity
        assertEquals(EmbedPlayerActivity::class.java.name, play.component!!.className)
        assertEquals("https://cinehub.example/g/verrr.php?url=faro01mx", play.getStringExtra("extra_url"))

        // No casting app here: the store page opens
        powVideo.findViewById<View>(R.id.btnChromecast).performClick()
        assertEquals("https://play.google.com/store/apps/details?id=com.instantbits.cast.webvideo", shadowOf(a).nextStartedActivity.dataString)
    }

    @Test
    fun watchWithoutLinksOrSlugShowsAToastAndNoFlags() {
        val noLinks = open(1004)
        noLinks.findViewById<View>(R.id.btnMoreDetails).performClick()
        // With no links a toast appears instead of the dialog, after the screen has looked for
        // them, so it is awaited.
        waitFor("no-links toast") { ShadowToast.getTextOfLatestToast() == "No se encontraron enlaces disponibles" }
        assertEquals(View.GONE, noLinks.visibility(R.id.languagesSection))

        val noSlug = open(1005)
        // Without a slug the language flags are hidden from the start.
        assertEquals(View.GONE, noSlug.visibility(R.id.languagesSection))
        noSlug.findViewById<View>(R.id.btnMoreDetails).performClick()
        // Without a slug the tap fails at once with a toast and no wait.
        assertEquals("Error: información de película incompleta", ShadowToast.getTextOfLatestToast())
    }
}
