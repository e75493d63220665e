/*
 * Shows a four-column grid of installed non-system apps that the user can tick, and hands the
 * ticked apps back through EventBus. The screen starts from a selection passed in the intent.
 * startScan completes at once, then swaps the scanning view for the info panel and builds the list
 * through initAppMap, which onResume also reruns. initAppMap rebuilds mList from the package
 * manager and re-applies ticks by package name, while refreshCount keeps the counter, the clear
 * button and the select-all label in step with the adapter's data.
 */
package com.ixleno.cnoavm.kftvrf.ouwqk

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cs.transmit.sjtbhczs.R
import com.cxbx.rjbghxtld.MSYTDJFDOO
import com.cxbx.rjbghxtld.MSYTDJFDOY
import com.ixleno.cnoavm.kftvrf.vkonk.AppInfo
import com.ixleno.cnoavm.kftvrf.vkonk.MessageEvent
import com.ixleno.cnoavm.kftvrf.zstdr.AppAdapter
import com.ixleno.cnoavm.rovixnrhwb.BaseActivity

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class MSYTDJFDGW : BaseActivity() {

    /**
     * Apps to pre-tick, matched by package name; read from the intent, then replaced by the
     * current ticks whenever initAppMap rebuilds a non-empty list.
     */
    var selectList = mutableListOf<AppInfo>()


    /**
     * Holds the AppInfo objects given to the adapter, so toggling isSelect on an adapter item
     * changes the same object seen here.
     */
    private var mList = mutableListOf<AppInfo>()

    /**
     * Whether every listed app is ticked; only refreshCount sets it, and the select-all button
     * applies its opposite.
     */
    private var isAllSelect = false

    private var mdDisposable: Disposable? = null

    private var mAdapter: AppAdapter? = null

    override fun initView(savedInstanceState: Bundle?) {
        MSYTDJFDOY.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_waste))
        MSYTDJFDOY.darkMode(this, true)
        // The cast throws if the extra is missing, because null cannot be cast to the non-null
        // MutableList type.
        selectList = intent?.getSerializableExtra("selectList") as MutableList<AppInfo>
        val finishView = findViewById<ImageView>(R.id.im_finish)
        MSYTDJFDOO.doubleClick(finishView,object :MSYTDJFDOO.OnEvent{
            override fun onEventClick() {
                onBackPressed()
            }
        })
        startScan()

        val selectView = findViewById<AppCompatTextView>(R.id.tv_select)
        MSYTDJFDOO.doubleClick(selectView,object :MSYTDJFDOO.OnEvent{
            override fun onEventClick() {
                // Sets every item to the opposite of isAllSelect: with 5 of 5 ticked all become
                // unticked, with 3 of 5 all become ticked; refreshCount then recomputes the flag.
                mList.forEach {
                    it.isSelect = !isAllSelect
                }
                mAdapter?.notifyDataSetChanged()
                refreshCount()
            }
        })

        val clearView = findViewById<TextView>(R.id.tv_clear)
        MSYTDJFDOO.doubleClick(clearView,object :MSYTDJFDOO.OnEvent{
            override fun onEventClick() {
                // Takes the ticked items from the adapter's data rather than from mList and posts
                // them as the fifth argument of a type-4 MessageEvent before finishing.
                var selectList = mAdapter?.data?.filter { it.isSelect } as MutableList<AppInfo>
                EventBus.getDefault().post(MessageEvent(4,null,null,null,selectList))
                finish()
            }
        })


    }

    /**
     * Counts ticked items in the adapter's data; a null adapter or a zero count takes the else
     * branch, which disables clear and resets the label to select all.
     */
    private fun refreshCount() {
        val count = mAdapter?.data?.filter { it.isSelect }?.size
        if (count != null && count > 0) {
            findViewById<TextView>(R.id.tv_select_count).text = "${count}个"
            findViewById<TextView>(R.id.tv_clear).isEnabled = true
            findViewById<TextView>(R.id.tv_clear).setBackgroundResource(R.drawable.shape_accent_20)
            // Example: 4 ticked out of 4 listed shows the deselect-all label and sets isAllSelect,
            // so the next press unticks everything.
            if (count == mList.size) {
                findViewById<AppCompatTextView>(R.id.tv_select).text = "取消全选"
                isAllSelect = true
            } else {
                findViewById<AppCompatTextView>(R.id.tv_select).text = "全选"
                isAllSelect = false

            }
        } else {
            findViewById<TextView>(R.id.tv_select_count).text = "0个"
            findViewById<TextView>(R.id.tv_clear).isEnabled = false
            findViewById<TextView>(R.id.tv_clear).setBackgroundResource(R.drawable.shape_accent50_20)
            findViewById<AppCompatTextView>(R.id.tv_select).text = "全选"
            isAllSelect = false
        }
    }


    override fun onResume() {
        super.onResume()
        initAppMap()
    }

    /**
     * Runs on every resume and again after the scan completes. mList is cleared first, so the
     * repeated calls rebuild the list rather than append duplicates; the user's current ticks are
     * kept as the selection to restore.
     */
    private fun initAppMap() {
        if (mList.size > 0) {
            selectList = mList.filter { it.isSelect }.toMutableList()
            mList.clear()
        }
        val packageManager = packageManager
        val installedPackages: MutableList<PackageInfo> =
            packageManager.getInstalledPackages(0) // 获取所有已安装的应用信息
        for (packageInfo in installedPackages) {
            // System apps are skipped before their label and icon are loaded.
            if ((packageInfo.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue
            }
            val appName =
                packageInfo.applicationInfo.loadLabel(packageManager).toString() // 获取应用程序名

            val path = packageInfo.applicationInfo.packageName // 获取应用程序的包名
            val icon = packageInfo.applicationInfo.loadIcon(packageManager) // 获取应用程序的图标

            // Also drops a few fixed package names and apps without an icon; the system-flag test
            // repeats the earlier check.
            if (path == "com.cs.transmit.sjtbhczs" ||
                path=="com.cmic.mmnes" ||
                ((packageInfo.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) != 0) ||
                path.equals("com.zj.transmit.panda") || icon == null
            ) {
                continue
            }

            // Apps whose label is empty are left out.
            if (appName.isNotEmpty()) {
                mList.add(AppInfo(appName,path,icon))
            }
        }
        // Ticks are restored before the adapter gets the list, so refreshCount counts them.
        mAdapter?.setNewInstance(updateIsSelectForMatchingPaths(mList, selectList))
        refreshCount()
    }

    /**
     * Marks an item in mList ticked when its package name appears in selectList, matching by name
     * because initAppMap builds new AppInfo objects on each scan. It only sets isSelect to true,
     * never clears it, and returns the same mList. A null package name in selectList is keyed as
     * an empty string; a null one in mList throws at the !! check.
     */
    fun updateIsSelectForMatchingPaths(mList: MutableList<AppInfo>, selectList: MutableList<AppInfo>): List<AppInfo> {

        val pathToAppInfoMap: MutableMap<String, AppInfo> = HashMap()
        for (appInfo in selectList) {
            pathToAppInfoMap[appInfo.package_name?:""] = appInfo
        }


        for (appInfo in mList) {
            if (pathToAppInfoMap[appInfo.package_name!!] != null) appInfo.isSelect = true
        }


        return mList
    }



    // 使用HashSet进行去重
    fun uniqList2(list: MutableList<AppInfo>): List<AppInfo> {

        // 使用HashSet来进行去重
        val set: MutableSet<AppInfo> = HashSet(list)

        // 将去重后的元素添加到新的列表中
        val result: MutableList<AppInfo> = ArrayList()
        // The HashSet drops the original order. Duplicates are judged by AppInfo's equals and
        // hashCode.
        result.addAll(set)

        // 返回新的列表，其中不再包含重复的元素
        return result
    }

    private fun startScan() {

        // The Flowable emits nothing and completes immediately; doOnComplete runs on the main
        // thread, so the view swap and initAppMap happen there after subscribing on an io thread.
        mdDisposable = Flowable.create<Any>({ emitter ->
            emitter.onComplete()
        }, BackpressureStrategy.ERROR)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                findViewById<RelativeLayout>(R.id.rl_scaning).visibility = View.GONE
                findViewById<LinearLayoutCompat>(R.id.ll_info).visibility = View.VISIBLE
                initAppMap()
            }
            .subscribe()

    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun initData() {
        mAdapter = AppAdapter(this)
        findViewById<RecyclerView>(R.id.recycle).layoutManager =
            GridLayoutManager(this, 4)
        findViewById<RecyclerView>(R.id.recycle).adapter = mAdapter
        // A click flips that item's tick, redraws only that position, then refreshes the counter
        // and select-all state.
        mAdapter!!.setOnItemClickListener { adapter, view, position ->
            var item = adapter.data[position] as AppInfo
            item.isSelect = !item.isSelect
            adapter.notifyItemChanged(position)
            refreshCount()
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.app_list_layout
    }
}
