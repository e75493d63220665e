/*
 * Shows short toasts through the context stored by init; calling showShort before init fails on
 * the unset lateinit field.
 */
package com.cxbx.rjbghxtld

import android.annotation.SuppressLint
import android.content.Context
import android.widget.Toast

object ToastUtils {
    @SuppressLint("StaticFieldLeak")
    lateinit var context: Context

    fun init(context: Context) {
        this.context = context
    }

    fun showShort(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
