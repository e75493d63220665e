/*
 * Binds music MediaItems to file rows, showing each size in readable units and the tick from
 * isSelect.
 */
package com.ixleno.cnoavm.kftvrf.zstdr

import android.content.Context
import android.text.format.Formatter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cs.transmit.sjtbhczs.R
import com.ixleno.cnoavm.kftvrf.zshigj.MediaItem

/** Music rows: name, size and a tick when chosen. */
class AudioSelectAdapter(private val ctx: Context) :
    BaseQuickAdapter<MediaItem, BaseViewHolder>(R.layout.pick_item_file) {

    override fun convert(holder: BaseViewHolder, item: MediaItem) {
        // formatFileSize turns a byte count into a localized string; for example, 2500000 bytes
        // shows as about 2.5 MB.
        holder.setText(R.id.tv_name, item.name)
            .setText(R.id.tv_detail, Formatter.formatFileSize(ctx, item.size))
        // The tick follows item.isSelect, so a caller that toggles it must notify the adapter
        // before the row redraws.
        holder.getView<android.view.View>(R.id.iv_check).isSelected = item.isSelect
    }
}
