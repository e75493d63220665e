/*
 * Gives every screen a fixed creation order and passes each permission result, with its request
 * code, to onPermissionResult.
 */
package com.ixleno.cnoavm.rovixnrhwb

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.cxbx.rjbghxtld.ActivityStack
import com.ulvvjne.yofuswx.onPermissionResult

/**
 * Base of every screen: sets the layout, then initView, then initData, and keeps the screen on
 * ActivityStack while it lives.
 */
abstract class BaseActivity : AppCompatActivity() {

    abstract fun setLayoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with popActivity in onDestroy, so the stack holds each screen from creation until
        // destruction.
        ActivityStack.INSTANCE.pushActivity(this)
        setContentView(setLayoutId())
        // Runs after setContentView so findViewById works; initData follows and can rely on views
        // that initView set up.
        initView(savedInstanceState)
        initData()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Called after the framework's own handling; only the request code and grant results are
        // passed on, not the permission names.
        onPermissionResult(requestCode, grantResults)
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityStack.INSTANCE.popActivity(this)
    }
}
