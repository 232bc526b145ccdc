/*
 * Prints the visible text of MainActivity and of every dialog still showing, once the output has
 * stopped changing. Each pass calls settle(100), collects texts from each window's view tree and
 * compares the joined snapshot with the last one.
 */
package com.example.app15

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * The app's host on the JVM: starts MainActivity under Robolectric against the stand-in server and,
 * once the screen has stopped changing, prints what it shows. Left out of the test run (pom.xml);
 * run it with `mvn -B -q test -Dtest=AppHost`.
 */
@RunWith(RobolectricTestRunner::class)
class AppHost {
    @Test
    fun run() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var shown = ""
        var since = System.currentTimeMillis()
        // since is reset on every change, so the loop ends only after 3 s of identical output; a
        // screen that keeps changing keeps it running.
        while (System.currentTimeMillis() - since < 3_000) {
            settle(100)
            val windows = listOf("MainActivity" to main.window.decorView) +
                ShadowDialog.getShownDialogs().filter { it.isShowing }.map { "Dialog" to it.window!!.decorView }
            val now = windows.joinToString("\n") { (name, view) -> "[$name]\n" + texts(view).joinToString("\n") }
            if (now != shown) {
                shown = now
                since = System.currentTimeMillis()
            }
        }
        println(shown)
    }

    private fun texts(view: View): List<String> = when {
        // isShown is checked first, so a hidden parent hides its whole subtree.
        !view.isShown -> emptyList()
        // An empty TextView, such as an unfilled EditText, falls back to its hint; blank results
        // are dropped.
        view is TextView -> listOf(view.text.ifEmpty { view.hint ?: "" }.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
