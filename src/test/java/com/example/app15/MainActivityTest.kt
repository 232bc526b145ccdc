/*
 * Exercises the start screen's sequence: version check, optional or forced update dialog,
 * disclaimer, image slider and menu. Acceptance is stored in the AppPrefs shared preferences under
 * disclaimer_shown and app_version, and accepted() seeds those values to skip or re-trigger the
 * disclaimer. Dialogs are found by a view they contain, since several can be shown in one test.
 * VersionManager is pointed at different base URLs to get an optional update, a forced update, or
 * a check that never returns.
 */
package com.example.app15

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.example.app15.utils.VersionManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.InetAddress
import java.net.ServerSocket
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @After
    fun stopScreens() = stopScreensLeftRunning()

    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("AppPrefs", Context.MODE_PRIVATE)

    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Returns the last showing dialog that holds the given view, or null while none does, which
     * the wait loops poll on.
     */
    private fun dialogWith(id: Int): Dialog? =
        ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(id) != null }

    private fun accepted(version: Int) =
        prefs.edit().putBoolean("disclaimer_shown", true).putInt("app_version", version).commit()

    /**
     * The menu counts as ready once its first button has a click listener.
     */
    private fun menuReady(main: MainActivity) = main.findViewById<View>(R.id.btnEntretenimiento).hasOnClickListeners()

    @Test
    fun optionalUpdateClosedGoesOnForcedOneDoesNot() {
        // The base URL decides which update answer the check receives; this one gives an optional
        // update.
        VersionManager.getInstance().initialize("http://media-catalog.example/optional/")
        start()
        waitFor("optional update dialog") { dialogWith(R.id.btnUpdateNow) != null }
        // Cancelling the optional update lets startup go on to the disclaimer.
        dialogWith(R.id.btnUpdateNow)!!.cancel()
        waitFor("disclaimer") { dialogWith(R.id.btnEnter) != null }
        dialogWith(R.id.btnEnter)!!.dismiss()

        VersionManager.getInstance().initialize("http://media-catalog.example/forced/")
        start()
        waitFor("forced update dialog") { dialogWith(R.id.btnUpdateNow) != null }
        // A full second with no disclaimer shows that the forced update holds startup at its
        // dialog.
        settle(1_000)
        assertNull(dialogWith(R.id.btnEnter))
    }

    @Test
    fun closedWhileTheCheckRunsShowsNothingLater() {
        // A server that takes the connection and never answers keeps the check running until the
        // activity is gone; closing it then ends the check with an error.
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { silent ->
            VersionManager.getInstance().initialize("http://127.0.0.1:${silent.localPort}/")
            // The activity runs through destroy while the check is still waiting, and the socket
            // closes when use ends.
            Robolectric.buildActivity(MainActivity::class.java).setup().pause().stop().destroy()
        }
        settle(1_000)
        // No dialog of any kind appears once the check ends after the activity is gone.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty())
    }

    @Test
    fun disclaimerOnFirstRunAndNewVersion() {
        start()
        waitFor("disclaimer") { dialogWith(R.id.btnEnter) != null }
        dialogWith(R.id.btnEnter)!!.findViewById<View>(R.id.btnEnter).performClick()
        assertTrue(prefs.getBoolean("disclaimer_shown", false))
        // Accepting stores 5, the value accepted() uses to mean the current version.
        assertEquals(5, prefs.getInt("app_version", 0))
        waitFor("slider") { dialogWith(R.id.viewPager) != null }

        // Accepted by an older version: shown again; Exit closes the app.
        accepted(4)
        val again = start()
        waitFor("disclaimer again") { dialogWith(R.id.btnEnter) != null }
        dialogWith(R.id.btnEnter)!!.findViewById<View>(R.id.btnExit).performClick()
        assertTrue(again.isFinishing)
    }

    @Test
    fun sliderShowsTheImagesFoundThenTheMenu() {
        accepted(5)
        val main = start()
        waitFor("slider") { dialogWith(R.id.viewPager) != null }
        val slider = dialogWith(R.id.viewPager)!!
        val pager = slider.findViewById<ViewPager2>(R.id.viewPager)
        // The stub data holds two slider images.
        assertEquals(2, pager.adapter!!.itemCount)
        slider.findViewById<View>(R.id.btnNext).performClick()
        // A second Next on the last page stays at index 1, so paging stops at the end.
        slider.findViewById<View>(R.id.btnNext).performClick()
        assertEquals(1, pager.currentItem)
        slider.findViewById<View>(R.id.btnPrev).performClick()
        assertEquals(0, pager.currentItem)
        // Closing sets the menu once.
        var menusSet = 0
        // Each child added under the content root counts as a menu being set; a count above 1
        // would mean it was set twice.
        main.findViewById<ViewGroup>(android.R.id.content).setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View?, child: View?) { menusSet++ }
            override fun onChildViewRemoved(parent: View?, child: View?) {}
        })
        slider.findViewById<View>(R.id.btnClose).performClick()
        settle()
        assertFalse(slider.isShowing)
        assertEquals(1, menusSet)

        // Each menu button must start its own screen, and every pass consumes one started intent.
        for ((button, screen) in listOf(R.id.btnEntretenimiento to MoviesActivity::class.java,
                R.id.btnTvOnline to TvOnlineActivity::class.java, R.id.btnRadioOnline to LuchaLibreActivity::class.java)) {
            main.findViewById<View>(button).performClick()
            assertEquals(screen.name, shadowOf(main).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun noSliderImageGoesStraightToTheMenu() {
        accepted(5)
        // The old stubs.data value is restored in finally so later tests see the normal data even
        // if this one fails.
        val data = System.getProperty("stubs.data")
        // An empty directory has no slider images, so startup skips the slider.
        System.setProperty("stubs.data", Files.createTempDirectory("none").toString())
        try {
            val main = start()
            waitFor("menu") { menuReady(main) }
            assertNull(dialogWith(R.id.viewPager))
        } finally {
            System.setProperty("stubs.data", data)
        }
    }
}
