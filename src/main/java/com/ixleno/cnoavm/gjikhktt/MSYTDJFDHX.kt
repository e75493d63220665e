/*
 * Lets the user tick special deduction items, each with a monthly amount, and returns the choice
 * to the caller. initData takes the list passed in under "itemList" when it is non-empty,
 * otherwise it keeps the six defaults, and hands the list to the adapter. Taps flip isCheck on
 * that same list. Leaving by the back arrow or the system back key goes through finishItem, which
 * counts the ticked items, sums their amounts and returns both together with the whole list.
 */
package com.ixleno.cnoavm.gjikhktt

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cs.transmit.sjtbhczs.R
import com.cxbx.rjbghxtld.MSYTDJFDOO
import com.cxbx.rjbghxtld.MSYTDJFDOY
import com.ixleno.cnoavm.gjikhktt.jlbhokvs.SpecialItemAdapter
import com.ixleno.cnoavm.gjikhktt.oohnpaqj.SpecialItem
import com.ixleno.cnoavm.rovixnrhwb.BaseActivity
import com.ulvvjne.yofuswx.loadNative

class MSYTDJFDHX : BaseActivity() {
    /**
     * These are the default items, all unchecked. A non-empty incoming list replaces them
     * wholesale, and the click handler changes them in place.
     */
    private var itemList = arrayListOf(
        SpecialItem("子女教育", 1000, false),
        SpecialItem("继续教育", 400, false),
        SpecialItem("大病医疗", 0, false),
        SpecialItem("住房贷款利息", 1000, false),
        SpecialItem("住房租金", 1500, false),
        SpecialItem("赡养老人", 2000, false)
    )

    override fun setLayoutId(): Int = R.layout.activity_select_item

    override fun initView(savedInstanceState: Bundle?) {
        loadNative(findViewById(R.id.fl_container))
        MSYTDJFDOY.setPaddingSmart(this, findViewById(R.id.rl_tax_top))
        MSYTDJFDOY.darkMode(this, true)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finishItem() }
        MSYTDJFDOO.doubleClick(findViewById<TextView>(R.id.tv_item_explain), object :MSYTDJFDOO.OnEvent{
            override fun onEventClick() {
                startActivity(Intent(this@MSYTDJFDHX,MSYTDJFDHR::class.java))
            }
        })

        // Vertical scrolling is turned off, so the RecyclerView itself does not scroll its rows.
        findViewById<RecyclerView>(R.id.rcv_special_item).layoutManager = object : LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        specialItemAdapter = SpecialItemAdapter()
        findViewById<RecyclerView>(R.id.rcv_special_item).adapter = specialItemAdapter
    }

    private fun finishItem() {
        // For example, with 继续教育 (400) and 住房租金 (1500) ticked, count is 2 and sum is 1900.
        var count = 0
        var sum = 0
        for (item in itemList){
            if (item.isCheck){
                count++
                sum += item.account
            }
        }
        val intent = Intent()
        intent.putExtra("count",count)
        intent.putExtra("sum",sum)
        // The full list, including the unchecked items, is returned alongside the totals.
        intent.putParcelableArrayListExtra("itemList",itemList)
        setResult(Activity.RESULT_OK,intent)
        finish()
    }

    private var specialItemAdapter: SpecialItemAdapter? = null

    override fun initData() {
        intent?.let {
            val parcelableArrayListExtra = it.getParcelableArrayListExtra<SpecialItem>("itemList")
            // The !! throws if the itemList extra is missing, and an empty list keeps the
            // defaults.
            if (parcelableArrayListExtra!!.size>0){
                itemList = parcelableArrayListExtra
            }
        }
        // This relies on initView having created specialItemAdapter; while it is still null, these
        // calls are skipped.
        specialItemAdapter?.setNewInstance(itemList)
        specialItemAdapter?.setOnItemClickListener { adapter, view, position ->
            val itemSpecialItem = itemList[position]
            // This flips the item in itemList itself, so finishItem later sees the change, and
            // notifyDataSetChanged redraws every row.
            itemSpecialItem.isCheck = !itemSpecialItem.isCheck
            specialItemAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * This replaces plain back navigation, so leaving this way returns the selection with
     * RESULT_OK.
     */
    override fun onBackPressed() {
        finishItem()
    }

}
