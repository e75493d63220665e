/*
 * Drives the dustbin tab of MSYTDJFDGF under Robolectric. Each test builds the activity and clicks
 * ll_three to open the tab. It then throws papers through PaperDialog and checks three things: the
 * DustbinAdapter's list, the count SPUtils stores under "dustbinCount", and which views are
 * visible. openTab must come before throwPaper, and every click is followed by idle so that posted
 * work and dialogs settle on the main looper before assertions run.
 */
package com.ixleno.cnoavm.sdciug

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.cs.transmit.sjtbhczs.R
import com.cxbx.rjbghxtld.SPUtils
import com.ixleno.cnoavm.MSYTDJFDGF
import org.junit.Assert.assertEquals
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
class DustbinTest {

    /**
     * Advances the main looper's clock by two seconds, running posted and delayed tasks, so that
     * UI updates scheduled by a click have finished before anything is checked.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    private fun openTab(): Activity {
        val activity = Robolectric.buildActivity(MSYTDJFDGF::class.java).setup().get()
        activity.findViewById<View>(R.id.ll_three).performClick()
        idle()
        return activity
    }

    /**
     * Opens the add dialog through iv_add, types into et_paper and confirms with tv_sure; the
     * dialog must close even when the paper is refused, as the last test relies on.
     */
    private fun throwPaper(activity: Activity, text: String) {
        activity.findViewById<View>(R.id.iv_add).performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as PaperDialog
        dialog.findViewById<EditText>(R.id.et_paper).setText(text)
        dialog.findViewById<View>(R.id.tv_sure).performClick()
        idle()
        assertTrue(!dialog.isShowing)
    }

    /**
     * Reads the list behind the RecyclerView's adapter, so checks compare what is shown rather
     * than what DustbinUtils stores.
     */
    private fun papers(activity: Activity) =
        (activity.findViewById<RecyclerView>(R.id.rv_dustbin).adapter as DustbinAdapter).data

    private fun shown(activity: Activity, id: Int) = activity.findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun throwingThreePapersShowsThemAndSurvivesARestart() {
        var activity = openTab()
        assertTrue(shown(activity, R.id.tv_add_tip))
        listOf("一", "二", "三").forEach { throwPaper(activity, it) }
        // Runs twice: the first pass checks the screen just filled, the second a new activity
        // built after finish, so the list and count must come back from storage.
        for (restart in 0..1) {
            assertEquals(listOf("一", "二", "三"), papers(activity))
            assertEquals(3, SPUtils.getInt("dustbinCount", 0))
            // With a count of 3, img3, the clear button and the list are visible, while img4 and
            // the empty-state tip are hidden.
            assertTrue(shown(activity, R.id.img3) && shown(activity, R.id.tv_clear) && shown(activity, R.id.rv_dustbin))
            assertTrue(!shown(activity, R.id.img4) && !shown(activity, R.id.tv_add_tip))
            activity.finish()
            activity = openTab()
        }
    }

    @Test
    fun emptyingAsksThenClearsEverything() {
        val activity = openTab()
        activity.findViewById<View>(R.id.iv_center).performClick()
        idle()
        assertNull("a count of zero opens nothing", ShadowDialog.getLatestDialog())

        throwPaper(activity, "烦恼")
        activity.findViewById<View>(R.id.iv_center).performClick()
        idle()
        // Emptying takes two dialogs: ClearDustbinDialog asks, and confirming it leaves
        // DustbinClearedDialog as the latest dialog, still showing.
        val ask = ShadowDialog.getLatestDialog() as ClearDustbinDialog
        ask.findViewById<View>(R.id.tv_sure).performClick()
        idle()
        assertTrue(ShadowDialog.getLatestDialog() is DustbinClearedDialog)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(0, SPUtils.getInt("dustbinCount", 0))
        assertTrue(DustbinUtils.getDustbinList().isEmpty() && papers(activity).isEmpty())
        assertTrue(shown(activity, R.id.tv_add_tip))
        assertTrue(!shown(activity, R.id.img1) && !shown(activity, R.id.rv_dustbin) && !shown(activity, R.id.tv_clear))
    }

    @Test
    fun theThousandthPaperIsTheLast() {
        // Seeds the count at 999 before the activity is built, so the tab opens one paper short of
        // 1000 with nothing in the stored list.
        SPUtils.setInt("dustbinCount", 999)
        val activity = openTab()
        throwPaper(activity, "最后一个")
        assertEquals(1000, SPUtils.getInt("dustbinCount", 0))
        assertTrue(shown(activity, R.id.img9))

        // A paper past 1000 is refused with a toast; the count stays 1000 and neither the stored
        // list nor the adapter gains the text.
        throwPaper(activity, "多余")
        assertEquals("最多支持丢入1000个纸团", ShadowToast.getTextOfLatestToast())
        assertEquals(1000, SPUtils.getInt("dustbinCount", 0))
        assertEquals(listOf("最后一个"), DustbinUtils.getDustbinList())
        assertEquals(listOf("最后一个"), papers(activity))
    }
}
