package com.ixleno.cnoavm.kftvrf.zstdr

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cs.transmit.sjtbhczs.R
import com.ixleno.cnoavm.kftvrf.vkonk.TransferProgress

/**
 * The received types with how many of each arrived.
 */
class ReceiveResultAdapter(private val ctx: Context) : BaseQuickAdapter<TransferProgress, BaseViewHolder>(R.layout.item_transfer_result) {
    override fun convert(holder: BaseViewHolder, item: TransferProgress) {
        holder.setText(R.id.tv_item_name, ctx.resources.getStringArray(R.array.transfer_types)[item.type - 1])
        holder.setText(R.id.tv_item_count, "${item.progress}/${item.sumNumber}")
        holder.setText(R.id.tv_item_state, when {
            item.progress == item.sumNumber -> "已接收"
            // Only a tap on this row asks for the contacts permission and imports them.
            item.type == 6 -> "未接收，点击授权"
            else -> "未接收"
        })
    }

    // The buffered contacts are now in the address book: the contact row counts as received.
    fun addContactFinish() {
        data.filter { it.type == 6 }.forEach { it.progress = it.sumNumber }
        notifyDataSetChanged()
    }
}
