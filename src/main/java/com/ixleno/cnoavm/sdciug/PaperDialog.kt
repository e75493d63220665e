package com.ixleno.cnoavm.sdciug

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView

import com.cs.transmit.sjtbhczs.R
import com.cxbx.rjbghxtld.SPUtils

/** The user writes what the paper says; 丢入 stores it, closes, then calls sure(). */
class PaperDialog(context: Context) : Dialog(context) {

    private var listener: OnClickListener? = null

    interface OnClickListener {
        fun sure()
    }

    fun setOnSure(listener: OnClickListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_dustbin_paper)
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            // Same cap as the fragment's count: at 1000 the paper is not kept.
            if (SPUtils.getInt("dustbinCount", 0) < 1000) {
                DustbinUtils.addDustbin(findViewById<EditText>(R.id.et_paper).text.toString())
            }
            dismiss()
            listener?.sure()
        }
    }
}
