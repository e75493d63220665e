/*
 * Holds the context passed to init, which must run before getAppVersionName reads the package's
 * version name.
 */
package com.cxbx.rjbghxtld

import android.content.Context

object AppUtils {
    lateinit var context: Context

    fun init(context: Context) {
        this.context = context
    }

    fun getAppVersionName(): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
}
