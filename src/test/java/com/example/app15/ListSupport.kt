/*
 * Holds helpers shared by the Robolectric tests. settle advances the paused main looper in 50 ms
 * steps and sleeps between them so work on other threads can post back. row scrolls a RecyclerView
 * and settles before reading a laid-out row.
 */
package com.example.app15

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Lets [ms] of looper time pass, with real time for the IO threads: layouts and short loads finish. */
fun settle(ms: Long = 200) {
    // Integer division: 200 ms gives four steps, and anything under 50 gives none.
    repeat((ms / 50).toInt()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(20)
    }
}

fun RecyclerView.rows(): Int = adapter?.itemCount ?: 0

/** Row [position], scrolled to and laid out. */
fun RecyclerView.row(position: Int): View {
    scrollToPosition(position)
    settle()
    return findViewHolderForAdapterPosition(position)!!.itemView
}
