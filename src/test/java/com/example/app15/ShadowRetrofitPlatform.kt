/*
 * Makes Retrofit's default callback executor post to the main looper, so enqueue callbacks run on
 * the main thread and only when a test turns the looper.
 */
package com.example.app15

import android.os.Handler
import android.os.Looper
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.concurrent.Executor

/**
 * Retrofit 2.9 takes its Android platform (callbacks posted to the main looper) only when
 * java.vm.name is "Dalvik"; on the JVM its enqueue callbacks would run on OkHttp's threads and touch
 * views from there. This gives Retrofit the main-thread executor it has on a device. Registered for
 * every test in robolectric.properties.
 */
@Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
class ShadowRetrofitPlatform {
    /**
     * Each task is posted on its own and runs on the next looper turn.
     */
    @Implementation
    fun defaultCallbackExecutor(): Executor = Executor { Handler(Looper.getMainLooper()).post(it) }
}
