/*
 * Shows a fixed titleless confirmation from the shared confirm layout. Cancel just closes it,
 * while confirm closes it and then calls the listener set through setSureListen, if there is one.
 */
package com.gaugj.hgrkagx

import android.app.Dialog
import android.content.Context
import android.view.Window
import android.widget.TextView
import com.cs.transmit.sjtbhczs.R

/** Asks to revoke the agreement. */
class RevokeAgreementDialog(context: Context) : Dialog(context) {
    /**
     * Read only when confirm is clicked, so it may be set after the dialog is built.
     */
    private var listen: OnClickListen? = null

    interface OnClickListen {
        fun onClickSure()
    }

    fun setSureListen(listen: OnClickListen) {
        this.listen = listen
    }

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.set_dialog_confirm)
        findViewById<TextView>(R.id.tv_confirm_title).text = "撤销同意协议"
        findViewById<TextView>(R.id.tv_confirm_content).text =
            "撤销后将清除您的授权记录并退出应用，下次打开需重新同意用户协议和隐私政策。是否撤销？"
        findViewById<TextView>(R.id.tv_confirm_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_confirm_sure).setOnClickListener {
            dismiss()
            listen?.onClickSure()
        }
    }
}
