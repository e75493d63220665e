package com.cxbx.rjbghxtld

import android.content.Context
import android.content.pm.PackageManager

object ChannelUtils {
    /** The channel named in the manifest's UMENG_CHANNEL meta-data. */
    fun getChannel(context: Context): String =
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString("UMENG_CHANNEL") ?: ""
}
