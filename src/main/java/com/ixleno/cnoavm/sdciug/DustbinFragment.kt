/*
 * Shows a dustbin screen whose fill level is a persisted counter under the key "dustbinCount",
 * next to a list that DustbinUtils supplies. initView wires the grid, then two tap handlers: one
 * opens PaperDialog and raises the counter, the other opens ClearDustbinDialog and resets it. Both
 * handlers end in setData, which reloads the adapter and then shows or hides the tip, the clear
 * label, the list and nine images by reading the counter. Any code that changes the counter or the
 * stored list has to call setData afterwards, or the screen keeps its old state.
 */
package com.ixleno.cnoavm.sdciug

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cs.transmit.sjtbhczs.R
import com.cxbx.rjbghxtld.SPUtils
import com.cxbx.rjbghxtld.ToastUtils
import com.cxbx.rjbghxtld.MSYTDJFDOO
import com.cxbx.rjbghxtld.MSYTDJFDOY
import com.google.android.flexbox.FlexboxLayoutManager
import com.ixleno.cnoavm.rovixnrhwb.BaseFragment
import com.ulvvjne.yofuswx.loadFull

class DustbinFragment : BaseFragment() {

    /**
     * Stays null until initView builds it, so getDustbinList does nothing if it runs before then.
     */
    private var dustbinAdapter: DustbinAdapter? = null

    /**
     * Needs the fragment view to exist already, because every step looks up children through
     * requireView().
     */
    override fun initView() {
        // Writes true under both keys each time the view is set up; nothing in this class reads
        // them back.
        SPUtils.set("isFirst", true)
        SPUtils.set("isFirst1", true)
        // Passes the activity and the top bar to MSYTDJFDOY before anything else is drawn.
        MSYTDJFDOY.setPaddingSmart(requireActivity(), requireView().findViewById<RelativeLayout>(R.id.rl_top))
        MSYTDJFDOY.darkMode(requireActivity(), true)

        // The same RecyclerView is looked up again for the adapter and in setData; the layout
        // manager and the adapter must both be set before setData fills the list.
        requireView().findViewById<RecyclerView>(R.id.rv_dustbin).layoutManager =
                FlexboxLayoutManager(requireActivity())
        dustbinAdapter = DustbinAdapter(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.rv_dustbin).adapter = dustbinAdapter

        // Draws the first state from the stored counter, so a dustbin that was filled in an
        // earlier session shows as full right away.
        setData()

        // Registers the add action through MSYTDJFDOO.doubleClick; the counter changes only when
        // PaperDialog calls sure, not when the dialog opens.
        MSYTDJFDOO.doubleClick(requireView().findViewById<ImageView>(R.id.iv_add), object : MSYTDJFDOO.OnEvent {
            override fun onEventClick() {
                PaperDialog(requireActivity()).apply {
                    setOnSure(object : PaperDialog.OnClickListener {
                        override fun sure() {
                            // The cap is checked before the increment, so a stored 999 becomes
                            // 1000 and is accepted, while a stored 1000 goes to the toast and
                            // stays the same.
                            if (SPUtils.getInt("dustbinCount", 0) < 1000) {
                                SPUtils.setInt("dustbinCount", SPUtils.getInt("dustbinCount", 0) + 1)
                                // The counter is saved before loadFull runs, and the screen
                                // refreshes only when loadFull calls this block; if the block
                                // never runs, the saved count is higher than what is drawn.
                                requireActivity().loadFull {
                                    this@DustbinFragment.setData()
                                }
                            } else {
                                // Leaves the counter alone and only shows a short toast.
                                ToastUtils.showShort("最多支持丢入1000个纸团")
                            }
                        }
                    })
                }.show()
            }
        })

        // The clear action does nothing while the counter is zero or below, so no confirmation
        // opens for an empty dustbin.
        MSYTDJFDOO.doubleClick(requireView().findViewById<ImageView>(R.id.iv_center), object : MSYTDJFDOO.OnEvent {
            override fun onEventClick() {
                // Reads the counter at tap time, so an add made a moment earlier is already
                // counted.
                if (SPUtils.getInt("dustbinCount", 0) > 0) {
                    ClearDustbinDialog(requireActivity()).apply {
                        setOnSelectButtonListener(object : ClearDustbinDialog.OnSelectQuitListener {
                            override fun sure() {
                                // The counter and the stored list are reset separately, counter
                                // first, and setData then reads both of them again.
                                SPUtils.setInt("dustbinCount", 0)
                                DustbinUtils.clearDustbin()
                                this@DustbinFragment.setData()
                                // DustbinClearedDialog is shown only after the stored count, the stored list
                                // and the screen are all cleared.
                                DustbinClearedDialog(requireActivity()).show()
                            }
                        })
                    }.show()
                }
            }
        })
    }

    /**
     * Public, so that other code can force a refresh after it changes the counter or the list
     * through SPUtils or DustbinUtils.
     */
    fun setData() {
        getDustbinList()
        // The counter alone picks the branch; the adapter list is not checked, so a positive count
        // with an empty list still shows the list area and hides the tip.
        if (SPUtils.getInt("dustbinCount", 0) > 0) {
            requireView().findViewById<TextView>(R.id.tv_clear).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_add_tip).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.rv_dustbin).visibility = View.VISIBLE
            // One image per item in the dustbin, at most nine
            when (SPUtils.getInt("dustbinCount", 0)) {
                // Each branch only switches images on; none switches one off. The images are
                // hidden only in the zero branch, and the counter here only rises by one or resets
                // to zero.
                1 -> {
                    requireView().findViewById<ImageView>(R.id.img1).visibility = View.VISIBLE
                }
                2 -> {
                    requireView().findViewById<ImageView>(R.id.img1).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.img2).visibility = View.VISIBLE
                }
                3 -> {
                    requireView().findViewById<ImageView>(R.id.img1).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.img2).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.img3).visibility = View.VISIBLE
                }
                4 -> {
                    requireView().findViewById<ImageView>(R.id.img1).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.img2).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.img3).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.img4).visibility = View.VISIBLE
                }
                5 -> {
                    requireView().findViewById<ImageView>(R.id.img1).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.img2).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.img3).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.img4).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.img5).visibility = View.VISIBLE
                }
                6 -> {
                    requireView().findViewById<ImageView>(R.id.img1).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.img2).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.img3).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.img4).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.img5).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.img6).visibility = View.VISIBLE
                }
                7 -> {
                    requireView().findViewById<ImageView>(R.id.img1).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.img2).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.img3).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.img4).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.img5).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.img6).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.img7).visibility = View.VISIBLE
                }
                8 -> {
                    requireView().findViewById<ImageView>(R.id.img1).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.img2).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.img3).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.img4).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.img5).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.img6).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.img7).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.img8).visibility = View.VISIBLE
                }
                9 -> {
                    requireView().findViewById<ImageView>(R.id.img1).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.img2).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.img3).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.img4).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.img5).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.img6).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.img7).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.img8).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.img9).visibility = View.VISIBLE
                }
                else -> {
                    // Every count above nine, up to the cap of 1000, shows the same nine images as
                    // a count of nine.
                    requireView().findViewById<ImageView>(R.id.img1).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.img2).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.img3).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.img4).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.img5).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.img6).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.img7).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.img8).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.img9).visibility = View.VISIBLE
                }
            }
        } else {
            // For zero, and also for a negative stored value, the dustbin shows as empty: the tip
            // is visible and the clear label, the list and all nine images are hidden.
            requireView().findViewById<TextView>(R.id.tv_clear).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_add_tip).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.rv_dustbin).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.img1).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.img2).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.img3).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.img4).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.img5).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.img6).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.img7).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.img8).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.img9).visibility = View.GONE
        }
    }

    /**
     * Swaps in a fresh list from DustbinUtils on each call instead of changing the old one, so the
     * adapter always matches what is stored.
     */
    private fun getDustbinList() {
        dustbinAdapter?.setNewInstance(DustbinUtils.getDustbinList())
    }

    /**
     * Left empty; all setup for this screen happens in initView.
     */
    override fun initData() {

    }

    /**
     * The fragment inflates the layout named activity_dustbin, and every view id used above has to
     * exist in it.
     */
    override fun setLayoutResId(): Int {
        return R.layout.activity_dustbin
    }
}
