/*
 * Lets the user pick audio items from a scanned music list and hands the picks back through
 * EventBus. initView reads earlier picks from the intent, wires the buttons, and calls startScan.
 * startScan loads the repository's music list on an IO thread and marks items whose path matches
 * an earlier pick. On completion, on the main thread, the scanning panel is hidden and loadData
 * binds the list to the adapter. refreshCount keeps the counter, the confirm button and the
 * select-all label in step with isAllSelect after every change.
 */
package com.ixleno.cnoavm.kftvrf.ouwqk

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cs.transmit.sjtbhczs.R
import com.cxbx.rjbghxtld.MSYTDJFDOO
import com.cxbx.rjbghxtld.MSYTDJFDOY
import com.ixleno.cnoavm.kftvrf.vkonk.MessageEvent
import com.ixleno.cnoavm.kftvrf.zshigj.MediaItem
import com.ixleno.cnoavm.kftvrf.zshigj.MediaRepository
import com.ixleno.cnoavm.kftvrf.zstdr.AudioSelectAdapter
import com.ixleno.cnoavm.rovixnrhwb.BaseActivity
import com.ulvvjne.yofuswx.loadNative

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class AudioSelectActivity : BaseActivity() {
    /**
     * Earlier picks passed in by the caller; only their paths are used, to preselect matching
     * entries in tots.
     */
    var selectList: MutableList<MediaItem> = mutableListOf()
    /**
     * True only while every item in tots is selected; set by refreshCount and read by the
     * select-all button to choose the next state.
     */
    private var isAllSelect = false
    /**
     * Full scanned list, replaced on the IO thread in startScan and later handed to the adapter in
     * loadData.
     */
    private var tots: MutableList<MediaItem> = mutableListOf()

    private var mAdapter: AudioSelectAdapter? = null

    private var mdDisposable: Disposable? = null

    override fun initData() {
    }

    override fun setLayoutId(): Int {
        return R.layout.yh_activity_audio_file
    }

    override fun initView(savedInstanceState: Bundle?) {
        val rootLayout = findViewById<RelativeLayout>(R.id.rl_waste)
        MSYTDJFDOY.setPaddingSmart(this, rootLayout)
        MSYTDJFDOY.darkMode(this, true)
        val nativeLayout = findViewById<FrameLayout>(R.id.fl_g_a)
        loadNative(nativeLayout)
        // The caller is expected to pass a serializable list of MediaItem under the key
        // "selectList".
        selectList =
            intent?.getSerializableExtra("selectList") as MutableList<MediaItem>
        val imBack = findViewById<ImageView>(R.id.im_back)
        MSYTDJFDOO.doubleClick(imBack, onEvent = object : MSYTDJFDOO.OnEvent {
            override fun onEventClick() {
                onBackPressed()
            }
        })
        val tvSelect = findViewById<AppCompatTextView>(R.id.tv_select)
        MSYTDJFDOO.doubleClick(tvSelect, onEvent = object : MSYTDJFDOO.OnEvent {
            override fun onEventClick() {
                // When everything is selected, every item is cleared; otherwise every item is
                // selected. Example: with 3 of 5 selected, isAllSelect is false, so all 5 become
                // selected and refreshCount then switches the label.
                tots.forEach { it.isSelect = !isAllSelect }
                mAdapter?.notifyDataSetChanged()
                refreshCount()
            }

        })

        val tvClear = findViewById<TextView>(R.id.tv_clear)
        MSYTDJFDOO.doubleClick(tvClear, onEvent = object : MSYTDJFDOO.OnEvent {
            override fun onEventClick() {
                // Collects the currently selected items from the adapter data; event code 5
                // carries them to listeners before the screen closes.
                val selectList = mAdapter?.data?.filter { it.isSelect } as MutableList<MediaItem>
                EventBus.getDefault().post(MessageEvent(5, null, null, null, null, selectList))
                finish()
            }
        })
        startScan()
    }

    private fun startScan() {


        // The emitter sends no items, only completion, so the chain serves just to run the
        // repository load off the main thread and signal when it ends.
        val flowable = Flowable.create<Any>({ emitter ->
            val repMusic = MediaRepository.getInstance(this@AudioSelectActivity)
            tots = repMusic.musics
            updateIsSelectForMatchingPaths(tots, selectList)
            emitter.onComplete()
        }, BackpressureStrategy.ERROR)
        // Kept so onBackPressed and onDestroy can dispose it, stopping the completion callback
        // from touching views once the screen is leaving.
        mdDisposable = flowable.subscribeOn(Schedulers.io()) //被观察者在IO线程进行
            .observeOn(AndroidSchedulers.mainThread()) //观察者在主线程中进行
            .doOnComplete(Action {
                findViewById<RelativeLayout>(R.id.rl_scaning).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_content).visibility = View.VISIBLE
                loadData()
            })
            .subscribe()

    }

    /**
     * Builds a map keyed by path so each item in mList is looked up directly; matches get isSelect
     * true, others keep their flag, and mList itself is changed and returned. Example: picks with
     * paths a and c against list a, b, c select a and c. Duplicate paths in selectList just
     * overwrite one map entry.
     */
    fun updateIsSelectForMatchingPaths(
        mList: MutableList<MediaItem>,
        selectList: MutableList<MediaItem>
    ): MutableList<MediaItem> {
        val selectLabelMap = mutableMapOf<String, MediaItem>()
        selectList.forEach {
            selectLabelMap[it.path] = it
        }
        mList.forEach {
            if (selectLabelMap[it.path]!= null) {
                it.isSelect = true
            }
        }
        return mList
    }


    private fun loadData() {
        mAdapter = AudioSelectAdapter(this)
        // A single-column grid, so the items show as a vertical list.
        val layoutManager = GridLayoutManager(this, 1)
        layoutManager.orientation = RecyclerView.VERTICAL
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.recycler_view).adapter = mAdapter
        mAdapter!!.setEmptyView(R.layout.yh_recycler_empty)
        mAdapter!!.setNewInstance(tots)
        mAdapter!!.setOnItemClickListener { adapter, view, position ->
            val musicBean = adapter.data[position] as MediaItem
           musicBean.isSelect = !musicBean.isSelect
            adapter.notifyItemChanged(position)

            refreshCount()
        }
        // Runs once after binding so the counter and buttons reflect items preselected during the
        // scan.
        refreshCount()
    }

    private fun refreshCount() {
        // Null when no adapter exists yet, which falls into the empty branch below.
        val count = mAdapter?.data?.filter { it.isSelect }?.size
        if (count != null && count > 0) {
            findViewById<TextView>(R.id.tv_select_count).text = "${count}个"
            findViewById<TextView>(R.id.tv_clear).isEnabled = true
            findViewById<TextView>(R.id.tv_clear).setBackgroundResource(R.drawable.shape_accent_20)

            // Equal sizes mean every item is selected, so the button offers to clear all. Example:
            // 5 of 5 selected shows "取消全选" and sets isAllSelect true.
            if (count == tots.size){
                findViewById<AppCompatTextView>(R.id.tv_select).text = "取消全选"
                isAllSelect = true
            }else{
                findViewById<AppCompatTextView>(R.id.tv_select).text = "全选"
                isAllSelect = false
            }

        } else {
            findViewById<TextView>(R.id.tv_select_count).text = "0个"
            // With nothing selected the confirm button is disabled and gets the dimmer background.
            findViewById<TextView>(R.id.tv_clear).isEnabled = false
            findViewById<TextView>(R.id.tv_clear).setBackgroundResource(R.drawable.shape_accent50_20)

            findViewById<AppCompatTextView>(R.id.tv_select).text = "全选"
            isAllSelect = false

        }
    }

    override fun onBackPressed() {
        mdDisposable?.dispose()
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        mdDisposable?.dispose()
    }
}
