package com.ixleno.cnoavm.gjikhktt.jlbhokvs

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cs.transmit.sjtbhczs.R
import com.ixleno.cnoavm.gjikhktt.oohnpaqj.MSYTDJFDLY

/** Special items: name, monthly amount, and 已选 in the accent colour when picked. */
class MSYTDJFDLR : BaseQuickAdapter<MSYTDJFDLY, BaseViewHolder>(R.layout.item_special_item) {
    override fun convert(holder: BaseViewHolder, item: MSYTDJFDLY) {
        holder.setText(R.id.tv_special_name, "${item.name}  ${item.account}元/月")
            .setText(R.id.tv_special_check, if (item.isCheck) "已选" else "未选")
            .setTextColor(R.id.tv_special_check, Color.parseColor(if (item.isCheck) "#3F7CF5" else "#999999"))
    }
}
