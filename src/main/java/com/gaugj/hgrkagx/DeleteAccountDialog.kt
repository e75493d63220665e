/*
 * Builds a titleless dialog from the shared confirm layout and fills its title, text and confirm
 * label by type. Any type other than 0 gets the final-confirmation texts. Cancel only closes the
 * dialog.
 */
package com.gaugj.hgrkagx

import android.app.Dialog
import android.content.Context
import android.view.Window
import android.widget.TextView
import com.cs.transmit.sjtbhczs.R

/** Deleting the account: type 0 warns, type 1 asks the final confirmation. */
class DeleteAccountDialog(context: Context, type: Int) : Dialog(context) {
    /**
     * Stays null until setSureListen is called; it is read only at click time, so it may be set
     * after the dialog is built.
     */
    private var listen: OnClickListen? = null

    interface OnClickListen {
        fun onClickAgree()
    }

    fun setSureListen(listen: OnClickListen) {
        this.listen = listen
    }

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.set_dialog_confirm)
        findViewById<TextView>(R.id.tv_confirm_title).text = if (type == 0) "注销账号" else "确认注销"
        findViewById<TextView>(R.id.tv_confirm_content).text = if (type == 0)
            "注销账号后，本应用保存的授权记录和设置将被清除，且无法恢复。"
        else
            "确定要注销账号吗？注销后将退出应用。"
        findViewById<TextView>(R.id.tv_confirm_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_confirm_sure).apply {
            text = if (type == 0) "继续注销" else "确定注销"
            setOnClickListener {
                // The dialog closes before the listener runs, and with no listener set the confirm
                // button only closes it.
                dismiss()
                listen?.onClickAgree()
            }
        }
    }
}
