/*
 * Runs one shared check on the K-drama and novel screens. Each opens on its own genre with five
 * entries and its chip selected in the section strip. A typed term narrows the grid to one row,
 * and emptying the box restores all five with a load-complete toast whose text differs per screen.
 */
package com.example.app15

import android.app.Activity
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class KdramaNovelsActivityTest {

    @After
    fun stopScreens() = stopScreensLeftRunning()

    private fun listsGenreAndSearchesLocally(screen: Class<out Activity>, term: String, loaded: String) {
        val activity = Robolectric.buildActivity(screen).setup().get()
        val grid = activity.findViewById<RecyclerView>(R.id.rvNovels)
        waitFor("list") { grid.rows() == 5 }
        val strip = activity.findViewById<RecyclerView>(R.id.rvCategoriesHorizontal)
        // Position 2 is the K-drama chip and 3 the novels chip, the same order the movies screen's
        // strip uses.
        assertTrue(strip.row(if (screen == KdramaActivity::class.java) 2 else 3).isSelected)
        val search = activity.findViewById<EditText>(R.id.etSearch)
        search.setText(term)
        // The term matches exactly one of the five loaded entries, so one row remains.
        waitFor("search") { grid.rows() == 1 }
        // Emptying the box while a search still loads brings the whole list back, not that search.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        search.setText("")
        waitFor("whole list") { grid.rows() == 5 }
        // The latest toast must still be the full-load message, which says all five entries came
        // in one unpaginated load.
        assertEquals(loaded, ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun kdramasOfTheirGenreWithLocalSearch() = listsGenreAndSearchesLocally(KdramaActivity::class.java, "busan",
        "Todos los k-dramas cargados: 5 disponibles (sin paginación)")

    @Test
    fun novelasOfTheirGenreWithLocalSearch() = listsGenreAndSearchesLocally(NovelsActivity::class.java, "hacienda",
        "Todas las novelas cargadas: 5 disponibles (sin paginación)")
}
