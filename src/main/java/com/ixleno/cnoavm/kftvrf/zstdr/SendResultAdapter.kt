/*
 * Renders each TransferProgress as a row with a type label, a progress/total count and a sent
 * state.
 */
package com.ixleno.cnoavm.kftvrf.zstdr

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cs.transmit.sjtbhczs.R
import com.ixleno.cnoavm.kftvrf.vkonk.TransferProgress

/**
 * The sent types with how many of each went.
 */
class SendResultAdapter(private val ctx: Context) : BaseQuickAdapter<TransferProgress, BaseViewHolder>(R.layout.item_transfer_result) {
    override fun convert(holder: BaseViewHolder, item: TransferProgress) {
        // type runs from 1 to 6, so type - 1 indexes transfer_types; type 4 reads index 3.
        holder.setText(R.id.tv_item_name, ctx.resources.getStringArray(R.array.transfer_types)[item.type - 1])
        holder.setText(R.id.tv_item_count, "${item.progress}/${item.sumNumber}")
        // A row reads complete only when progress equals sumNumber; 3/5 shows 未发送完.
        holder.setText(R.id.tv_item_state, if (item.progress == item.sumNumber) "已发送" else "未发送完")
    }
}
