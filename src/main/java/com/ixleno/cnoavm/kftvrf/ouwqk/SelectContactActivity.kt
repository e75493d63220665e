/*
 * Shows a letter-indexed list of the device's contacts, pre-marks those whose names match the
 * "selectList" intent extra, and lets the user toggle entries before posting the selected ones on
 * EventBus. initView loads the contacts, marks the matches, builds the adapter with a header row,
 * and wires the side bar and buttons. refreshCount runs after every selection change to update the
 * counter, the enabled state of tv_clear and the isAllSelect flag that the select-all handler
 * reads.
 */
package com.ixleno.cnoavm.kftvrf.ouwqk

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cs.transmit.sjtbhczs.R
import com.cxbx.rjbghxtld.MSYTDJFDOO
import com.cxbx.rjbghxtld.MSYTDJFDOY
import com.ixleno.cnoavm.kftvrf.npzrh.SideBar
import com.ixleno.cnoavm.kftvrf.vkonk.Contact
import com.ixleno.cnoavm.kftvrf.vkonk.MessageEvent
import com.ixleno.cnoavm.kftvrf.zstdr.ContactAdapter
import com.ixleno.cnoavm.rovixnrhwb.BaseActivity
import com.ulvvjne.yofuswx.getContact
import com.ulvvjne.yofuswx.loadNative

import org.greenrobot.eventbus.EventBus

class SelectContactActivity : BaseActivity() {

    /**
     * Contacts handed in by the caller; only their names are used, to pre-mark matching loaded
     * contacts.
     */
    var selectList: MutableList<Contact> = mutableListOf()
    /**
     * The same list instance the adapter displays, so changing isSelect here changes what is
     * shown.
     */
    var contact: MutableList<Contact> = mutableListOf()

    override fun setLayoutId(): Int {
        return R.layout.activity_select_contact
    }

    override fun initData() {
    }

    private var mAdapter: ContactAdapter? = null

    override fun initView(savedInstanceState: Bundle?) {
        // The caller must pass this extra; a null value fails the !! assertion.
        selectList = (intent?.getSerializableExtra("selectList") as MutableList<Contact>?)!!
        MSYTDJFDOY.setPaddingSmart(this, findViewById(R.id.rl_top))
        loadNative(this, findViewById(R.id.fl_g_a))
        // Marking must happen before the adapter is built so the first render shows the
        // pre-selected rows.
        contact = updateIsSelectForMatchingPaths(getContact(this), selectList)
        mAdapter = ContactAdapter(contact)
        mAdapter?.setNewInstance(contact)
        mAdapter?.initLetter()
        val headerView =
            LayoutInflater.from(this).inflate(R.layout.item_contact_list_header, null)
        mAdapter?.addHeaderView(headerView)
        val layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rv_brand).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rv_brand).adapter = mAdapter
        // Flips one row, redraws the whole list, then recomputes the counter and the select-all
        // state.
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as Contact
            item.isSelect = !item.isSelect
            mAdapter!!.notifyDataSetChanged()
            refreshCount()
        }
        refreshCount()

        findViewById<SideBar>(R.id.sb_brand).setOverlay(findViewById<TextView>(R.id.tv_selected_letter))
        findViewById<SideBar>(R.id.sb_brand).setOnLetterChangedListener(object :
            SideBar.OnLetterChangedListener {
            override fun onLetterChanged(letter: String) {
                // Adapter positions count data rows, but the header takes row 0. So a nonzero
                // position is shifted by one, e.g. data index 3 scrolls to row 4, while 0 scrolls
                // to the header itself. Negative or null positions do nothing.
                val position: Int? = mAdapter?.getLetterPosition(letter)
                if (position != null) {
                    if (position >= 0) {
                        if (position == 0) {
                            (layoutManager).scrollToPositionWithOffset(position, 0)
                        } else {
                            // shift by one for the header row
                            (layoutManager).scrollToPositionWithOffset(
                                (position + 1),
                                0
                            )
                        }
                    }
                }
            }
        })
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        MSYTDJFDOO.doubleClick(
            findViewById<AppCompatTextView>(R.id.tv_select),
            object : MSYTDJFDOO.OnEvent {
                override fun onEventClick() {
                    // Relies on isAllSelect from the last refreshCount: when every row is selected
                    // this clears them all, otherwise it selects them all.
                    for (item in contact) {
                        item.isSelect = !isAllSelect
                    }
                    mAdapter?.notifyDataSetChanged()
                    refreshCount()
                }
            })
        MSYTDJFDOO.doubleClick(
            findViewById<TextView>(R.id.tv_clear),
            object : MSYTDJFDOO.OnEvent {
                override fun onEventClick() {
                    // Only the currently selected rows are posted, tagged with code 6, before the
                    // screen closes.
                    val list = mAdapter?.data?.filter { it.isSelect } as MutableList<Contact>
                    EventBus.getDefault().post(
                        MessageEvent(
                            6,
                            selectDataList = list
                        )
                    )
                    finish()
                }
            })
    }

    /**
     * Marks each item in mList whose name matches any name in selectList. It only sets flags to
     * true and never clears them. Duplicate names collapse to one map key. The list is changed in
     * place and returned as the same instance.
     */
    fun updateIsSelectForMatchingPaths(
        mList: MutableList<Contact>,
        selectList: List<Contact>
    ): MutableList<Contact> {

        val map = HashMap<String?, Contact>()
        for (item in selectList) {
            map[item.name] = item
        }
        for (item in mList) {

            if (map.get(item.name) != null) {
                item.isSelect = true
            }
        }

        return mList
    }

    private var isAllSelect = false

    private fun refreshCount() {
        // The count is null only while the adapter is unset, and that case takes the zero branch.
        var count = mAdapter?.data?.count { it.isSelect }
        if (count != null && count > 0) {
            findViewById<TextView>(R.id.tv_select_count).text = count.toString() + "个"
            findViewById<TextView>(R.id.tv_clear).isEnabled = true
            findViewById<TextView>(R.id.tv_clear).setBackgroundResource(R.drawable.shape_accent_20)
                // When every loaded contact is selected, e.g. 5 of 5, the button flips to
                // deselect-all and isAllSelect becomes true.
                if (count == contact.size) {
                    findViewById<AppCompatTextView>(R.id.tv_select).text = "取消全选"
                    isAllSelect = true
                } else {
                    findViewById<AppCompatTextView>(R.id.tv_select).text = "全选"
                    isAllSelect = false
                }
        } else {
            // With nothing selected, tv_clear is disabled and gets the lighter background.
            findViewById<TextView>(R.id.tv_select_count).text = "0个"
            findViewById<TextView>(R.id.tv_clear).isEnabled = false
            findViewById<TextView>(R.id.tv_clear)
                .setBackgroundResource(R.drawable.shape_accent50_20)
            findViewById<AppCompatTextView>(R.id.tv_select).text = "全选"
            isAllSelect = false
        }
    }

}
