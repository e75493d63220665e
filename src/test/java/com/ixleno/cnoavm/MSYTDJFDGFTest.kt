/*
 * Drives MSYTDJFDGF and a few single pages under Robolectric. It covers tab switching, how pages
 * are reused after the activity is recreated, the two back presses needed to exit, the storage
 * permission flow behind the home buttons, the send page hosted on its own, and the progress
 * dialog text. Each test moves the main looper forward by hand with idle. The click helper waits
 * past the double-click guard so that the next tap in the same test is not swallowed.
 * answerPermissions plays the part of the system permission screen by sending a result back to the
 * activity.
 */
package com.ixleno.cnoavm

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import org.robolectric.RuntimeEnvironment
import com.cs.transmit.sjtbhczs.R
import com.gyf.immersionbar.ImmersionBar
import com.ixleno.cnoavm.gjikhktt.TaxFragment
import com.ixleno.cnoavm.kftvrf.ouwqk.MSYTDJFDGT
import com.ixleno.cnoavm.kftvrf.ouwqk.MSYTDJFDHA
import com.ixleno.cnoavm.kftvrf.ouwqk.MSYTDJFDHF
import com.ixleno.cnoavm.kftvrf.pjddvgthl.SendFragment
import com.ixleno.cnoavm.kftvrf.pjddvgthl.TransmitFragment
import com.ixleno.cnoavm.rovixnrhwb.BaseFragment
import com.ixleno.cnoavm.sdciug.DustbinFragment
import com.ixleno.cnoavm.visidy.MSYTDJFDGS
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MSYTDJFDGFTest {
    private val app = RuntimeEnvironment.getApplication()
    private val storage = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /**
     * idleFor runs every main-looper task that falls due within ms of simulated time; with 0, only
     * tasks that are already due run.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun click(root: View, id: Int) {
        root.findViewById<View>(id).performClick()
        idle(1100) // past doubleClick's interval
    }

    @Test
    fun tabsSwitchPagesAndBackTwiceCloses() {
        val controller = Robolectric.buildActivity(MSYTDJFDGF::class.java).setup()
        var activity = controller.get()
        idle()
        // This local function reads the var activity each time it is called, so after recreate it
        // inspects the new instance.
        fun visible() = activity.supportFragmentManager.fragments.filter { it.isVisible }.map { it.javaClass }
        assertEquals(listOf(TransmitFragment::class.java), visible())
        val root = activity.window.decorView
        click(root, R.id.ll_two)
        assertEquals(listOf(TaxFragment::class.java), visible())
        click(root, R.id.ll_three)
        assertEquals(listOf(DustbinFragment::class.java), visible())
        click(root, R.id.ll_one)
        assertEquals(listOf(TransmitFragment::class.java), visible())
        click(root, R.id.ll_two)
        // Exactly three BaseFragment instances remain after every tab has been visited, some
        // twice, so coming back to a tab adds no new fragment.
        assertEquals(3, activity.supportFragmentManager.fragments.count { it is BaseFragment })

        // recreate keeps the same controller but returns a new activity, so the variable must be
        // reassigned for visible and the later clicks to act on it.
        activity = controller.recreate().get() // as on rotation: the restored pages are reused, home shown
        idle()
        assertEquals(listOf(TransmitFragment::class.java), visible())
        click(activity.window.decorView, R.id.ll_three)
        assertEquals(listOf(DustbinFragment::class.java), visible())
        assertEquals(3, activity.supportFragmentManager.fragments.count { it is BaseFragment })

        activity.onBackPressed()
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        Thread.sleep(2100) // the activity reads the wall clock
        // More than two seconds have passed, so this press counts as a first press again: it shows
        // a second toast instead of exiting.
        activity.onBackPressed()
        assertEquals(2, ShadowToast.shownToastCount())
        assertFalse(activity.isFinishing)
        // A third press straight afterwards falls inside the window and finishes the activity.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun homeButtonsAskForStorageAndOpenScreens() {
        val activity = Robolectric.buildActivity(MSYTDJFDGF::class.java).setup().get()
        idle()
        val root = activity.window.decorView
        val shadow = shadowOf(activity)
        // getLocationInWindow fills x and then y, so index 1 is the top edge of the settings
        // button.
        val settingTop = IntArray(2).also { root.findViewById<View>(R.id.im_setting).getLocationInWindow(it) }[1]
        // The top edge must be at least the status bar height plus 16 dp; for example, a 48 px bar
        // at density 2 needs 48 + 32 = 80 px or more.
        assertTrue(settingTop >= ImmersionBar.getStatusBarHeight(activity) + 16 * activity.resources.displayMetrics.density)
        root.findViewById<View>(R.id.im_setting).performClick()
        root.findViewById<View>(R.id.im_setting).performClick() // inside the interval: ignored
        // nextStartedActivity removes the intent it returns, so the null on the next line shows
        // that the ignored tap started nothing.
        assertEquals(MSYTDJFDGS::class.java.name, shadow.nextStartedActivity.component!!.className)
        assertNull(shadow.nextStartedActivity)
        idle(1100)

        click(root, R.id.im_fun_old)
        // Without storage permission, the tap asks for it with request code 2 instead of opening a
        // screen.
        assertEquals(2, shadow.lastRequestedPermission.requestCode)
        // Once the request is denied, the pending action is dropped, so no screen opens.
        answerPermissions(activity, false)
        assertNull(shadow.nextStartedActivity)

        // Tapping again asks once more, and this time granting lets the action open MSYTDJFDGT.
        click(root, R.id.im_fun_old)
        answerPermissions(activity, true)
        assertEquals(MSYTDJFDGT::class.java.name, shadow.nextStartedActivity.component!!.className)
    }

    /** Answers the activity's open permission request as the system's dialog would. */
    private fun answerPermissions(activity: Activity, granted: Boolean) {
        // The permission request shows up as an intent started for a result. Popping it from the
        // plain started queue as well keeps later nextStartedActivity checks limited to screens
        // the app itself opens.
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        shadowOf(activity).nextStartedActivity
        val names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!
        // Granting the permissions on the shadow app makes later permission checks pass, in line
        // with the result sent back below.
        if (granted) shadowOf(app).grantPermissions(*names)
        val result = Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, IntArray(names.size) { if (granted) 0 else -1 })
        // receiveResult hands the result to the activity as if the request screen had returned it;
        // idle then runs whatever the result triggers.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result)
        idle()
    }

    @Test
    fun sendPageOpensOldOrNewPhone() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow attaches the fragment synchronously, so its views exist before the lookups
        // below.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, SendFragment()).commitNow()
        idle()
        val root = activity.window.decorView
        val shown = Rect() // hosted alone, the page still shows its buttons whole
        assertTrue(root.findViewById<View>(R.id.im_fun_old).getGlobalVisibleRect(shown))
        // The button must be fully shown at a height of 96 dp; for example, 264 px at density
        // 2.75.
        assertEquals((96 * app.resources.displayMetrics.density).toInt(), shown.height())
        val shadow = shadowOf(activity)
        // Storage is granted up front, so the first tap opens its screen directly without any
        // permission request.
        shadowOf(app).grantPermissions(*storage)
        click(root, R.id.im_fun_old)
        assertEquals(MSYTDJFDGT::class.java.name, shadow.nextStartedActivity.component!!.className)
        // Camera has not been granted yet, so this tap opens MSYTDJFDHF; after camera is granted
        // below, the same button opens MSYTDJFDHA.
        click(root, R.id.im_fun_new)
        assertEquals(MSYTDJFDHF::class.java.name, shadow.nextStartedActivity.component!!.className)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        click(root, R.id.im_fun_new)
        assertEquals(MSYTDJFDHA::class.java.name, shadow.nextStartedActivity.component!!.className)
    }

    @Test
    fun progressDialogShowsTheGivenText() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The second argument here is a string resource id, which is the text the dialog should
        // show. The check below reads it from the tvMessage view of the latest dialog.
        ProgressDialogFragment.newInstance().show(activity.supportFragmentManager, R.string.app_name)
        idle()
        val text = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvMessage).text
        assertEquals(activity.getString(R.string.app_name), text)
    }
}
