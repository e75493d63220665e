/*
 * Exercises MSYTDJFDGS and the screens it opens under Robolectric: the push switch, the agreement
 * and filing pages shown in MSYTDJFDNS, about and feedback, account deletion and agreement
 * revocation, and the update check. Network flows run against a ConfigServer on loopback whose
 * properties file the test rewrites between requests. serve writes the server's url into the app's
 * CONFIG_SERVER meta-data, so it must run before the screen that makes the request. Each screen
 * that is started is checked by taking the next started intent and building that activity from it.
 */
package com.ixleno.cnoavm.visidy

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import com.cs.transmit.sjtbhczs.R
import com.cxbx.rjbghxtld.SPUtils
import com.cxbx.rjbghxtld.VersionUtils
import com.fhxqvpbdp.yrwseh.ConfigServer
import com.gaugj.hgrkagx.UpdateDialog
import com.ixleno.cnoavm.MSYTDJFDGF
import com.ixleno.cnoavm.wlxszp.MSYTDJFDNS
import com.ulvvjne.yofuswx.AgreementUtils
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
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The server rereads this file on every request, so rewriting it changes later answers without
     * restarting the server.
     */
    private val config = File.createTempFile("config", ".properties").apply { deleteOnExit() }
    /**
     * Kept so that stopServer can stop it after each test and so that updateCheckBranches can stop
     * it mid-test to get the no-server case.
     */
    private var server: ConfigServer? = null

    @After
    fun stopServer() {
        server?.stop()
    }

    /** Starts the config server stand-in on a free port and points the app at it. */
    private fun serve(text: String): ConfigServer {
        config.writeText(text)
        return ConfigServer(config).also {
            server = it
            // The server binds port 0, so its real port is known only now; the url goes into the
            // package's mutable meta-data, where the app looks up CONFIG_SERVER.
            shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
                .applicationInfo.metaData.putString("CONFIG_SERVER", it.url)
        }
    }

    /**
     * Runs only tasks that are already due, without advancing the clock, unlike the timed idle in
     * DustbinTest.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The HTTP reply comes back off the main thread and its callback runs only once posted, so
     * this drains the looper and sleeps 10 ms per round for up to five seconds. On timeout it
     * returns quietly and leaves the following assertion to fail.
     */
    private fun idleUntil(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!cond() && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(10)
        }
    }

    private fun click(a: Activity, id: Int) {
        a.findViewById<View>(id).performClick()
        idle()
    }

    /**
     * Pops the last intent the activity started, checks its target class, then builds and resumes
     * that activity from the intent so its extras arrive.
     */
    private fun <T : Activity> next(from: Activity, cls: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    private fun settings() = Robolectric.buildActivity(MSYTDJFDGS::class.java).setup().get()

    @Test
    fun pushSwitchStaysFlipped() {
        val a = settings()
        val was = a.findViewById<ImageButton>(R.id.iv_check).isSelected
        click(a, R.id.iv_check)
        assertEquals(!was, a.findViewById<ImageButton>(R.id.iv_check).isSelected)
        // A fresh settings activity must show the flipped state too, so the choice has to be
        // stored, not just kept in the view.
        assertEquals(!was, settings().findViewById<ImageButton>(R.id.iv_check).isSelected)
    }

    @Test
    fun agreementRowsAndFilingLinksOpenTheirPages() {
        val home = Robolectric.buildActivity(MSYTDJFDGF::class.java).setup().get()
        idle()
        // The home screen's ll_beian and the settings screen's ll_beian must open the same page
        // with the same title.
        click(home, R.id.ll_beian)
        val beian = "https://beian.miit.gov.cn/#/Integrated/recordQuery"
        checkPage(next(home, MSYTDJFDNS::class.java), "备案", beian)
        click(home, R.id.im_setting)
        val a = next(home, MSYTDJFDGS::class.java)
        click(a, R.id.ll_beian)
        checkPage(next(a, MSYTDJFDNS::class.java), "备案", beian)
        for ((id, name, title) in listOf(
            Triple(R.id.rl_ys, "privacy_agreement", "隐私协议"),
            Triple(R.id.rl_user, "user_agreement", "用户协议"),
            Triple(R.id.rl_sdk, "sdk_list_agreement", "第三方SDK列表"),
            Triple(R.id.rl_detailed, "detailed_list_agreement", "收集个人信息明示清单")
        )) {
            click(a, id)
            checkPage(next(a, MSYTDJFDNS::class.java), title, "file:///android_asset/$name.html")
            // Also checks that each bundled asset exists and carries the same heading as the title
            // bar.
            assertTrue(app.assets.open("$name.html").reader().readText().contains("<h3>$title</h3>"))
        }
    }

    private fun checkPage(web: MSYTDJFDNS, title: String, url: String) {
        assertEquals(title, web.findViewById<TextView>(R.id.tv_web_title).text.toString())
        assertEquals(url, shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }

    @Test
    fun aboutShowsVersionAndFeedbackReachesServer() {
        val a = settings()
        click(a, R.id.rl_gywm)
        val about = next(a, MSYTDJFDGO::class.java)
        assertEquals("版本号：V1.0.0", about.findViewById<TextView>(R.id.tv_version).text.toString())

        // An empty file is enough because /feedback/add answers code 200 whatever the config says.
        val server = serve("")
        click(a, R.id.rl_yjfk)
        val fb = next(a, MSYTDJFDGP::class.java)
        // An empty field is refused with a toast before any request is sent.
        click(fb, R.id.tv_submit)
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast())
        fb.findViewById<EditText>(R.id.et_feedback).setText("传输很快，希望支持iPhone")
        click(fb, R.id.tv_submit)
        // The screen finishes once the server's answer is handled; server.feedback then holds
        // exactly the text submitted.
        idleUntil { fb.isFinishing }
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("传输很快，希望支持iPhone"), server.feedback)
    }

    @Test
    fun deleteAccountAndRevokeClearStateAfterThreeSeconds() {
        // rl_delete: DeleteAccountDialog(0) then DeleteAccountDialog(1); rl_delete_user: RevokeAgreementDialog
        for ((row, dialogs) in listOf(R.id.rl_delete to 2, R.id.rl_delete_user to 1)) {
            // Seeds a permission value, a city and agreement acceptance so that clearing them can
            // be seen afterwards.
            SPUtils.setLong("permission", 1234L)
            SPUtils["city_manager"] = "北京"
            AgreementUtils.saveAgreement(true)
            val screen = Robolectric.buildActivity(MSYTDJFDGS::class.java).setup()
            val a = screen.get()
            click(a, R.id.rl_gywm)
            val about = next(a, MSYTDJFDGO::class.java)
            click(a, row)
            // Each confirmation leaves the next dialog as the latest one, so clicking its
            // tv_confirm_sure the listed number of times walks the row's whole chain.
            repeat(dialogs) {
                ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm_sure).performClick()
                idle()
            }
            if (row == R.id.rl_delete_user) screen.pause().stop().destroy() // the user leaves within the 3 s
            // Clearing waits three seconds: at 2.9 s the seeded value is still 1234, and after 100
            // ms more (3.0 s) the permission is 0, the city is empty and the agreement is false.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900))
            assertEquals(1234L, SPUtils.getLong("permission"))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            assertEquals(0L, SPUtils.getLong("permission"))
            assertEquals("", SPUtils.getString("city_manager"))
            assertFalse(SPUtils.getBoolean("agreement"))
            // The about screen opened earlier must be finishing too; the settings screen counts if
            // it is finishing or, in the revoke case, already destroyed.
            assertTrue((a.isFinishing || a.isDestroyed) && about.isFinishing)
        }
    }

    private fun checkUpdate(): MSYTDJFDGS {
        // Clears recorded toasts and dialogs so that idleUntil waits for this check's result, not
        // one left over from an earlier check.
        ShadowToast.reset()
        ShadowDialog.reset()
        val a = settings()
        click(a, R.id.rl_jcgx)
        idleUntil { ShadowToast.getTextOfLatestToast() != null || ShadowDialog.getLatestDialog() is UpdateDialog }
        return a
    }

    /**
     * Builds the properties line for key version_message_info; with no status line added, the
     * server reports status 1.
     */
    private fun version(id: String, must: Boolean = false) =
        """version_message_info={"versionId":"$id","versionBody":"修复已知问题","downloadUrl":"http://127.0.0.1/a.apk","mustUpdate":$must}""" + "\n"

    @Test
    fun updateCheckBranches() {
        // Version 1.10.0 with status 1 is newer than the app's V1.0.0, so an UpdateDialog appears;
        // tv_update opens the download url with ACTION_VIEW and closes the dialog.
        serve(version("1.10.0") + "version_message_info.status=1")
        val a = checkUpdate()
        val dialog = ShadowDialog.getLatestDialog() as UpdateDialog
        assertEquals("修复已知问题", dialog.findViewById<TextView>(R.id.tv_version_body).text.toString())
        dialog.findViewById<View>(R.id.tv_update).performClick()
        val view = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("http://127.0.0.1/a.apk", view.dataString)
        assertFalse(dialog.isShowing)

        // Rewriting the file is enough because it is reread; mustUpdate true hides tv_later and
        // makes the dialog not cancelable.
        config.writeText(version("1.10.0", must = true))
        checkUpdate()
        val must = ShadowDialog.getLatestDialog() as UpdateDialog
        assertEquals(View.GONE, must.findViewById<View>(R.id.tv_later).visibility)
        assertFalse(shadowOf(must).isCancelable)

        // Four cases end in the same toast: an equal version, a newer one with status 0, a file
        // without the key (code 404), and a stopped server. The assertion message names the case.
        for (text in listOf(version("1.0.0"), version("1.10.0") + "version_message_info.status=0", "other=1", null)) {
            if (text == null) server!!.stop() else config.writeText(text)
            checkUpdate()
            assertEquals(text ?: "no server", "您已是最新版本", ShadowToast.getTextOfLatestToast())
        }
    }

    @Test
    fun isUpdataComparesNumberByNumber() {
        // Parts compare as numbers, so 10 > 9 makes 1.10.0 newer than 1.9.2, and 1.0.1 is newer
        // than its prefix 1.0.
        assertTrue(VersionUtils.hasUpdate("1.9.2", "1.10.0"))
        assertFalse(VersionUtils.hasUpdate("1.10.0", "1.9.2"))
        assertFalse(VersionUtils.hasUpdate("1.0.0", "1.0.0"))
        assertTrue(VersionUtils.hasUpdate("1.0", "1.0.1"))
    }
}
