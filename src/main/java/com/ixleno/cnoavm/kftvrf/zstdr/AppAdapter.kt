package com.ixleno.cnoavm.kftvrf.zstdr

import android.content.Context
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cs.transmit.sjtbhczs.R
import com.ixleno.cnoavm.kftvrf.vkonk.AppInfo

/** App cells: icon, name and a tick when chosen. */
class AppAdapter(private val ctx: Context) :
    BaseQuickAdapter<AppInfo, BaseViewHolder>(R.layout.pick_item_app) {

    override fun convert(holder: BaseViewHolder, item: AppInfo) {
        holder.setText(R.id.tv_name, item.name)
        holder.getView<ImageView>(R.id.iv_icon).setImageDrawable(item.icon)
        holder.getView<android.view.View>(R.id.iv_check).isSelected = item.isSelect
    }

    /**
     * MSYTDJFDGW hands in the List that its matching returns, which is the list it scanned (a
     * Collection parameter keeps this apart from BRVAH's setNewInstance(MutableList) on the JVM).
     */
    fun setNewInstance(list: Collection<AppInfo>) = super.setNewInstance(list as MutableList<AppInfo>)
}
