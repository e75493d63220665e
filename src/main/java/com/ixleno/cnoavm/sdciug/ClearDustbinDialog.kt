/*
 * A two-button confirmation: cancel only dismisses, while confirm dismisses and then notifies the
 * registered listener.
 */
package com.ixleno.cnoavm.sdciug

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView

import com.cs.transmit.sjtbhczs.R

/** Asks before the dustbin is emptied; 确定 closes and calls sure(). */
class ClearDustbinDialog(context: Context) : Dialog(context) {

    /**
     * Null until setOnSelectButtonListener is called; confirming with none set just closes the
     * dialog.
     */
    private var listener: OnSelectQuitListener? = null

    interface OnSelectQuitListener {
        fun sure()
    }

    fun setOnSelectButtonListener(listener: OnSelectQuitListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_dustbin_tip)
        findViewById<TextView>(R.id.tv_tip).text = "确定清空垃圾桶吗？"
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            // Dismissed before sure() runs, so anything the listener shows does not appear beneath
            // this dialog.
            dismiss()
            listener?.sure()
        }
    }
}
