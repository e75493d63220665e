/*
 * Lets the old phone choose what to send. Each row opens a picker with a copy of the current
 * choice, the picker's MessageEvent replaces that list, and the counts refresh. EventBus is
 * registered in initView and unregistered in onDestroy. Sending needs at least one item: it opens
 * a listening address, shows it as a QR code, transfers on a background thread, then moves to the
 * result screen.
 */
package com.ixleno.cnoavm.kftvrf.ouwqk

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeEncoder
import com.cs.transmit.sjtbhczs.R
import com.cxbx.rjbghxtld.ToastUtils
import com.cxbx.rjbghxtld.MSYTDJFDOO
import com.ixleno.cnoavm.kftvrf.rmpq.TransferSocket
import com.ixleno.cnoavm.kftvrf.vkonk.Contact
import com.ixleno.cnoavm.kftvrf.vkonk.AppInfo
import com.ixleno.cnoavm.kftvrf.vkonk.MessageEvent
import com.ixleno.cnoavm.kftvrf.zshigj.MediaItem
import com.ixleno.cnoavm.rovixnrhwb.BaseActivity
import com.ulvvjne.yofuswx.checkPermisssion
import com.ulvvjne.yofuswx.getPermissionContacts
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import java.io.Serializable
import kotlin.concurrent.thread

/**
 * Old phone: one row per kind of data with the number chosen; a row opens its picker with the
 * current choice, and the picker's MessageEvent comes back through EventBus.
 */
class MSYTDJFDGT : BaseActivity() {

    /**
     * These lists hold the current selection for each kind. onEvent replaces a list instead of
     * editing it, and send reads all six.
     */
    var photos: MutableList<MediaItem> = mutableListOf()
    var videos: MutableList<MediaItem> = mutableListOf()
    var documents: MutableList<MediaItem> = mutableListOf()
    var apps: MutableList<AppInfo> = mutableListOf()
    var musics: MutableList<MediaItem> = mutableListOf()
    var contacts: MutableList<Contact> = mutableListOf()

    override fun setLayoutId() = R.layout.activity_send_select

    override fun initView(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        // Photos and videos share one picker and are told apart by file_type 2 or 3; the other
        // pickers get no file type.
        row(R.id.ll_photo) { pick(VideoPhotoSelectActivity::class.java, photos, 2) }
        row(R.id.ll_video) { pick(VideoPhotoSelectActivity::class.java, videos, 3) }
        row(R.id.ll_document) { pick(MSYTDJFDGV::class.java, documents) }
        row(R.id.ll_app) { pick(MSYTDJFDGW::class.java, apps) }
        row(R.id.ll_music) { pick(AudioSelectActivity::class.java, musics) }
        // The contacts picker reads the address book, so it opens once contacts access is granted.
        row(R.id.ll_contact) {
            checkPermisssion(getPermissionContacts(), 6) { pick(SelectContactActivity::class.java, contacts) }
        }
        row(R.id.tv_send) { send() }
        refreshCounts()
    }

    override fun initData() {
    }

    /**
     * Every row goes through doubleClick, so a second tap within one second of the last is
     * ignored.
     */
    private fun row(id: Int, block: () -> Unit) {
        MSYTDJFDOO.doubleClick(findViewById(id), object : MSYTDJFDOO.OnEvent {
            override fun onEventClick() = block()
        })
    }

    private fun pick(cls: Class<*>, list: List<Any>, fileType: Int? = null) {
        // The list is copied into an ArrayList so the picker gets a Serializable snapshot; its
        // changes come back only through onEvent.
        val intent = Intent(this, cls).putExtra("selectList", ArrayList(list) as Serializable)
        if (fileType != null) intent.putExtra("file_type", fileType)
        startActivity(intent)
    }

    /**
     * MAIN thread mode delivers events on the UI thread, so refreshCounts can touch the views
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MessageEvent) {
        // Event types 1 to 6 match photos, videos, documents, apps, music and contacts. A null
        // list clears that kind, and any other type changes nothing but still refreshes the
        // counts.
        when (event.type) {
            1 -> photos = event.selectList ?: mutableListOf()
            2 -> videos = event.selectVideos ?: mutableListOf()
            3 -> documents = event.selectList ?: mutableListOf()
            4 -> apps = event.apps ?: mutableListOf()
            5 -> musics = event.musics ?: mutableListOf()
            6 -> contacts = event.selectDataList ?: mutableListOf()
        }
        refreshCounts()
    }

    private fun refreshCounts() {
        findViewById<TextView>(R.id.tv_photo_count).text = "${photos.size}个"
        findViewById<TextView>(R.id.tv_video_count).text = "${videos.size}个"
        findViewById<TextView>(R.id.tv_document_count).text = "${documents.size}个"
        findViewById<TextView>(R.id.tv_app_count).text = "${apps.size}个"
        findViewById<TextView>(R.id.tv_music_count).text = "${musics.size}个"
        findViewById<TextView>(R.id.tv_contact_count).text = "${contacts.size}个"
    }

    override fun onDestroy() {
        // Balances the register call in initView.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun send() {
        // The six sizes are summed, so one item of any kind is enough to send.
        if (photos.size + videos.size + documents.size + apps.size + musics.size + contacts.size == 0) {
            ToastUtils.showShort("请选择要发送的内容")
            return
        }
        // The new phone scans this code to find the old one; the code takes the send button's place.
        val address = TransferSocket.listen()
        findViewById<TextView>(R.id.tv_send).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_qr_code).apply {
            // The QR image is 400 by 400 pixels and encodes the address string as given.
            setImageBitmap(BarcodeEncoder().encodeBitmap(address, BarcodeFormat.QR_CODE, 400, 400))
            visibility = View.VISIBLE
        }
        // The transfer runs on a worker thread. Starting the result screen and finishing are
        // posted back to the UI thread.
        thread {
            val info = TransferSocket.send(this, photos, videos, documents, apps, musics, contacts)
            runOnUiThread {
                startActivity<MSYTDJFDHD>("transmitInfo" to ArrayList(info))
                finish()
            }
        }
    }
}
