/*
 * Binds photo and video MediaItems to cells holding only the file name and a tick.
 */
package com.ixleno.cnoavm.kftvrf.zstdr

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cs.transmit.sjtbhczs.R
import com.ixleno.cnoavm.kftvrf.zshigj.MediaItem

/** Photo and video cells: the file name and a tick when chosen. */
class MediaAdapter(private val ctx: Context) :
    BaseQuickAdapter<MediaItem, BaseViewHolder>(R.layout.yh_item_media) {

    override fun convert(holder: BaseViewHolder, item: MediaItem) {
        holder.setText(R.id.tv_name, item.name)
        // The tick follows item.isSelect; after toggling it, the caller must notify the adapter.
        holder.getView<android.view.View>(R.id.iv_check).isSelected = item.isSelect
    }
}
