/*
 * Shows the outcome of a receive: it closes the transfer port, reads the contact flag and the
 * TransferProgress list, picks which entries to list, and lets setView choose the state text and
 * icon from that list. If contacts arrived but contact permission is missing, the contact entry
 * (type 6) is reset to progress 0 and placed first. Tapping that entry asks for the permission
 * and, once it is granted, writes each contact from TransferSocket.contactTempList, tells the
 * adapter, and refreshes the state. setView reads mList, so it must run after the filtering.
 */
package com.ixleno.cnoavm.kftvrf.ouwqk

import android.os.Bundle
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cs.transmit.sjtbhczs.R
import com.cxbx.rjbghxtld.MSYTDJFDOO
import com.ixleno.cnoavm.kftvrf.rmpq.TransferSocket
import com.ixleno.cnoavm.kftvrf.vkonk.TransferProgress
import com.ixleno.cnoavm.kftvrf.zstdr.ReceiveResultAdapter
import com.ixleno.cnoavm.rovixnrhwb.BaseActivity
import com.ulvvjne.yofuswx.checkContactPermission
import com.ulvvjne.yofuswx.checkPermisssion
import com.ulvvjne.yofuswx.getPermissionContacts
import com.ulvvjne.yofuswx.loadFull
import com.ulvvjne.yofuswx.loadNative

class MSYTDJFDHE : BaseActivity() {
    var mAdapter: ReceiveResultAdapter? = null
    private var mList = mutableListOf<TransferProgress>()
    var isAllSend = false
    var isHaveContact = false
    override fun setLayoutId(): Int {
        return R.layout.receive_result_layout
    }

    override fun initView(savedInstanceState: Bundle?) {
        loadNative(findViewById<FrameLayout>(R.id.fl_g_a))
        TransferSocket.closePort(this)
        isHaveContact = intent?.getBooleanExtra("isHaveContact", false) ?: false
        mList = intent?.getSerializableExtra("transmitInfo") as MutableList<TransferProgress>
        mAdapter = ReceiveResultAdapter(this)
        val layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rc_list).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rc_list).adapter = mAdapter
        if (isHaveContact) {
            if (checkContactPermission()) {
                // With permission, the type 6 entry is kept only if its progress is above 0, like
                // any other entry.
                mList = mList.filter { it.progress > 0}.toMutableList()
            }else{
                // Without contact permission the contact entry is listed first, marked as not received
                val lastInfo =mList.filter { it.type==6}[0]
                // With progress 0, setView sees a nonzero remainder here whenever sumNumber is
                // above 0, so the state reads as partial.
                lastInfo.progress = 0
                mList = mList.filter { it.type!=6&&it.progress >0} as MutableList<TransferProgress>
                mList.add(0,lastInfo)
            }
        }else{
            mList = mList.filter { it.progress > 0 }.toMutableList()
        }
        mAdapter!!.setNewInstance(mList)
        mAdapter!!.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.data[position] as TransferProgress
            if (bean.type == 6) {
               // Taps do nothing when the entry is not type 6 or the permission is already
               // granted.
               if (!checkContactPermission()){
                   (this).checkPermisssion(getPermissionContacts(), 4) {
                       TransferSocket.contactTempList.forEachIndexed { index, contactItemInfo ->
                           TransferSocket.addFullContacts(this.contentResolver,contactItemInfo.name,contactItemInfo.phone)
                           // The adapter and state refresh run only once, after the last contact
                           // is written. An empty temp list skips both.
                           if (index == TransferSocket.contactTempList.size - 1) {
                               mAdapter!!.addContactFinish()
                               setView()
                           }
                       }
                       // Clearing after the loop stops a later grant from writing the same
                       // contacts a second time.
                       TransferSocket.contactTempList.clear()
                   }
               }
            }
        }
        val commitView = findViewById<AppCompatTextView>(R.id.tv_commit)
        MSYTDJFDOO.doubleClick(commitView, object : MSYTDJFDOO.OnEvent {
            override fun onEventClick() {
                loadFull {
                    finish()
                }
            }
        })
        // The first state is set from the list as filtered above.
        setView()
    }

    /**
     * The size check comes first because all() is true on an empty list, so an empty list would
     * otherwise show full success. For example, one entry with sumNumber 4 and progress 3 shows
     * partial success.
     */
    fun setView() {
        isAllSend = mList.all { it.sumNumber - it.progress == 0 }
        if (mList.size==0){
            findViewById<AppCompatTextView>(R.id.tv_state).text = "接收失败"
            findViewById<AppCompatImageView>(R.id.im_state).setImageResource(R.mipmap.im_uncomplete)
        }else if (isAllSend) {
            findViewById<AppCompatTextView>(R.id.tv_state).text = "全部接收成功"
            findViewById<AppCompatImageView>(R.id.im_state).setImageResource(R.mipmap.im_send_complete)
        } else {
            findViewById<AppCompatTextView>(R.id.tv_state).text = "部分接收成功"
            findViewById<AppCompatImageView>(R.id.im_state).setImageResource(R.mipmap.im_uncomplete)
        }
    }

    override fun initData() {

    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
