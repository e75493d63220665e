/*
 * Lets the user pick documents from a scan and sends the chosen ones on through the event bus.
 * initView restores the earlier selection from the intent, wires the header buttons and starts the
 * scan. When the scan completes, loadData builds the list, and its click handler toggles items in
 * selectList. refreshCount runs after every selection change and keeps the count text, the confirm
 * button state and the select-all label and flag in step with selectList measured against tots.
 * The confirm button posts a MessageEvent carrying 3 and the current selectList, then closes the
 * screen.
 */
package com.ixleno.cnoavm.kftvrf.ouwqk

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cs.transmit.sjtbhczs.R
import com.cxbx.rjbghxtld.MSYTDJFDOO
import com.cxbx.rjbghxtld.MSYTDJFDOY
import com.ixleno.cnoavm.kftvrf.vkonk.MessageEvent
import com.ixleno.cnoavm.kftvrf.zshigj.MediaItem
import com.ixleno.cnoavm.kftvrf.zshigj.MediaRepository
import com.ixleno.cnoavm.kftvrf.zstdr.DocumentAdapter
import com.ixleno.cnoavm.rovixnrhwb.BaseActivity
import com.ulvvjne.yofuswx.loadNative
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class MSYTDJFDGV : BaseActivity() {

    private var mdDisposable: Disposable? = null

    private var mAdapter: DocumentAdapter? = null

    /**
     * Holds every scanned document. Each scan replaces it rather than clearing it, and the adapter
     * shows this same list.
     */
    private var tots: MutableList<MediaItem> = mutableListOf()

    /**
     * The chosen items. refreshCount compares their count with tots.size to decide whether
     * everything is selected.
     */
    private var selectList: MutableList<MediaItem> = mutableListOf()

    /**
     * Set by refreshCount after each change, so the select-all button acts on the last counted
     * state, not on its own tap history.
     */
    private var isAllSelect = false

    override fun setLayoutId() = R.layout.js_activity_documents

    override fun initData() {
    }


    override fun initView(savedInstanceState: Bundle?) {
        MSYTDJFDOY.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_waste))
        MSYTDJFDOY.darkMode(this, true)
        loadNative(findViewById<FrameLayout>(R.id.fl_g_a))
        findViewById<TextView>(R.id.tv_title).text = "文档"
        // The caller's earlier selection is taken before the scan starts, so loadData can mark
        // those items as already chosen.
        selectList = intent?.getSerializableExtra("selectList") as MutableList<MediaItem>
        MSYTDJFDOO.doubleClick(findViewById<ImageView>(R.id.iv_back), object :
            MSYTDJFDOO.OnEvent {
            override fun onEventClick() {
                onBackPressed()
            }
        })

        MSYTDJFDOO.doubleClick(findViewById<AppCompatTextView>(R.id.tv_select), object :
            MSYTDJFDOO.OnEvent {
            override fun onEventClick() {
                if (isAllSelect){
                    selectList = mutableListOf()
                    isAllSelect = false
                }else{
                    // Copy so that deselecting items later does not modify the scanned list
                    selectList = tots.toMutableList()
                    isAllSelect = true
                }
                mAdapter?.setSelectList(selectList)
                refreshCount()
            }
        })

        MSYTDJFDOO.doubleClick(findViewById<TextView>(R.id.tv_clear), object :
            MSYTDJFDOO.OnEvent {
            override fun onEventClick() {
                // The confirm button is enabled only while refreshCount sees at least one selected
                // item, so this posts a non-empty selection and then closes the screen.
                EventBus.getDefault().post(
                    MessageEvent(
                        3,
                        selectList = selectList
                    )
                )
                finish()
            }
        })

        startScan()
    }

    @SuppressLint("CheckResult")
    private fun startScan() {
        // Emits no items and only completes: the IO thread replaces tots, then doOnComplete swaps
        // the scanning view for the content on the main thread. A scan still running is disposed
        // first.
        mdDisposable?.dispose()
        mdDisposable = Flowable.create<MediaItem>({ emitter ->
            tots = MediaRepository.getInstance(this).documents(0)
            emitter.onComplete()
        }, BackpressureStrategy.ERROR)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                findViewById<RelativeLayout>(R.id.rl_scaning).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_content).visibility = View.VISIBLE
                // loadData runs only after tots is filled, so the adapter is built from the
                // finished scan result.
                loadData()
            }
            .subscribe()
    }

    private fun loadData() {
        // Each completed scan creates a new adapter, so a rescan from onActivityResult replaces
        // the old adapter along with its click listener.
        mAdapter = DocumentAdapter(this)
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = mAdapter
        mAdapter!!.setEmptyView(R.layout.js_recycler_empty)
        mAdapter!!.setNewInstance(tots)
        mAdapter?.setSelectList(selectList)
        mAdapter!!.setOnItemClickListener { adapter, _, position ->
            val item = adapter.data[position] as MediaItem
            // contains and remove use MediaItem equality. An item restored from the intent
            // therefore counts as selected only if it equals a scanned item.
            if (selectList.contains(item)){
                selectList.remove(item)
            }else{
                selectList.add(item)
            }
            mAdapter?.setSelectList(selectList)
            refreshCount()
        }
        refreshCount()
    }

    private fun refreshCount() {
        val count = selectList.size
        // With nothing selected, the confirm button is disabled and given the faded background,
        // and select-all resets.
        if (count <= 0){
            findViewById<TextView>(R.id.tv_select_count).text = "0个"
            findViewById<TextView>(R.id.tv_clear).isEnabled = false
            findViewById<TextView>(R.id.tv_clear).setBackgroundResource(R.drawable.shape_accent50_20)
            findViewById<AppCompatTextView>(R.id.tv_select).text = "全选"
            isAllSelect = false
        }else{
            findViewById<TextView>(R.id.tv_select_count).text = "${count}个"
            findViewById<TextView>(R.id.tv_clear).isEnabled = true
            findViewById<TextView>(R.id.tv_clear).setBackgroundResource(R.drawable.shape_accent_20)
            // Example: with 5 scanned items, selecting the fifth makes count 5 equal tots.size.
            // The button then shows its deselect label and isAllSelect becomes true, and removing
            // any one item switches both back.
            if (count == tots.size){
                findViewById<AppCompatTextView>(R.id.tv_select).text = "取消全选"
                isAllSelect = true
            }else{
                findViewById<AppCompatTextView>(R.id.tv_select).text = "全选"
                isAllSelect = false
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result for request code 999 reruns the scan. startScan disposes any scan still in
        // progress first.
        if (requestCode == 999){
            startScan()
        }
    }

    override fun onBackPressed() {
        // Disposing before the back navigation stops a pending completion from updating the views
        // of a finishing screen.
        mdDisposable?.dispose()
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposed again here for exits that skip onBackPressed, such as finish after confirming.
        mdDisposable?.dispose()
    }

}
