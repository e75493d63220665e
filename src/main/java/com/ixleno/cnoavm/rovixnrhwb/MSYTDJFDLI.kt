package com.ixleno.cnoavm.rovixnrhwb

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.cxbx.rjbghxtld.MSYTDJFDOV
import com.ulvvjne.yofuswx.onPermissionResult

/**
 * Base of every screen: sets the layout, then initView, then initData, and keeps the screen on
 * MSYTDJFDOV's stack while it lives.
 */
abstract class MSYTDJFDLI : AppCompatActivity() {

    abstract fun setLayoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MSYTDJFDOV.INSTANCE.pushActivity(this)
        setContentView(setLayoutId())
        initView(savedInstanceState)
        initData()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onPermissionResult(requestCode, grantResults)
    }

    override fun onDestroy() {
        super.onDestroy()
        MSYTDJFDOV.INSTANCE.popActivity(this)
    }
}
