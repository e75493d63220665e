/*
 * Binds each SpecialItem row: the name with its monthly amount in yuan, and a picked or not-picked
 * label.
 */
package com.ixleno.cnoavm.gjikhktt.jlbhokvs

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cs.transmit.sjtbhczs.R
import com.ixleno.cnoavm.gjikhktt.oohnpaqj.SpecialItem

/** Special items: name, monthly amount, and 已选 in the accent colour when picked. */
class SpecialItemAdapter : BaseQuickAdapter<SpecialItem, BaseViewHolder>(R.layout.item_special_item) {
    override fun convert(holder: BaseViewHolder, item: SpecialItem) {
        // Text and colour are both set on every bind, because recycled rows would otherwise keep
        // the previous item's state. Picked is blue #3F7CF5 and unpicked is grey.
        holder.setText(R.id.tv_special_name, "${item.name}  ${item.account}元/月")
            .setText(R.id.tv_special_check, if (item.isCheck) "已选" else "未选")
            .setTextColor(R.id.tv_special_check, Color.parseColor(if (item.isCheck) "#3F7CF5" else "#999999"))
    }
}
