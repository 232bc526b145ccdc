/*
 * Drives three live-streaming WebView screens through one shared scenario, feeding their
 * WebViewClient hand-built requests and errors instead of network traffic. checkLivePage checks
 * the first URL and the script injection, then link routing, the chat dialog, the load-error
 * dialog with retry, and the rotate and back sequence. It returns the activity so each test can
 * add its own checks: ad interception for TV and the JavaScript bridge for football. The steps run
 * in order because later ones rely on earlier state, such as the page having finished before a
 * resource error is ignored.
 */
package com.example.app15

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.example.app15.ui.EmbedPlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Stub request in which only the URL and the main-frame flag vary; callers pass false to imitate a
 * sub-resource fetch such as a script.
 */
private fun webRequest(url: String, mainFrame: Boolean = true) = object : WebResourceRequest {
    override fun getUrl(): Uri = Uri.parse(url)
    override fun isForMainFrame() = mainFrame
    override fun isRedirect() = false
    override fun hasGesture() = true
    override fun getMethod() = "GET"
    override fun getRequestHeaders() = emptyMap<String, String>()
}

/**
 * DNS-failure error used both for the main-page failure that shows the dialog and for the later
 * failure that must be ignored.
 */
private val hostLookupError = object : WebResourceError() {
    override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
    override fun getDescription(): CharSequence = "net::ERR_NAME_NOT_RESOLVED"
}

/** The three live pages share one flow: load, video link, blocking, chat, load error, rotate, back. */
@RunWith(RobolectricTestRunner::class)
class LivePagesTest {

    /**
     * inSite may be null to skip the in-site check. blocked must be swallowed without starting
     * anything, and landscapeVideo marks screens that turn landscape when a video opens.
     */
    private fun <T : Activity> checkLivePage(cls: Class<T>, page: String, video: String, inSite: String?,
                                             blocked: String, chat: String, landscapeVideo: Boolean = false): T {
        val activity = Robolectric.buildActivity(cls).setup().get()
        val webView = activity.findViewById<WebView>(R.id.webView)
        val web = shadowOf(webView)
        assertEquals(page, web.lastLoadedUrl)
        val client = web.webViewClient
        // The video interceptor goes into the page once it has loaded, not into the document before it.
        assertNull(web.lastEvaluatedJavascript)
        client.onPageFinished(webView, page)
        assertNotNull(web.lastEvaluatedJavascript)

        // A video link opens the embedded player with the URL.
        assertTrue(client.shouldOverrideUrlLoading(webView, webRequest(video)))
        // nextStartedActivity consumes the recorded intent, so the null check after the blocked
        // URL sees only what that URL started.
        val player = shadowOf(activity).nextStartedActivity
        assertEquals(EmbedPlayerActivity::class.java.name, player.component?.className)
        assertEquals(video, player.getStringExtra("extra_url"))
        if (landscapeVideo) { // turned to landscape for the video: back from the player, header and Back follow it
            assertEquals(View.GONE, activity.findViewById<View>(R.id.headerContainer).visibility)
            activity.findViewById<View>(R.id.btnBack).performClick()
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
        }
        // Other hosts are blocked; the site's own pages load in place.
        assertTrue(client.shouldOverrideUrlLoading(webView, webRequest(blocked)))
        assertNull(shadowOf(activity).nextStartedActivity)
        // False leaves the WebView to load the URL itself.
        if (inSite != null) assertFalse(client.shouldOverrideUrlLoading(webView, webRequest(inSite)))

        // Chat dialog loads the chat page and closes.
        activity.findViewById<View>(R.id.fabChat).performClick()
        val chatDialog = ShadowDialog.getLatestDialog()
        // The chat dialog holds its own WebView, separate from the page's.
        assertEquals(chat, shadowOf(chatDialog.findViewById<WebView>(R.id.webViewChat)).lastLoadedUrl)
        chatDialog.findViewById<View>(R.id.btnClose).performClick()
        assertFalse(chatDialog.isShowing)

        // The main page failing before it loads shows the dialog; retry loads the page again.
        client.onPageStarted(webView, page, null)
        client.onReceivedError(webView, webRequest(page), hostLookupError)
        val error = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(error.isShowing)
        // Loading a blank page first means the later assertion can only pass if Retry loads the
        // page afresh.
        webView.loadUrl("about:blank")
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs whatever Retry posted to the main thread before the loaded URL is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(page, web.lastLoadedUrl)
        // Once the page has loaded, a failing resource shows nothing.
        client.onPageFinished(webView, page)
        client.onReceivedError(webView, webRequest(page), hostLookupError)
        // The same dialog is still the latest, so no new one was created.
        assertTrue(ShadowDialog.getLatestDialog() === error)

        // Rotate hides the header; back returns to portrait, then goes back in the page, then leaves.
        val header = activity.findViewById<View>(R.id.headerContainer)
        activity.findViewById<View>(R.id.btnRotate).performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.requestedOrientation)
        assertEquals(View.GONE, header.visibility)
        // The rotate button's label changes while in landscape.
        assertEquals("Salir", activity.findViewById<TextView>(R.id.tvRotateText).text)
        activity.findViewById<View>(R.id.btnBack).performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
        assertEquals(View.VISIBLE, header.visibility)
        // setCanGoBack drives the shadow's history. The second Back calls goBack exactly once, and
        // the third, with no history left, finishes the activity.
        web.setCanGoBack(true)
        activity.findViewById<View>(R.id.btnBack).performClick()
        assertEquals(1, web.goBackInvocations)
        web.setCanGoBack(false)
        activity.findViewById<View>(R.id.btnBack).performClick()
        assertTrue(activity.isFinishing)
        return activity
    }

    @Test
    fun tvOnline() {
        val activity = checkLivePage(TvOnlineActivity::class.java, "https://channelhub.example/tv/channels.php",
            "https://channelhub.example/e/ver.php?id=7", "https://www.channelhub.example/tv/deportes.php",
            "https://other.example/", "https://chatroom.example/chat.html")
        // Ad hosts get an empty answer; the site's resources load.
        val client = shadowOf(activity.findViewById<WebView>(R.id.webView)).webViewClient
        // An ad host gets a response with an empty stream, so the first read returns -1.
        val ad = client.shouldInterceptRequest(null, webRequest("https://ad.doubleclick.net/x.js", false))
        assertEquals(-1, ad!!.data.read())
        // Non-null: this tracker host is also answered by the client and not fetched.
        assertNotNull(client.shouldInterceptRequest(null, webRequest("https://track.example/p", false)))
        // Null lets the WebView fetch the site's own resource normally.
        assertNull(client.shouldInterceptRequest(null, webRequest("https://channelhub.example/tv/app.js", false)))
    }

    @Test
    fun luchaLibre() {
        checkLivePage(LuchaLibreActivity::class.java,
            "https://moviesite.example/agenda/wwe.php?url=https://wrestling-blog.example/p/repe.html",
            "https://streamwish.to/e/abc", "https://moviesite.example/agenda/aew.php",
            "https://wrestling-blog.example/p/other.html", "https://chatsite.example/chat.html")
    }

    @Test
    fun futbolOnlineStartedDirectly() {
        val activity = checkLivePage(FutbolOnlineActivity::class.java, "https://librefutboltv.su/agenda/",
            "https://librefutboltv.su/partido/final", "https://librefutboltv.su/agenda/", "https://other.example/",
            "https://chatsite.example/chat.html", landscapeVideo = true)
        // The page's script reaches the player through the "Android" bridge, http(s) URLs only.
        val bridge = shadowOf(activity.findViewById<WebView>(R.id.webView)).getJavascriptInterface("Android")
        // Reflection calls the bridge method the way the page's script would, whatever its Kotlin
        // visibility.
        val onVideo = bridge.javaClass.getMethod("onVideoDetected", String::class.java).apply { isAccessible = true }
        // A blob URL is not http(s), so it starts nothing.
        onVideo.invoke(bridge, "blob:https://librefutboltv.su/1")
        assertNull(shadowOf(activity).nextStartedActivity)
        onVideo.invoke(bridge, "https://vide0.net/e/9")
        // Runs the main looper so any launch the bridge posted happens before the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("https://vide0.net/e/9", shadowOf(activity).nextStartedActivity.getStringExtra("extra_url"))
    }
}
