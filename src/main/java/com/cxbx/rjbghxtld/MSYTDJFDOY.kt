package com.cxbx.rjbghxtld

import android.app.Activity
import android.content.Context
import android.view.View
import com.gyf.immersionbar.ImmersionBar

object MSYTDJFDOY {

    /** Moves the view's content below the status bar. */
    fun setPaddingSmart(context: Context, view: View) {
        val height = if (context is Activity) ImmersionBar.getStatusBarHeight(context) else 0
        view.setPadding(view.paddingLeft, view.paddingTop + height, view.paddingRight, view.paddingBottom)
    }

    /** Dark status bar text on a light page, or light text on a dark one. */
    fun darkMode(activity: Activity, dark: Boolean) {
        ImmersionBar.with(activity).statusBarDarkFont(dark).init()
    }
}
