package com.example.app15

import android.app.Activity
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KdramaNovelsActivityTest {
    private fun listsGenreAndSearchesLocally(screen: Class<out Activity>, term: String) {
        val activity = Robolectric.buildActivity(screen).setup().get()
        val grid = activity.findViewById<RecyclerView>(R.id.rvNovels)
        waitFor("list") { grid.rows() == 5 }
        val strip = activity.findViewById<RecyclerView>(R.id.rvCategoriesHorizontal)
        assertTrue(strip.row(if (screen == KdramaActivity::class.java) 2 else 3).isSelected)
        activity.findViewById<EditText>(R.id.etSearch).setText(term)
        waitFor("search") { grid.rows() == 1 }
    }

    @Test
    fun kdramasOfTheirGenreWithLocalSearch() = listsGenreAndSearchesLocally(KdramaActivity::class.java, "busan")

    @Test
    fun novelasOfTheirGenreWithLocalSearch() = listsGenreAndSearchesLocally(NovelsActivity::class.java, "hacienda")
}
