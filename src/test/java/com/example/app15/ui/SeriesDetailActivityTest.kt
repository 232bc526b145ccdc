/*
 * Checks SeriesDetailActivity as opened from a favourite found by search: TMDB details, actors,
 * trailer, the default actors and toasts used when TMDB has nothing, and the extras passed on to
 * SeasonsActivity. start() sends tvShowId as an int and idtmdb and tvShowIds as strings, so a test
 * can leave idtmdb empty and watch the screen fall back to tvShowIds. Everything from TMDB arrives
 * asynchronously and is awaited before it is asserted. The last test calls a TMDB service built by
 * TmdbClient directly, outside any screen.
 */
package com.example.app15.ui

import android.content.Intent
import android.widget.TextView
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.example.app15.R
import com.example.app15.SeasonsActivity
import com.example.app15.network.TmdbApi
import com.example.app15.network.TmdbClient
import com.example.app15.stopScreensLeftRunning
import com.example.app15.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SeriesDetailActivityTest {

    @After
    fun stopScreens() = stopScreensLeftRunning()

    /** The extras FavoritesTvShowActivity sends for a favourite found by search. */
    private fun start(title: String, slug: String, idtmdb: String, ids: String, overview: String = "") =
        Robolectric.buildActivity(
            SeriesDetailActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), SeriesDetailActivity::class.java)
                .putExtra("tvShowId", ids.toInt())
                .putExtra("tvShowTitle", title)
                .putExtra("tvShowSlug", slug)
                .putExtra("tvShowIds", ids)
                .putExtra("idtmdb", idtmdb)
                .putExtra("tvShowImdbRating", "6.7")
                .putExtra("tvShowViews", "2311")
                .putExtra("overview", overview)
                .putExtra("fromFavorites", true)
                .putExtra("foundInSearch", true)
        ).setup().get()

    /**
     * Names of the actor rows currently attached; rows out of view are not counted.
     */
    private fun SeriesDetailActivity.actorNames(): List<String> {
        val rv = findViewById<RecyclerView>(R.id.rvActors)
        return (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.tvActorName).text.toString() }
    }

    @Test
    fun showsTmdbInfoActorsTrailerAndOpensTheSeasons() {
        val activity = start("Bosque de Niebla", "bosque-de-niebla", "800001", "800001")
        // The adapter count is set before the rows are laid out, so the row names are awaited
        // separately below.
        waitFor("actors") { activity.rvActors.adapter!!.itemCount == 3 }
        assertEquals("Bosque de Niebla", activity.findViewById<TextView>(R.id.tvTitle).text.toString())
        // Season and episode counts come from TMDB's details.
        assertEquals("Temporadas: 2", activity.findViewById<TextView>(R.id.tvSeasons).text.toString())
        assertEquals("Episodios: 16", activity.findViewById<TextView>(R.id.tvEpisodes).text.toString())
        // TMDB's status, the intent's 6.7 rating and its 2311 views, joined by " · " in that
        // order.
        assertEquals("Returning Series · ⭐ 6.7 · 2311 vistas", activity.findViewById<TextView>(R.id.tvStatus).text.toString())
        // TMDB's overview replaces the empty overview extra.
        assertEquals("Resumen de la serie Bosque de Niebla según TMDB.", activity.findViewById<TextView>(R.id.tvDescription).text.toString())
        waitFor("actor rows") { activity.actorNames().size == 3 }
        assertEquals(listOf("Elena Campos", "Raúl Herrera", "Iván Soto"), activity.actorNames())

        activity.findViewById<android.view.View>(R.id.btnWatchTrailer).performClick()
        waitFor("trailer dialog") { ShadowDialog.getLatestDialog()?.findViewById<WebView>(R.id.webViewTrailer) != null }
        val webView = ShadowDialog.getLatestDialog().findViewById<WebView>(R.id.webViewTrailer)
        assertEquals("https://www.youtube.com/embed/bosqueTrailer?autoplay=1", shadowOf(webView).lastLoadedUrl)

        activity.findViewById<android.view.View>(R.id.btnWatchEpisodes).performClick()
        val seasons = shadowOf(activity).nextStartedActivity
        assertEquals(SeasonsActivity::class.java.name, seasons.component!!.className)
        assertEquals("800001", seasons.getStringExtra("showId"))
        assertEquals("Bosque de Niebla", seasons.getStringExtra("showTitle"))
        // The backdrop is passed on at TMDB's w500 size.
        assertEquals("https://image.tmdb.org/t/p/w500/tvb1.jpg", seasons.getStringExtra("showBackdrop"))
        assertEquals("6.7", seasons.getStringExtra("showRating"))
        assertEquals("2016-01-11", seasons.getStringExtra("showFirstAirDate"))
        assertEquals("2024-11-01", seasons.getStringExtra("showLastAirDate"))
        assertEquals("Resumen de la serie Bosque de Niebla según TMDB.", seasons.getStringExtra("showContent"))
        // The link is built from the slug: bosque-de-niebla under /tvshows/.
        assertEquals("https://pelixplay.com/tvshows/bosque-de-niebla/", seasons.getStringExtra("showLink"))
    }

    @Test
    fun withoutCastOrVideosShowsDefaultActorsAndTheNoTrailerToast() {
        val activity = start("Las Hermanas Rivera", "las-hermanas-rivera", "800002", "800002")
        waitFor("default actors") { activity.actorNames().size == 3 }
        // With no cast, the three default names are shown.
        assertEquals(listOf("Actor Principal", "Actriz Principal", "Actor Secundario"), activity.actorNames())
        activity.findViewById<android.view.View>(R.id.btnWatchTrailer).performClick()
        // With no videos, the trailer button only shows a toast.
        waitFor("toast") { ShadowToast.getTextOfLatestToast() == "No se encontró trailer disponible" }
    }

    @Test
    fun emptyIdtmdbFallsBackToIdsAndAnIdTmdbLacksIsAConnectionError() {
        // idtmdb is empty, and the title and overview carry the entity &#038; and HTML tags.
        val found = start("Jardín &#038; Invierno", "jardin-de-invierno", "", "800004", "<p>Sinopsis de la serie Jardín &#038; Invierno.</p>\n")
        // One season shows that the details were fetched with 800004 from tvShowIds.
        waitFor("seasons count") { found.findViewById<TextView>(R.id.tvSeasons).text.toString() == "Temporadas: 1" }
        // The entity is decoded and the tags are stripped from the overview.
        assertEquals("Jardín & Invierno", found.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals("Sinopsis de la serie Jardín & Invierno.", found.findViewById<TextView>(R.id.tvDescription).text.toString())
        found.findViewById<android.view.View>(R.id.btnWatchEpisodes).performClick()
        // The seasons intent carries the id used in place of the empty idtmdb.
        assertEquals("800004", shadowOf(found).nextStartedActivity.getStringExtra("showId"))

        val unknown = start("Bosque de Niebla Oscuro", "bosque-de-niebla-oscuro", "800009", "800009")
        // TMDB has no show 800009, so the default actors appear and the trailer tap reports a
        // connection error.
        waitFor("default actors") { unknown.actorNames().firstOrNull() == "Actor Principal" }
        unknown.findViewById<android.view.View>(R.id.btnWatchTrailer).performClick()
        waitFor("toast") { ShadowToast.getTextOfLatestToast() == "Error de conexión con TMDB" }
    }

    @Test
    fun tmdbClientsServicesSendTheKey() {
        // execute() runs synchronously on the test thread; a 200 means the request carried a key
        // the server accepted.
        val details = TmdbClient.createService(TmdbApi::class.java).getTvShowDetails(800001).execute()
        assertEquals(200, details.code())
        assertEquals("Bosque de Niebla", details.body()!!.name)
    }
}
