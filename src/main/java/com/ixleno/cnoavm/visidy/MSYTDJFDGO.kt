/*
 * Shows an about screen: the back image finishes the activity, and the version label is a fixed
 * prefix followed by whatever AppUtils.getAppVersionName returns.
 */
package com.ixleno.cnoavm.visidy

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.cs.transmit.sjtbhczs.R
import com.cxbx.rjbghxtld.AppUtils
import com.ixleno.cnoavm.rovixnrhwb.BaseActivity

/** About: the app's name and version. */
class MSYTDJFDGO : BaseActivity() {

    override fun setLayoutId() = R.layout.set_activity_about

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_about_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_version).text = "版本号：V" + AppUtils.getAppVersionName()
    }

    override fun initData() {
    }
}
