/*
 * Checks the embedded player activity and the cast helper. The player tests pass extra_url and
 * extra_title in the intent. They inspect what the WebView loaded and how its chrome client
 * answers camera, microphone and location requests, and that a missing URL toasts and finishes.
 * The cast tests set the shadow package manager to three states: caster absent, installed with no
 * launcher, or installed with one. castVideoToChromecast must then open the store page, show the
 * instruction dialog, or copy the URL and start the app.
 */
package com.example.app15

import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.net.Uri
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.example.app15.ui.EmbedPlayerActivity
import com.example.app15.utils.WebVideoCasterManager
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
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PlayerAndCastTest {
    /**
     * The caster package is used to install fakes and to build the expected store URL.
     */
    private val caster = "com.instantbits.cast.webvideo"

    @Test
    fun embedPlayerLoadsTheUrlAndCloses() {
        val intent = Intent(RuntimeEnvironment.getApplication(), EmbedPlayerActivity::class.java)
            .putExtra("extra_url", "https://streamwish.to/e/abc").putExtra("extra_title", "TV Online")
        val activity = Robolectric.buildActivity(EmbedPlayerActivity::class.java, intent).setup().get()
        assertEquals("https://streamwish.to/e/abc",
            shadowOf(activity.findViewById<WebView>(R.id.webViewPlayer)).lastLoadedUrl)
        activity.findViewById<View>(R.id.btnClose).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun embedPlayerDoesNotGrantWhatThePageAsks() {
        val intent = Intent(RuntimeEnvironment.getApplication(), EmbedPlayerActivity::class.java)
            .putExtra("extra_url", "https://streamwish.to/e/abc")
        val activity = Robolectric.buildActivity(EmbedPlayerActivity::class.java, intent).setup().get()
        val chrome = shadowOf(activity.findViewById<WebView>(R.id.webViewPlayer)).webChromeClient
        var granted: Array<String>? = null
        chrome.onPermissionRequest(object : PermissionRequest() {
            override fun getOrigin(): Uri = Uri.parse("https://streamwish.to/")
            override fun getResources() = arrayOf(RESOURCE_VIDEO_CAPTURE, RESOURCE_AUDIO_CAPTURE)
            override fun grant(resources: Array<String>?) { granted = resources }
            override fun deny() {}
        })
        // granted stays null, so neither resource was granted, whatever deny did.
        assertNull(granted)
        var allowed: Boolean? = null
        chrome.onGeolocationPermissionsShowPrompt("https://streamwish.to/",
            GeolocationPermissions.Callback { _, allow, _ -> allowed = allow })
        // False, not null: the callback was called and it refused.
        assertEquals(false, allowed)
    }

    @Test
    fun embedPlayerWithoutUrlToastsAndFinishes() {
        // Started with no intent, so there is no extra_url.
        val activity = Robolectric.buildActivity(EmbedPlayerActivity::class.java).setup().get()
        assertEquals("URL no válida", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun castWithoutTheAppOpensTheStorePage() {
        // A plain AppCompatActivity serves as the context the cast helper needs.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        WebVideoCasterManager.castVideoToChromecast(activity, "https://voe.sx/e/1", "Película")
        assertEquals("https://play.google.com/store/apps/details?id=$caster",
            shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun castWithTheAppButNoLauncherShowsTheInstructions() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Installing only a PackageInfo leaves the app with no launcher activity.
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = caster })
        WebVideoCasterManager.castVideoToChromecast(activity, "https://voe.sx/e/1", "Película")
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Título: Película", dialog.findViewById<TextView>(R.id.tvVideoTitle).text)
        // The URL line puts a service label before the URL and ends it with an ellipsis.
        assertEquals("URL: Voe - https://voe.sx/e/1...", dialog.findViewById<TextView>(R.id.tvVideoUrl).text)
        // Opening still finds no launcher: the store page instead.
        dialog.findViewById<View>(R.id.btnOpenWebVideoCaster).performClick()
        assertFalse(dialog.isShowing)
        assertEquals("https://play.google.com/store/apps/details?id=$caster",
            shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun castWithTheAppCopiesTheUrlAndOpensIt() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val pm = shadowOf(activity.packageManager)
        pm.installPackage(PackageInfo().apply { packageName = caster })
        val launcher = ComponentName(caster, "$caster.MainActivity")
        // Registering a MAIN/LAUNCHER filter makes the installed app launchable.
        pm.addActivityIfNotPresent(launcher)
        pm.addIntentFilterForActivity(launcher, IntentFilter(Intent.ACTION_MAIN).apply {
            addCategory(Intent.CATEGORY_LAUNCHER)
        })
        WebVideoCasterManager.castVideoToChromecast(activity, "https://voe.sx/e/1", "Película")
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clipboard holds the bare URL, without the title.
        assertEquals("https://voe.sx/e/1", clipboard.primaryClip!!.getItemAt(0).text)
        // The started intent targets the caster package.
        assertEquals(caster, shadowOf(activity).nextStartedActivity.component?.packageName)
    }
}
