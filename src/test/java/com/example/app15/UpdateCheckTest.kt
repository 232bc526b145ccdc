/*
 * Tests VersionManager's update check against documents at several base URLs, and the dialog
 * UpdateDialogManager builds from the result. check() points the shared VersionManager instance at
 * a base URL and returns the check's result directly, so every later call in the same test uses
 * that base. showDialog hosts the dialog for an optional or forced update on a bare
 * AppCompatActivity, taps Update now and verifies the download intent. The tests then look at
 * whether the dialog stays and how often the way-on callback ran.
 */
package com.example.app15

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.example.app15.models.UpdateResponse
import com.example.app15.utils.UpdateCheckResult
import com.example.app15.utils.UpdateDialogManager
import com.example.app15.utils.VersionManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The update document from the stand-in, then the dialog it leads to. */
@RunWith(RobolectricTestRunner::class)
class UpdateCheckTest {

    @After
    fun stopScreens() = stopScreensLeftRunning()

    /**
     * The application is the context for checks that need no screen.
     */
    private val app = RuntimeEnvironment.getApplication()

    private fun check(base: String): UpdateCheckResult {
        // initialize changes the base of the process-wide instance, so it stays in effect for
        // later calls in the test.
        VersionManager.getInstance().initialize(base)
        return VersionManager.getInstance().checkForUpdate(app)
    }

    @Test
    fun updateCheckThroughTheStandIn() {
        // App.onCreate points it at the server's own document: 4.0.1 is installed.
        assertEquals("4.0.1", VersionManager.getInstance().getCurrentVersion(app))
        // Without check(), the base set at startup is used, and its document names the installed
        // version, so the result is UpToDate.
        assertEquals(UpdateCheckResult.UpToDate, VersionManager.getInstance().checkForUpdate(app))
        // The cast fails the test if the result is of another kind.
        val optional = check("http://media-catalog.example/optional/") as UpdateCheckResult.UpdateAvailable
        assertEquals("4.1.0", optional.updateInfo.latestVersion)
        assertFalse(optional.updateInfo.forceUpdate)
        val forced = check("http://media-catalog.example/forced/") as UpdateCheckResult.ForceUpdateRequired
        assertTrue(forced.updateInfo.forceUpdate)
        // Below min_required_version forces the update although force_update is false.
        val belowMinimum = check("http://media-catalog.example/min-required") as UpdateCheckResult.ForceUpdateRequired
        assertTrue(belowMinimum.updateInfo.forceUpdate)
        // An unreachable host gives an Error result instead of an exception.
        assertTrue(check("http://unreachable.example/") is UpdateCheckResult.Error)
    }

    private fun showDialog(base: String, onWayOn: () -> Unit): android.app.Dialog {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Only update results carry updateInfo; any other result fails the test with the result in
        // the message.
        val info = when (val result = check(base)) {
            is UpdateCheckResult.UpdateAvailable -> result.updateInfo
            is UpdateCheckResult.ForceUpdateRequired -> result.updateInfo
            else -> throw AssertionError(result.toString())
        }
        UpdateDialogManager.showUpdateDialog(activity, info, VersionManager.getInstance().getCurrentVersion(activity), onWayOn)
        val dialog = ShadowDialog.getLatestDialog()
        // The installed version is shown with a "v" prefix.
        assertEquals("v4.0.1", dialog.findViewById<TextView>(R.id.tvCurrentVersion).text)
        dialog.findViewById<View>(R.id.btnUpdateNow).performClick()
        // Runs the work posted by the click before the started intent is read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val download = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, download.action)
        // The download opens as a VIEW intent on the document's downloadUrl.
        assertEquals(info.downloadUrl, download.dataString)
        return dialog
    }

    @Test
    fun optionalUpdateOpensTheDownloadAndGoesOnOnce() {
        var wayOn = 0
        val dialog = showDialog("http://media-catalog.example/optional/") { wayOn++ }
        // An optional update dismisses itself after opening the download and calls onWayOn exactly
        // once.
        assertFalse(dialog.isShowing)
        assertEquals(1, wayOn)
    }

    @Test
    fun forcedUpdateHasNoWayOn() {
        var wayOn = 0
        val dialog = showDialog("http://media-catalog.example/min-required/") { wayOn++ }
        // A forced update stays showing, cannot be cancelled, ignores back and never calls
        // onWayOn.
        assertTrue(dialog.isShowing)
        assertFalse(shadowOf(dialog).isCancelable)
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)
        assertEquals(0, wayOn)
    }
}
