/*
 * Lets the user pick device photos, videos or both, and hands the picks back through EventBus. The
 * intent's file_type decides the source: 1 loads videos and photos, 2 only photos, 3 only videos.
 * startScan fills tots on an IO thread and pre-marks items whose path appears in the incoming
 * selectList, then on the main thread shows the grid through loadData. After that, item taps and
 * the select-all button flip isSelect on the shared items and call refreshCount, which keeps the
 * counter, the confirm button and isAllSelect in step. Leaving the screen disposes the scan so its
 * completion never touches views afterwards.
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
import com.ixleno.cnoavm.kftvrf.zstdr.MediaAdapter
import com.ixleno.cnoavm.rovixnrhwb.BaseActivity
import com.ulvvjne.yofuswx.loadNative

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class VideoPhotoSelectActivity : BaseActivity() {

    private var file_type: Int? = null
    var selectList: MutableList<MediaItem> = ArrayList()
    /**
     * Every item shown in the grid; startScan fills it off the main thread before loadData hands
     * it to the adapter, so it must not be read by the UI before that completes.
     */
    private var tots: MutableList<MediaItem> = ArrayList()

    private var mAdapter: MediaAdapter? = null
    private var mdDisposable: Disposable? = null
    /**
     * Written only by refreshCount; the select-all button reads it to decide whether to select or
     * clear everything.
     */
    private var isAllSelect = false

    override fun setLayoutId(): Int {
        return R.layout.yh_activity_video_photo
    }

    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        MSYTDJFDOY.setPaddingSmart(this, findViewById(R.id.rl_waste))
        MSYTDJFDOY.darkMode(this, true)

        loadNative(findViewById<FrameLayout>(R.id.fl_g_a))

        // A missing extra falls back to 1, the mode that loads both kinds.
        file_type = intent?.getIntExtra("file_type", 1)
        selectList = intent?.getSerializableExtra("selectList") as MutableList<MediaItem>

        // A file_type other than 1, 2 or 3 leaves the layout's own title in place.
        if (file_type == 1) {
            findViewById<TextView>(R.id.tv_title).text = "视频、图片"
        } else if (file_type == 2) {
            findViewById<TextView>(R.id.tv_title).text = "图片"
        } else if (file_type == 3) {
            findViewById<TextView>(R.id.tv_title).text = "视频"
        }

        MSYTDJFDOO.doubleClick(findViewById<ImageView>(R.id.im_back), object : MSYTDJFDOO.OnEvent {
            override fun onEventClick() {
                onBackPressed()
            }
        })

        MSYTDJFDOO.doubleClick(
            findViewById<AppCompatTextView>(R.id.tv_select),
            object : MSYTDJFDOO.OnEvent {
                override fun onEventClick() {
                    // Sets every item to the opposite of isAllSelect; with 5 items all selected,
                    // isAllSelect is true, so one tap clears all 5, and refreshCount then flips
                    // the label and flag back.
                    for (item in tots) {
                        item.isSelect = !isAllSelect
                    }
                    mAdapter?.notifyDataSetChanged()
                    refreshCount()
                }

            })

        MSYTDJFDOO.doubleClick(findViewById<TextView>(R.id.tv_clear), object : MSYTDJFDOO.OnEvent {
            override fun onEventClick() {
                // Type 1 lists both kinds, so its pick goes back as one photo and one video event.
                val selectStrs: MutableList<MediaItem> =
                    mAdapter?.data?.filter { it.isSelect } as MutableList<MediaItem>
                // This button is only enabled by refreshCount when at least one item is selected,
                // so the posted list is normally non-empty.
                if (file_type == 2) {
                    EventBus.getDefault().post(MessageEvent(1, selectList = selectStrs))
                } else if (file_type == 3) {
                    EventBus.getDefault().post(MessageEvent(2, selectVideos = selectStrs))
                } else if (file_type == 1) {
                    EventBus.getDefault().post(MessageEvent(1, selectList = selectStrs.filter { it.type == 1 }.toMutableList()))
                    EventBus.getDefault().post(MessageEvent(2, selectVideos = selectStrs.filter { it.type == 2 }.toMutableList()))
                }
                finish()
            }

        })

        startScan()
    }

    private fun startScan() {
        // No onNext is ever emitted, so the ERROR backpressure strategy never triggers; the work
        // is signalled purely through onComplete.
        mdDisposable = Flowable.create(
            { emitter: FlowableEmitter<Any> ->
                if (file_type == 1) {
                    var videos = MediaRepository.getInstance(this).getVideos()
                    var photos = MediaRepository.getInstance(this).getPhotos()
                    tots.addAll(videos)
                    tots.addAll(photos)
                    // The returned list is the same object that was passed in, so this
                    // reassignment keeps tots pointing at the list just filled.
                    tots = updateIsSelectForMatchingPaths(tots, selectList)
                } else if (file_type == 2) {
                    var photos = MediaRepository.getInstance(this).getPhotos()
                    tots.addAll(photos)
                    tots = updateIsSelectForMatchingPaths(tots, selectList)
                } else if (file_type == 3) {
                    var videos = MediaRepository.getInstance(this).getVideos()
                    tots.addAll(videos)
                    tots = updateIsSelectForMatchingPaths(tots, selectList)
                }
                emitter.onComplete()
            },
            BackpressureStrategy.ERROR
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                // Runs on the main thread after the IO work has finished, which is why tots is
                // complete when loadData reads it.
                findViewById<RelativeLayout>(R.id.rl_scaning).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_content).visibility = View.VISIBLE
                loadData()
            }
            .subscribe()
    }


    /**
     * Builds a path-keyed map of the previous picks and marks each item in mList whose path
     * matches; e.g. picks with paths a and c against mList a, b, c mark a and c, while b keeps its
     * current isSelect. Items are never unmarked, and duplicate paths among the picks collapse
     * into one map entry.
     */
    fun updateIsSelectForMatchingPaths(
        mList: MutableList<MediaItem>, selectList: MutableList<MediaItem>
    ): MutableList<MediaItem> {
        val map = HashMap<String, MediaItem>()
        for (item in selectList) {
            val path: String = item.path
            map[path] = item
        }

        // 更新 mList 中匹配到路径的 isSelect 为 true
        for (item in mList) {
            val path = item.path
            val matchingItem: MediaItem? = map[path]
            if (matchingItem != null) {
                item.isSelect = true
            }
        }
        return mList
    }


    private fun loadData() {
        mAdapter = MediaAdapter(this)
        // Three columns, scrolling vertically.
        val gridLayoutManager = GridLayoutManager(this, 3)
        gridLayoutManager.orientation = GridLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = gridLayoutManager
        findViewById<RecyclerView>(R.id.recycler_view).adapter = mAdapter
        mAdapter!!.setEmptyView(R.layout.yh_recycler_empty)
        mAdapter!!.setNewInstance(tots)

        // Flips one item, redraws only that cell, then recounts so the counter and buttons follow.
        mAdapter!!.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data[position] as MediaItem
            item.isSelect = !item.isSelect
            adapter.notifyItemChanged(position)
            refreshCount()
        }

        refreshCount()

    }

    /**
     * Before loadData has created the adapter, selectCount is null and the zero-selection branch
     * runs.
     */
    private fun refreshCount() {
        val selectCount = mAdapter?.data?.count { it.isSelect }
        if (selectCount != null && selectCount > 0) {
            findViewById<TextView>(R.id.tv_select_count).text = "$selectCount" + "个"

            findViewById<TextView>(R.id.tv_clear).isEnabled = true
            findViewById<TextView>(R.id.tv_clear).setBackgroundResource(R.drawable.shape_accent_20)

            // Compares the adapter's selected count with the size of tots; equal means everything
            // is selected, so the button offers to clear all instead.
            if (selectCount == tots.size) {
                findViewById<AppCompatTextView>(R.id.tv_select).text = "取消全选"
                isAllSelect = true
            } else {
                findViewById<AppCompatTextView>(R.id.tv_select).text = "全选"
                isAllSelect = false
            }
        } else {
            findViewById<TextView>(R.id.tv_select_count).text = "0" + "个"

            findViewById<TextView>(R.id.tv_clear).isEnabled = false
            findViewById<TextView>(R.id.tv_clear).setBackgroundResource(R.drawable.shape_accent50_20)

            findViewById<AppCompatTextView>(R.id.tv_select).text = "全选"
            isAllSelect = false
        }
    }


    /**
     * Disposing first stops a still-running scan from reaching doOnComplete after the screen has
     * gone.
     */
    override fun onBackPressed() {
        mdDisposable?.dispose()
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Also covers exits that skip onBackPressed; disposing an already disposed Disposable has
        // no effect.
        mdDisposable?.dispose()
    }
}
