package com.ixleno.cnoavm.sdciug

import android.content.Context

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cs.transmit.sjtbhczs.R

/** One paper ball with its text per stored paper. */
class DustbinAdapter(context: Context) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_dustbin) {

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_paper, item)
    }
}
