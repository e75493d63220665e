package com.cxbx.rjbghxtld

import android.os.Build

object MSYTDJFDPP {
    fun getManufacturer(): String = Build.MANUFACTURER
}
