/*
 * Reports the device maker from the platform's build information.
 */
package com.cxbx.rjbghxtld

import android.os.Build

object DeviceUtils {
    fun getManufacturer(): String = Build.MANUFACTURER
}
