/*
 * Replaces the executor of OkHttp's Dispatcher for tests that register this shadow, so a call
 * queued during a tap starts only when the main looper next runs.
 */
package com.example.app15

import android.os.Handler
import android.os.Looper
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.concurrent.ExecutorService
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * On a device a request is answered long after the main thread's turn ends, so a coroutine that
 * awaits it is suspended by then. Against the local stand-in the answer can come first, and the
 * whole load then runs inside the tap. This starts each of OkHttp's calls only once the main looper
 * runs again, for the tests that act while a request is in flight.
 */
@Implements(className = "okhttp3.Dispatcher", isInAndroidSdk = false)
class ShadowOkHttpDispatcher {
    /**
     * The pool has no core threads, no thread limit and a 60 s idle time, and its SynchronousQueue
     * hands each task straight to a thread.
     */
    private val calls = object : ThreadPoolExecutor(0, Int.MAX_VALUE, 60, TimeUnit.SECONDS, SynchronousQueue()) {
        override fun execute(command: Runnable) {
            // Posting defers the real execute to a later looper turn; the call itself still runs
            // on a pool thread.
            Handler(Looper.getMainLooper()).post { super.execute(command) }
        }
    }

    @Implementation
    fun executorService(): ExecutorService = calls
}
