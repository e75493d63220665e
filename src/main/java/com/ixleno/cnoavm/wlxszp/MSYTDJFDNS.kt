/*
 * Shows a WebView page under a title, using intent extras that showWeb1 fills in. When type is 1,
 * the url extra is loaded as it is. Any other type, including a missing extra (which defaults to
 * 0), treats url as a file name inside the app's assets.
 */
package com.ixleno.cnoavm.wlxszp

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import com.cs.transmit.sjtbhczs.R
import com.ixleno.cnoavm.rovixnrhwb.BaseActivity

/** A web page with a title: type 1 loads an address, otherwise a page bundled in assets by name. */
class MSYTDJFDNS : BaseActivity() {

    override fun setLayoutId() = R.layout.set_activity_web

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_web_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_web_title).text = intent.getStringExtra("title")
        val url = intent.getStringExtra("url")
        findViewById<WebView>(R.id.web_view).apply {
            settings.javaScriptEnabled = true
            // With a plain WebViewClient set, links the page opens are loaded in this WebView
            // rather than being handed to another app.
            webViewClient = WebViewClient()
            loadUrl(if (intent.getIntExtra("type", 0) == 1) url!! else "file:///android_asset/$url.html")
        }
    }

    override fun initData() {
    }

    companion object {
        fun showWeb1(ctx: Context, url: String, title: String, type: Int = 0) {
            ctx.startActivity(
                Intent(ctx, MSYTDJFDNS::class.java)
                    .putExtra("url", url).putExtra("title", title).putExtra("type", type)
            )
        }
    }
}
