/*
 * Runs a whole send from the old-phone screen MSYTDJFDGT to the new-phone screen MSYTDJFDHA inside
 * one Robolectric process. transfer posts the choices on the default EventBus, taps send and
 * decodes the QR code that MSYTDJFDGT draws with ZXing. It feeds that text to MSYTDJFDHA as the
 * result of the scan it started, then waits until both screens finish. next then opens the result
 * screens, MSYTDJFDHD for the sender and MSYTDJFDHE for the receiver, from the intents they
 * started. The tests compare the files in Downloads, the contacts provider and the status texts
 * with what was sent.
 */
package com.ixleno.cnoavm.kftvrf

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.drawable.BitmapDrawable
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cs.transmit.sjtbhczs.R
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.client.android.Intents
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.ixleno.cnoavm.kftvrf.ouwqk.MSYTDJFDGT
import com.ixleno.cnoavm.kftvrf.ouwqk.MSYTDJFDHA
import com.ixleno.cnoavm.kftvrf.ouwqk.MSYTDJFDHD
import com.ixleno.cnoavm.kftvrf.ouwqk.MSYTDJFDHE
import com.ixleno.cnoavm.kftvrf.ouwqk.MSYTDJFDHF
import com.ixleno.cnoavm.kftvrf.vkonk.Contact
import com.ixleno.cnoavm.kftvrf.vkonk.AppInfo
import com.ixleno.cnoavm.kftvrf.vkonk.MessageEvent
import com.ixleno.cnoavm.kftvrf.zshigj.MediaItem
import com.ulvvjne.yofuswx.ContactsProvider
import com.ulvvjne.yofuswx.getContact
import com.ulvvjne.yofuswx.permissionExternal
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class TransferTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val contacts = listOf(Contact("张三", "13800000001"), Contact("李四", "13900000002"))
    /**
     * Granting these lets the receiver write contacts at once; without them, contacts wait on the
     * result screen.
     */
    private val contactPerms = arrayOf(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
    private lateinit var dir: File

    @Before
    fun setUp() {
        // Contacts written by the receiver land in this provider, which getContact then reads.
        Robolectric.setupContentProvider(ContactsProvider::class.java, "com.android.contacts")
        // Files to send live under the cache dir, apart from the Downloads folder the receiver
        // writes to.
        dir = File(app.cacheDir, "old").apply { mkdirs() }
    }

    /**
     * Runs the main looper between real 10 ms sleeps so background transfer threads can post back;
     * after 10 s it gives up and leaves the failure to the next assertion.
     */
    private fun idleUntil(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!cond() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Each file holds its name plus "-bytes" repeated 5000 times, so contents differ per file;
     * type is MediaItem's last argument, 1 for the photos and 3 for the document here.
     */
    private fun file(name: String, type: Int) =
        MediaItem(File(dir, name).apply { writeBytes("$name-bytes".repeat(5000).toByteArray()) }.path, name, 0, type)

    /**
     * The receiver's copy is looked up by name in the public Downloads folder.
     */
    private fun received(name: String) = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name)

    /** The old phone chooses and sends; the new phone is handed the text of the code it shows. */
    private fun transfer(vararg choices: MessageEvent, openReceiver: () -> MSYTDJFDHA = {
        Robolectric.buildActivity(MSYTDJFDHA::class.java).setup().get()
    }): Pair<MSYTDJFDGT, MSYTDJFDHA> {
        val gt = Robolectric.buildActivity(MSYTDJFDGT::class.java).setup().get()
        // MSYTDJFDGT is already set up when these are posted, which is needed for them to reach
        // it.
        choices.forEach { EventBus.getDefault().post(it) }
        gt.findViewById<View>(R.id.tv_send).performClick()
        val bitmap = (gt.findViewById<ImageView>(R.id.iv_qr_code).drawable as BitmapDrawable).bitmap
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        // PURE_BARCODE tells ZXing the image holds only the code, so it need not search for it.
        val code = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source)), mapOf(DecodeHintType.PURE_BARCODE to true)).text

        val ha = openReceiver()
        // The receiver starts a scan for a result when created; its intent is needed to route the
        // result back.
        val scan = shadowOf(ha).nextStartedActivityForResult
        // The decoded text comes back under ZXing's scan result key, as if a camera had read it.
        shadowOf(ha).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra(Intents.Scan.RESULT, code))
        // Both sides finish when the transfer ends, whether or not it fully succeeded.
        idleUntil { gt.isFinishing && ha.isFinishing }
        return gt to ha
    }

    /**
     * Holds intents that next has drained but not yet claimed, since one drain may pull both
     * result screens' intents.
     */
    private val started = mutableListOf<Intent>()

    /** Started intents queue app-wide, and the two phones finish in either order: take cls's. */
    private fun <T : Activity> next(from: Activity, cls: Class<T>): T {
        // Moves every queued started intent into started; generateSequence stops at the first
        // null.
        generateSequence { shadowOf(from).nextStartedActivity }.toCollection(started)
        // Takes and removes the first intent for cls, so each result screen is opened once.
        val intent = started.first { it.component?.className == cls.name }.also { started.remove(it) }
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    @Test
    fun oldPhoneSendsEverythingNewPhoneReceivesIt() {
        shadowOf(app).grantPermissions(*contactPerms)
        val photos = mutableListOf(file("a.jpg", 1), file("b.jpg", 1))
        val doc = file("c.pdf", 3)
        // sourceDir below points at this 70000-byte file, and the receiver must get its exact
        // bytes.
        val apk = File(dir, "base.apk").apply { writeBytes(ByteArray(70000) { it.toByte() }) }
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.demo.notes"
            applicationInfo = ApplicationInfo().apply { packageName = "com.demo.notes"; sourceDir = apk.path }
        })
        // Each event pairs a code with the list it carries: 1 with photos, 3 with the document, 4
        // with the app and 6 with contacts.
        val (gt, ha) = transfer(
            MessageEvent(1, selectList = photos), MessageEvent(3, selectList = mutableListOf(doc)),
            MessageEvent(4, apps = mutableListOf(AppInfo("笔记", "com.demo.notes"))),
            MessageEvent(6, selectDataList = contacts.toMutableList())
        )

        (photos + doc).forEach { assertArrayEquals(File(it.path).readBytes(), received(it.name).readBytes()) }
        // The app arrives named by its label plus .apk.
        assertArrayEquals(apk.readBytes(), received("笔记.apk").readBytes())
        assertEquals(contacts, getContact(app))
        assertEquals("全部发送成功", text(next(gt, MSYTDJFDHD::class.java), R.id.tv_state))
        assertEquals("全部接收成功", text(next(ha, MSYTDJFDHE::class.java), R.id.tv_state))
    }

    @Test
    fun contactsWaitForPermissionOnTheResultScreen() {
        val doc = file("c.pdf", 3)
        // This new phone has granted nothing yet: it asks for camera and storage before scanning.
        val (_, ha) = transfer(MessageEvent(3, selectList = mutableListOf(doc)), MessageEvent(6, selectDataList = contacts.toMutableList())) {
            // The receiver is reached through MSYTDJFDHF here, whose button asks for camera and
            // storage before going on.
            val hf = Robolectric.buildActivity(MSYTDJFDHF::class.java).setup().get()
            hf.findViewById<View>(R.id.tv_open).performClick()
            val asked = shadowOf(hf).lastRequestedPermission
            assertEquals(listOf(Manifest.permission.CAMERA) + permissionExternal, asked.requestedPermissions.toList())
            shadowOf(app).grantPermissions(*asked.requestedPermissions)
            // IntArray(3) is all zeros, and 0 is PERMISSION_GRANTED, so each asked permission
            // reads as granted.
            hf.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(3))
            assertTrue(hf.isFinishing)
            // MSYTDJFDHF finishes and starts MSYTDJFDHA, which becomes the receiver.
            next(hf, MSYTDJFDHA::class.java)
        }
        val he = next(ha, MSYTDJFDHE::class.java)
        val list = he.findViewById<RecyclerView>(R.id.rc_list)
        // Two rows, the contacts and the document, are expected once the list is bound.
        idleUntil { list.childCount == 2 }
        assertEquals("联系人", list.getChildAt(0).findViewById<TextView>(R.id.tv_item_name).text)
        assertEquals("未接收，点击授权", list.getChildAt(0).findViewById<TextView>(R.id.tv_item_state).text)
        assertEquals("部分接收成功", text(he, R.id.tv_state))
        // No contact was written before access was granted.
        assertEquals(listOf<Contact>(), getContact(app))

        // Tapping the pending contacts row asks for access under request code 4.
        list.getChildAt(0).performClick()
        assertEquals(4, shadowOf(he).lastRequestedPermission.requestCode)
        shadowOf(app).grantPermissions(*contactPerms)
        // Both results are 0, granted; the held contacts are then written and the state and row
        // update.
        he.onRequestPermissionsResult(4, contactPerms, intArrayOf(0, 0))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(contacts, getContact(app))
        assertEquals("全部接收成功", text(he, R.id.tv_state))
        assertEquals("已接收", list.getChildAt(0).findViewById<TextView>(R.id.tv_item_state).text)
    }

    @Test
    fun receiverThatLosesTheSenderShowsWhatArrived() {
        // The second photo is gone when its turn comes: the old phone stops and drops the connection.
        val photos = mutableListOf(file("a.jpg", 1), file("b.jpg", 1))
        // Deleting the second photo's file makes the send fail partway.
        File(photos[1].path).delete()
        val (gt, ha) = transfer(MessageEvent(1, selectList = photos), MessageEvent(3, selectList = mutableListOf(file("c.pdf", 3))))

        assertArrayEquals(File(photos[0].path).readBytes(), received("a.jpg").readBytes())
        // Nothing after the failure arrives, not even the later document.
        assertFalse(received("b.jpg").exists() || received("c.pdf").exists())
        val hd = next(gt, MSYTDJFDHD::class.java)
        assertEquals("部分发送成功", text(hd, R.id.tv_state))
        assertEquals("其中有1张图片、1个文档、发送失败", text(hd, R.id.tv_info))
        val he = next(ha, MSYTDJFDHE::class.java)
        assertEquals("部分接收成功", text(he, R.id.tv_state))
        val list = he.findViewById<RecyclerView>(R.id.rc_list)
        idleUntil { list.childCount == 1 }
        // 1/2 shows that one of the two photos arrived.
        assertEquals("1/2", list.getChildAt(0).findViewById<TextView>(R.id.tv_item_count).text)
    }
}
