package com.ixleno.cnoavm

import android.app.Application
import com.cxbx.rjbghxtld.MSYTDJFDOB
import com.cxbx.rjbghxtld.MSYTDJFDOD
import com.cxbx.rjbghxtld.MSYTDJFDOI

/**
 * The application: hands the helpers their context.
 */
class MSYTDJFDQA : Application() {
    override fun onCreate() {
        super.onCreate()
        MSYTDJFDOB.init(this)
        MSYTDJFDOD.init(this)
        MSYTDJFDOI.init(this)
    }
}
