/*
 * Only name and package_name form equals, hashCode and toString; icon and isSelect are body
 * properties left out of them.
 */
package com.ixleno.cnoavm.kftvrf.vkonk

import android.graphics.drawable.Drawable
import java.io.Serializable

/**
 * An installed app. The icon is not serialised.
 */
data class AppInfo(val name: String, val package_name: String?) : Serializable {
    @Transient
    var icon: Drawable? = null
    var isSelect = false

    constructor(name: String, package_name: String?, icon: Drawable?) : this(name, package_name) {
        this.icon = icon
    }
}
