package com.ixleno.cnoavm.kftvrf.ouwqk

import android.os.Bundle
import com.cs.transmit.sjtbhczs.R
import com.ixleno.cnoavm.ProgressDialogFragment
import com.ixleno.cnoavm.kftvrf.rmpq.TransferSocket
import com.ixleno.cnoavm.rovixnrhwb.BaseActivity
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions
import org.jetbrains.anko.startActivity
import kotlin.concurrent.thread

/**
 * New phone: scans the old phone's code, connects to the address in it and receives everything,
 * then shows the result.
 */
class MSYTDJFDHA : BaseActivity() {
    private val scanner = registerForActivityResult(ScanContract()) { result ->
        // No code read (scanner left by back): nothing to receive from.
        val address = result.contents
        if (address == null) {
            finish()
        } else {
            receive(address)
        }
    }

    override fun setLayoutId() = R.layout.activity_receive

    override fun initView(savedInstanceState: Bundle?) {
        scanner.launch(ScanOptions().setPrompt("扫描旧手机上的二维码").setBeepEnabled(false))
    }

    override fun initData() {
    }

    private fun receive(address: String) {
        val dialog = ProgressDialogFragment.newInstance()
        dialog.show(supportFragmentManager, R.string.receiving)
        thread {
            val info = TransferSocket.receive(this, address)
            runOnUiThread {
                dialog.dismissAllowingStateLoss()
                startActivity<MSYTDJFDHE>("transmitInfo" to ArrayList(info), "isHaveContact" to info.any { it.type == 6 })
                finish()
            }
        }
    }
}
