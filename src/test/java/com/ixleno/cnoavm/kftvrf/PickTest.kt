/*
 * Exercises the pickers that the old-phone screen MSYTDJFDGT opens for photos, videos, music,
 * documents, contacts and apps. setUp seeds a contacts provider and a fixed set of files on
 * external storage. Each test starts MSYTDJFDGT, taps one of its rows, checks the intent that tap
 * started and opens that picker with it. It then waits for the picker's list to fill from
 * background work, ticks rows and reads the count, select-all label and tv_clear. Tapping tv_clear
 * finishes the picker and updates the counts on MSYTDJFDGT, and picks set on MSYTDJFDGT beforehand
 * come back ticked when a picker reopens. Every started controller is recorded so tearDown can
 * destroy the MSYTDJFDGT ones.
 */
package com.ixleno.cnoavm.kftvrf

import android.app.Activity
import android.app.Application
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import android.provider.ContactsContract.Data
import android.provider.ContactsContract.RawContacts
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.cs.transmit.sjtbhczs.R
import com.ixleno.cnoavm.MSYTDJFDGF
import com.ixleno.cnoavm.kftvrf.npzrh.SideBar
import com.ixleno.cnoavm.kftvrf.ouwqk.AudioSelectActivity
import com.ixleno.cnoavm.kftvrf.ouwqk.MSYTDJFDGT
import com.ixleno.cnoavm.kftvrf.ouwqk.MSYTDJFDGV
import com.ixleno.cnoavm.kftvrf.ouwqk.MSYTDJFDGW
import com.ixleno.cnoavm.kftvrf.ouwqk.SelectContactActivity
import com.ixleno.cnoavm.kftvrf.ouwqk.VideoPhotoSelectActivity
import com.ixleno.cnoavm.kftvrf.vkonk.Contact
import com.ixleno.cnoavm.kftvrf.vkonk.AppInfo
import com.ixleno.cnoavm.kftvrf.zshigj.MediaItem
import com.ixleno.cnoavm.kftvrf.zstdr.ContactAdapter
import com.ulvvjne.yofuswx.ContactsProvider
import com.ulvvjne.yofuswx.getPermissionContacts
import com.ulvvjne.yofuswx.permissionExternal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PickTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val sd = Environment.getExternalStorageDirectory()
    /**
     * Every controller that start builds is kept here; tearDown reads it, and the app test pauses
     * and resumes the last one.
     */
    private val opened = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() {
        // Contact reads and writes in these tests go to ContactsProvider, registered under the
        // standard contacts authority.
        Robolectric.setupContentProvider(ContactsProvider::class.java, "com.android.contacts")
        // The checks below expect two photos (a.jpg, b.png), one video, two documents and two
        // music files to be listed from this set, which fixes each picker's row count.
        for ((p, n) in listOf("DCIM/a.jpg" to 3, "DCIM/b.png" to 5, "Movies/c.mp4" to 7, "Docs/d.pdf" to 11,
                "Docs/e.txt" to 2, "Music/f.mp3" to 13, "Music/g.wav" to 1, "x.bin" to 1))
            // Parent folders are made first because writeBytes does not create them.
            File(sd, p).apply { parentFile!!.mkdirs(); writeBytes(ByteArray(n)) }
    }

    // MSYTDJFDGT registers with the app-wide EventBus: destroy what a test opened.
    @After
    fun tearDown() = opened.filter { it.get() is MSYTDJFDGT }.forEach { it.pause().stop().destroy() }

    /**
     * With the default 0 it runs only tasks already due, without moving the clock.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Polls with real sleeps because the pickers load on other threads; after 10 s it gives up
     * quietly and the next assertion reports the failure.
     */
    private fun idleUntil(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!cond() && System.currentTimeMillis() < end) { idle(); Thread.sleep(10) }
    }

    /**
     * The 1100 ms idle lets delayed work from the click run before the caller reads the result.
     */
    private fun click(a: Activity, id: Int) { a.findViewById<View>(id)!!.performClick(); idle(1100) }
    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id)!!.text.toString()

    /**
     * The controller is recorded in opened before the looper is idled, so tearDown sees it even if
     * idling throws.
     */
    private fun <T : Activity> start(cls: Class<T>, intent: Intent? = null) =
        Robolectric.buildActivity(cls, intent).setup().also { opened.add(it); idle() }.get()

    /** Taps a row of MSYTDJFDGT and opens the picker it asked for, once its list is shown. */
    private fun <T : Activity> pick(gt: MSYTDJFDGT, row: Int, cls: Class<T>, list: Int = R.id.recycler_view): Pair<T, RecyclerView> {
        click(gt, row)
        val intent = shadowOf(gt).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        val a = start(cls, intent)
        val rv = a.findViewById<RecyclerView>(list)!!
        // The adapter is set asynchronously; waiting for laid-out children also makes
        // findViewHolderForAdapterPosition usable in tap and ticked.
        idleUntil { rv.adapter != null && rv.childCount > 0 }
        return a to rv
    }

    private fun tap(rv: RecyclerView, pos: Int) { rv.findViewHolderForAdapterPosition(pos)!!.itemView.performClick(); idle() }
    /**
     * A row counts as ticked when its iv_check view is selected.
     */
    private fun ticked(rv: RecyclerView, pos: Int) =
        rv.findViewHolderForAdapterPosition(pos)!!.itemView.findViewById<View>(R.id.iv_check)!!.isSelected
    /**
     * Reads the selection bar as one list: count text, select-all label, and whether tv_clear is
     * enabled, which it is not while nothing is picked.
     */
    private fun state(a: Activity) =
        listOf(text(a, R.id.tv_select_count), text(a, R.id.tv_select), a.findViewById<View>(R.id.tv_clear)!!.isEnabled)

    private fun addContact(name: String, phone: String) {
        // The new raw contact's id is parsed from the returned URI and ties the name row and the
        // phone row below to that contact.
        val id = ContentUris.parseId(app.contentResolver.insert(RawContacts.CONTENT_URI, ContentValues())!!)
        for ((mime, key, v) in listOf(Triple(StructuredName.CONTENT_ITEM_TYPE, StructuredName.DISPLAY_NAME, name),
                Triple(Phone.CONTENT_ITEM_TYPE, Phone.NUMBER, phone)))
            app.contentResolver.insert(Data.CONTENT_URI, ContentValues().apply {
                put(Data.RAW_CONTACT_ID, id); put(Data.MIMETYPE, mime); put(key, v)
            })
    }

    /**
     * Registers a package with the shadow package manager; flags lets a test mark one as a system
     * app.
     */
    private fun install(pkg: String, label: String, flags: Int = 0) = shadowOf(app.packageManager).installPackage(
        PackageInfo().apply {
            packageName = pkg
            applicationInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label; this.flags = flags }
        })

    @Test
    fun photosPickedFromHomeComeBackToOldPhoneScreen() {
        val home = start(MSYTDJFDGF::class.java)
        // Storage access is granted before the picker opens, since it lists files from external
        // storage.
        shadowOf(app).grantPermissions(*permissionExternal)
        click(home, R.id.im_fun_old)
        val gt = start(MSYTDJFDGT::class.java, shadowOf(home).nextStartedActivity) as MSYTDJFDGT
        assertEquals("0个", text(gt, R.id.tv_photo_count))

        var (p, rv) = pick(gt, R.id.ll_photo, VideoPhotoSelectActivity::class.java)
        assertEquals(2, rv.adapter!!.itemCount)
        assertEquals(listOf("0个", "全选", false), state(p))
        click(p, R.id.tv_select)
        assertEquals(listOf("2个", "取消全选", true), state(p))
        tap(rv, 0)
        // Unticking row 0 leaves one pick, and the label returns to select-all because not every
        // row is ticked.
        assertEquals(listOf("1个", "全选", true), state(p))
        click(p, R.id.tv_clear)
        // tv_clear finishes the picker, and the single pick, b.png, reaches MSYTDJFDGT.
        assertTrue(p.isFinishing)
        assertEquals("1个", text(gt, R.id.tv_photo_count))
        assertEquals(listOf(File(sd, "DCIM/b.png").path), gt.photos.map { it.path })

        // Reopened, the picker gets the earlier pick and shows it ticked.
        pick(gt, R.id.ll_photo, VideoPhotoSelectActivity::class.java).let { p = it.first; rv = it.second }
        // The count starts at one and only row 1, b.png, is ticked.
        assertEquals(listOf("1个", "全选", true), state(p))
        assertEquals(listOf(false, true), listOf(ticked(rv, 0), ticked(rv, 1)))

        // Videos open with file_type 3 and come back as type 2.
        click(gt, R.id.ll_video)
        val v = shadowOf(gt).nextStartedActivity
        assertEquals(3, v.getIntExtra("file_type", 0))
        val vp = start(VideoPhotoSelectActivity::class.java, v)
        idleUntil { vp.findViewById<View>(R.id.ll_content)!!.visibility == View.VISIBLE }
        click(vp, R.id.tv_select)
        click(vp, R.id.tv_clear)
        // Selecting the single video sets the video count to 1 and leaves the photo pick at 1.
        assertEquals(listOf("1个", "1个"), listOf(text(gt, R.id.tv_photo_count), text(gt, R.id.tv_video_count)))

        // Without a file_type it lists both kinds and hands each back to its own row.
        val both = start(VideoPhotoSelectActivity::class.java, Intent().putExtra("selectList", ArrayList<MediaItem>()))
        // With an empty selectList, select all takes both photos and the video, replacing the
        // photo pick with 2 and keeping the video at 1.
        idleUntil { both.findViewById<View>(R.id.ll_content)!!.visibility == View.VISIBLE }
        click(both, R.id.tv_select)
        click(both, R.id.tv_clear)
        assertEquals(listOf("2个", "1个"), listOf(text(gt, R.id.tv_photo_count), text(gt, R.id.tv_video_count)))
    }

    @Test
    fun earlierPicksMatchByPathByNameAndByPackage() {
        // Each section seeds a list on MSYTDJFDGT whose entry differs from the stored item in
        // every field except the one the picker matches on.
        val gt = start(MSYTDJFDGT::class.java) as MSYTDJFDGT

        // Music: same path, other name and size.
        gt.musics = mutableListOf(MediaItem(File(sd, "Music/f.mp3").path, "旧名", 0, 5))
        val (m, mrv) = pick(gt, R.id.ll_music, AudioSelectActivity::class.java)
        // f.mp3 is row 0 and is ticked although its stored name and size differ.
        assertEquals(listOf(true, false), listOf(ticked(mrv, 0), ticked(mrv, 1)))
        assertEquals("1个", text(m, R.id.tv_select_count))

        // Contacts: same name, other number.
        addContact("张三", "13800000001")
        addContact("李四", "13900000002")
        gt.contacts = mutableListOf(Contact("张三", "000"))
        click(gt, R.id.ll_contact) // asks for contacts access first
        // The prompt goes out under request code 6 through the system permission activity.
        assertEquals(6, shadowOf(gt).lastRequestedPermission.requestCode)
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(gt).nextStartedActivity.action) // and no picker
        shadowOf(app).grantPermissions(*getPermissionContacts())
        val (c, crv) = pick(gt, R.id.ll_contact, SelectContactActivity::class.java, R.id.rv_brand)
        // Rows sort by pinyin initial, so 李四 (L) comes before 张三 (Z).
        assertEquals(listOf("李四", "张三"), (crv.adapter as ContactAdapter).data.map { it.name })
        assertEquals(listOf(false, true), listOf(ticked(crv, 1), ticked(crv, 2))) // 0 is the header
        tap(crv, 1)
        // Tapping 李四 joins the carried-over 张三, so every row is ticked and the label turns to
        // cancel-all.
        assertEquals(listOf("2个", "取消全选", true), state(c))
        click(c, R.id.tv_clear)
        assertEquals("2个", text(gt, R.id.tv_contact_count))

        // Apps: same package, other label; system apps and this app are not listed.
        install("com.demo.a", "Alpha")
        install("com.demo.b", "Beta")
        install("com.demo.sys", "Sys", ApplicationInfo.FLAG_SYSTEM)
        gt.apps = mutableListOf(AppInfo("旧名", "com.demo.a"))
        val (a, arv) = pick(gt, R.id.ll_app, MSYTDJFDGW::class.java, R.id.recycle)
        // The system-flagged package is left out, leaving the two demo apps.
        assertEquals(2, arv.adapter!!.itemCount)
        // com.demo.a is ticked from the earlier pick although its label differs.
        assertEquals(listOf(true, false), listOf(ticked(arv, 0), ticked(arv, 1)))
        click(a, R.id.tv_select)
        assertEquals(listOf("2个", "取消全选", true), state(a))
        // Unticks com.demo.a; the pause and resume below must not bring it back.
        tap(arv, 0)
        opened.last().pause().resume() // the list is rebuilt on resume and keeps the user's ticks
        click(a, R.id.tv_clear)
        assertEquals(listOf("com.demo.b"), gt.apps.map { it.package_name })
        assertEquals("1个", text(gt, R.id.tv_app_count))
    }

    @Test
    fun selectAllTogglesAndSingleTapsUndoIt() {
        val gt = start(MSYTDJFDGT::class.java) as MSYTDJFDGT
        val (d, rv) = pick(gt, R.id.ll_document, MSYTDJFDGV::class.java)
        // d.pdf and e.txt are the two documents listed.
        assertEquals(2, rv.adapter!!.itemCount)
        click(d, R.id.tv_select)
        assertEquals(listOf("2个", "取消全选", true), state(d))
        click(d, R.id.tv_select)
        // A second tap on tv_select clears every tick and disables tv_clear.
        assertEquals(listOf("0个", "全选", false), state(d))
        assertFalse(ticked(rv, 0))
        tap(rv, 0)
        tap(rv, 1)
        // Ticking both rows one by one reaches the same state as select all.
        assertEquals(listOf("2个", "取消全选", true), state(d))
        tap(rv, 1)
        assertEquals(listOf("1个", "全选", true), state(d))
        click(d, R.id.tv_clear)
        // Row 0 is d.pdf, left as the only pick once row 1 was unticked.
        assertEquals(listOf(File(sd, "Docs/d.pdf").path), gt.documents.map { it.path })
        assertEquals("1个", text(gt, R.id.tv_document_count))
    }

    @Test
    fun contactsAreIndexedByPinyinLetterAndSideBarJumps() {
        // The names mix Chinese initials, Latin letters of both cases and a number so that sorting
        // and the # bucket are both exercised; phone numbers differ by index.
        for ((i, n) in listOf("王五", "Amy", "123", "陈一", "bob", "丁二", "Eve", "方三", "高四", "李四", "张三").withIndex())
            addContact(n, "1380000000$i")
        shadowOf(app).grantPermissions(*getPermissionContacts())
        val gt = start(MSYTDJFDGT::class.java) as MSYTDJFDGT
        val (c, rv) = pick(gt, R.id.ll_contact, SelectContactActivity::class.java, R.id.rv_brand)
        val adapter = rv.adapter as ContactAdapter
        // One entry per contact in letter order: lower-case bob sorts under B, and "123" goes
        // under # at the end.
        assertEquals("ABCDEFGLWZ#".map { it.toString() }, adapter.data.map { it.letter })
        // getLetterPosition gives a data index: A is Amy at 0, C is 陈一 at 2 after Amy and bob, #
        // is the eleventh entry at 10, and K, which no contact has, gives -1.
        assertEquals(listOf(0, 2, 10, -1), listOf("A", "C", "#", "K").map { adapter.getLetterPosition(it) })

        // The side bar lies beside the rows: a tap at the tick's centre, then at its right edge, reaches the row.
        val tick = rv.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.iv_check)!!
        // Touches go through the window's decor view at window coordinates, so whichever view
        // really sits under the point receives them.
        val at = IntArray(2).also { tick.getLocationInWindow(it) }
        // The first tap ticks Amy's row; the second, at the tick's right edge, still lands on the
        // row and unticks it.
        for ((x, ticks) in listOf(at[0] + tick.width / 2f to true, at[0] + tick.width - 1f to false)) {
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
                c.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, at[1] + tick.height / 2f, 0))
            idle()
            assertEquals(ticks, ticked(rv, 1))
        }

        val bar = c.findViewById<SideBar>(R.id.sb_brand)!!
        val overlay = c.findViewById<TextView>(R.id.tv_selected_letter)!!
        // Splits the bar's height into 27 equal slots and touches the middle of slot letter at x =
        // 5; slot 2 is C.
        fun touch(action: Int, letter: Int) = bar.dispatchTouchEvent(MotionEvent.obtain(
            SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 5f, bar.height * (letter + 0.5f) / 27, 0))
        touch(MotionEvent.ACTION_DOWN, 2)
        idle()
        assertEquals("C", overlay.text.toString())
        assertEquals(View.VISIBLE, overlay.visibility)
        // C is data index 2, moved by the header to adapter position 3, now the first visible row.
        assertEquals(3, (rv.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
        touch(MotionEvent.ACTION_UP, 2)
        // Lifting the finger hides the letter overlay.
        assertEquals(View.GONE, overlay.visibility)
    }
}
