package com.ixleno.cnoavm.kftvrf.ouwqk

import android.Manifest
import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import com.cs.transmit.sjtbhczs.R
import com.ixleno.cnoavm.rovixnrhwb.BaseActivity
import com.ulvvjne.yofuswx.checkPermisssion
import com.ulvvjne.yofuswx.click
import com.ulvvjne.yofuswx.permissionExternal
import org.jetbrains.anko.startActivity

/**
 * Says why the camera (to scan the old phone's code) and storage (to save what arrives) are
 * needed, asks for both and opens the receiving screen once they are granted.
 */
class MSYTDJFDHF : BaseActivity() {
    override fun setLayoutId() = R.layout.activity_receive_permission

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<AppCompatTextView>(R.id.tv_open).click {
            checkPermisssion(arrayOf(Manifest.permission.CAMERA) + permissionExternal, 3) {
                startActivity<MSYTDJFDHA>()
                finish()
            }
        }
    }

    override fun initData() {
    }
}
