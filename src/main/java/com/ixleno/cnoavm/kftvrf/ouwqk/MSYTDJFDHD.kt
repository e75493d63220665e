/*
 * Shows the outcome of a send: it closes the transfer port, reads the TransferProgress list from
 * the intent, lists every entry that sent at least one item, and sets the state text from how much
 * of each entry was sent. When every entry's progress equals its sumNumber, it shows full success
 * and hides the info line. Otherwise it builds a sentence of per-type unsent counts, ending in red
 * failure text. The commit view closes the screen from inside the callback passed to loadFull.
 */
package com.ixleno.cnoavm.kftvrf.ouwqk

import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cs.transmit.sjtbhczs.R
import com.cxbx.rjbghxtld.MSYTDJFDOO
import com.ixleno.cnoavm.kftvrf.rmpq.TransferSocket
import com.ixleno.cnoavm.kftvrf.vkonk.TransferProgress
import com.ixleno.cnoavm.kftvrf.zstdr.SendResultAdapter
import com.ixleno.cnoavm.rovixnrhwb.BaseActivity
import com.ulvvjne.yofuswx.loadFull
import com.ulvvjne.yofuswx.loadNative

class MSYTDJFDHD : BaseActivity() {
    private var mAdapter: SendResultAdapter? = null
    private var mList = mutableListOf<TransferProgress>()
    var isAllSend = false
    override fun setLayoutId(): Int {
        return R.layout.send_result_layout
    }

    override fun initView(savedInstanceState: Bundle?) {
        loadNative(findViewById<FrameLayout>(R.id.fl_g_a))
        TransferSocket.closePort(this)
        // Precondition: the intent carries a serializable list of TransferProgress under "transmitInfo";
        // a missing extra makes the cast throw.
        mList = intent?.getSerializableExtra("transmitInfo") as MutableList<TransferProgress>
        mAdapter = SendResultAdapter(this)
        val layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rc_list).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rc_list).adapter = mAdapter
        // Entries with progress 0 are left out of the list but still add to the unsent counts
        // built below.
        mAdapter!!.setNewInstance(mList.filter { it.progress > 0 }.toMutableList())
       val commitView = findViewById<AppCompatTextView>(R.id.tv_commit)
        MSYTDJFDOO.doubleClick(commitView, object : MSYTDJFDOO.OnEvent {
            override fun onEventClick() {
                loadFull {
                    finish()
                }
            }
        })
        val buffer = StringBuffer()
        buffer.append("其中有")
        // True when every entry's remaining count is 0, and also true for an empty list, since
        // all() holds when there is nothing to check.
        isAllSend = mList.all { it.sumNumber - it.progress == 0 }
        mList.forEach {
            // For example, sumNumber 10 and progress 7 give 3, which for type 1 appends "3张图片、". A
            // type outside 1..6 adds nothing, and each fragment ends in the separator so the
            // failure text follows straight after it.
            val notSend = it.sumNumber - it.progress
            if (notSend > 0) {
                when (it.type) {
                    1 -> {
                        buffer.append("${notSend}张图片、")
                    }
                    2 -> {
                        buffer.append("${notSend}个视频、")
                    }
                    3 -> {
                        buffer.append("${notSend}个文档、")
                    }
                    4 -> {
                        buffer.append("${notSend}个应用、")
                    }
                    5 -> {
                        buffer.append("${notSend}个音乐、")
                    }
                    6 -> {
                        buffer.append("${notSend}个联系人、")
                    }
                }
            }
        }

        if (isAllSend) {
            findViewById<AppCompatTextView>(R.id.tv_state).text = "全部发送成功"
            findViewById<AppCompatTextView>(R.id.tv_info).visibility = View.GONE
        }else{
            findViewById<AppCompatTextView>(R.id.tv_state).text = "部分发送成功"
            findViewById<AppCompatTextView>(R.id.tv_info).visibility = View.VISIBLE
            // Html.fromHtml turns the font tag into a color span, so only the trailing failure
            // words show in red.
            val html = buffer.toString()+"<font color='#FF1F1F'>发送失败</font>"
            findViewById<AppCompatTextView>(R.id.tv_info).text =  Html.fromHtml(html)
        }
    }

    override fun initData() {

    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
