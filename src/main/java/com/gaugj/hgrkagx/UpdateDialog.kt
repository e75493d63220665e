/*
 * Shows an update notice with the version number and its text, built from the version layout. The
 * update button opens downloadUrl through an ACTION_VIEW intent.
 */
package com.gaugj.hgrkagx

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.Window
import android.widget.TextView
import com.cs.transmit.sjtbhczs.R

/** A new version: its number and text; 立即更新 opens the download address. mustUpdate: no way out. */
class UpdateDialog(
    context: Context,
    versionId: String,
    versionBody: String,
    downloadUrl: String,
    mustUpdate: Boolean
) : Dialog(context) {
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.set_dialog_version)
        // With mustUpdate, back and outside touches do not close the dialog, the later button is
        // hidden, and the update button leaves it open, so the dialog cannot be left.
        setCancelable(!mustUpdate)
        findViewById<TextView>(R.id.tv_version_id).text = "发现新版本 V$versionId"
        findViewById<TextView>(R.id.tv_version_body).text = versionBody
        findViewById<TextView>(R.id.tv_update).setOnClickListener {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)))
            if (!mustUpdate) dismiss()
        }
        findViewById<TextView>(R.id.tv_later).apply {
            visibility = if (mustUpdate) View.GONE else View.VISIBLE
            setOnClickListener { dismiss() }
        }
    }
}
