package com.ixleno.cnoavm.kftvrf.zstdr

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cs.transmit.sjtbhczs.R
import com.ixleno.cnoavm.kftvrf.vkonk.Contact
import net.sourceforge.pinyin4j.PinyinHelper

/** Contact rows sorted by the first letter of the name's pinyin, each letter heading its group. */
class ContactAdapter(list: MutableList<Contact>) :
    BaseQuickAdapter<Contact, BaseViewHolder>(R.layout.pick_item_contact, list) {

    /** Gives each contact its letter (A–Z, else #) and sorts A–Z with # last. */
    fun initLetter() {
        for (item in data) {
            val c = item.name?.firstOrNull()
            val py = c?.let { PinyinHelper.toHanyuPinyinStringArray(it)?.firstOrNull()?.firstOrNull() } ?: c
            val letter = py?.uppercaseChar()
            item.letter = if (letter != null && letter in 'A'..'Z') letter.toString() else "#"
        }
        data.sortWith(compareBy({ it.letter == "#" }, { it.letter }))
        notifyDataSetChanged()
    }

    /** The first position of a letter in data, or -1 when no contact has it. */
    fun getLetterPosition(letter: String) = data.indexOfFirst { it.letter == letter }

    override fun convert(holder: BaseViewHolder, item: Contact) {
        // data is sorted by letter, so a row heads its group when the row before has another letter.
        val i = holder.layoutPosition - headerLayoutCount
        val first = i == 0 || data[i - 1].letter != item.letter
        holder.setText(R.id.tv_letter, item.letter).setGone(R.id.tv_letter, !first)
            .setText(R.id.tv_name, item.name).setText(R.id.tv_detail, item.phone)
        holder.getView<android.view.View>(R.id.iv_check).isSelected = item.isSelect
    }
}
