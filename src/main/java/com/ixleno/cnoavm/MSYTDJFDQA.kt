/*
 * At startup the application passes itself as the context to the preference, toast and app
 * helpers, before any screen uses them.
 */
package com.ixleno.cnoavm

import android.app.Application
import com.cxbx.rjbghxtld.SPUtils
import com.cxbx.rjbghxtld.ToastUtils
import com.cxbx.rjbghxtld.AppUtils

/**
 * The application: hands the helpers their context.
 */
class MSYTDJFDQA : Application() {
    override fun onCreate() {
        super.onCreate()
        SPUtils.init(this)
        ToastUtils.init(this)
        AppUtils.init(this)
    }
}
