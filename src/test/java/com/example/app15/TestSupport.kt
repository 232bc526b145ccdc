/*
 * Shared helpers for the Robolectric tests: waitFor polls a condition while advancing the main
 * looper, and stopScreensLeftRunning pauses and then stops every screen still running at the end
 * of a test.
 */
package com.example.app15

import android.os.Looper
import androidx.test.platform.app.InstrumentationRegistry
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Runs the main looper until [condition] holds: network calls on IO threads and the callbacks they
 * post need real time as well as looper turns. Never runs the looper "to the end" (some screens
 * re-post work forever).
 */
fun waitFor(what: String, timeoutMs: Long = 10_000, condition: () -> Boolean) {
    // The deadline uses wall-clock time, because answers come from real threads that the looper's
    // own clock does not move.
    val deadline = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < deadline) {
        // 50 ms of looper time per round runs posted callbacks and lets short delayed tasks fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (condition()) return
        // The sleep gives IO threads real time to answer before the next round.
        Thread.sleep(20)
    }
    fail("Timed out waiting for $what")
}

/**
 * Stops the screens a test leaves running. App sets Glide up again for each test, which shuts the
 * old Glide's executors down: a late answer to a screen still running would bind its rows in a
 * later test through them and fail it. A stopped screen's Glide only queues its loads.
 */
fun stopScreensLeftRunning() {
    val instrumentation = InstrumentationRegistry.getInstrumentation()
    val monitor = ActivityLifecycleMonitorRegistry.getInstance()
    // Pause must come before stop; the list is copied first because pausing moves each activity
    // out of this stage while it is being walked.
    monitor.getActivitiesInStage(Stage.RESUMED).toList().forEach { instrumentation.callActivityOnPause(it) }
    // Read after the first loop, so it also holds the screens just paused.
    monitor.getActivitiesInStage(Stage.PAUSED).toList().forEach { instrumentation.callActivityOnStop(it) }
}
