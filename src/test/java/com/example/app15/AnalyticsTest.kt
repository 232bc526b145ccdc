/*
 * Robolectric tests that read the events recorded in
 * FirebaseAnalytics.getInstance(...).loggedEvents to check what the app logs.
 */
package com.example.app15

import com.example.app15.utils.AnalyticsManager
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {
    @Test
    fun appOpenReachesTheAnalyticsStandIn() {
        val app = RuntimeEnvironment.getApplication()
        // Nothing in this test logs APP_OPEN, so the event must come from the application starting
        // under Robolectric.
        assertTrue(FirebaseAnalytics.getInstance(app).loggedEvents.contains(FirebaseAnalytics.Event.APP_OPEN))
    }

    @Test
    fun videoPlayIsLoggedAsAPlayNotACheckout() {
        AnalyticsManager.logVideoPlay("Trailer", "7", "movie")
        val last = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).loggedEvents.last()
        // Only the prefix is checked, and the whole entry serves as the failure message, so the
        // rest of the logged text may vary.
        assertTrue(last, last.startsWith("video_play "))
    }
}
