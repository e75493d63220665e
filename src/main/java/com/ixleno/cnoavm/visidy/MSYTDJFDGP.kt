/*
 * Sends the typed feedback in a coroutine on the main dispatcher. On success it shows a thank-you
 * toast and closes the activity. If the call throws any Exception, it shows a failure toast and
 * the screen stays open so the user can retry. The running coroutine is kept in job so that
 * onDestroy can cancel it.
 */
package com.ixleno.cnoavm.visidy

import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.cs.transmit.sjtbhczs.R
import com.cxbx.rjbghxtld.ToastUtils
import com.fhxqvpbdp.yrwseh.ApiClient
import com.ixleno.cnoavm.rovixnrhwb.BaseActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Feedback: sends the text to the config server, then closes. */
class MSYTDJFDGP : BaseActivity() {
    private var job: Job? = null

    override fun setLayoutId() = R.layout.set_activity_feedback

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_feedback_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            val text = findViewById<EditText>(R.id.et_feedback).text.toString().trim()
            // The text is trimmed first, so input made only of spaces counts as empty and is never
            // sent.
            if (text.isEmpty()) {
                ToastUtils.showShort("请输入反馈内容")
                return@setOnClickListener
            }
            // Each tap with text starts a new coroutine and stores it in job, replacing the one
            // stored before.
            job = CoroutineScope(Dispatchers.Main).launch {
                try {
                    // A new ApiClient is built for each submission, and the map carries the fixed
                    // app source together with the trimmed text.
                    ApiClient(10).service.addFeedback(mapOf("appSource" to "sjtbhczs", "content" to text))
                    ToastUtils.showShort("提交成功，感谢您的反馈")
                    finish()
                } catch (e: Exception) {
                    ToastUtils.showShort("提交失败，请稍后再试")
                }
            }
        }
    }

    override fun initData() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // If no text was ever submitted, job is still null and the safe call does nothing.
        job?.cancel()
    }
}
