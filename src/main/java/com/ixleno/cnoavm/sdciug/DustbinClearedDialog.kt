/*
 * Reuses the dustbin tip layout as a one-button notice that the dustbin has been emptied.
 */
package com.ixleno.cnoavm.sdciug

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.cs.transmit.sjtbhczs.R

/** Says the dustbin was emptied. */
class DustbinClearedDialog(context: Context) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_dustbin_tip)
        findViewById<TextView>(R.id.tv_tip).text = "垃圾桶已清空"
        // The shared layout includes a cancel button; hiding it leaves only confirm, which simply
        // closes.
        findViewById<TextView>(R.id.tv_cancel).visibility = View.GONE
        findViewById<TextView>(R.id.tv_sure).setOnClickListener { dismiss() }
    }
}
