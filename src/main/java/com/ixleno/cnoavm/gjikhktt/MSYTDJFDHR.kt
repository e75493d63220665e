/*
 * Displays a static explanation page. initView wires the back button to finish, applies the header
 * padding and dark-mode calls, and sets the title text in code, while initData loads nothing.
 */
package com.ixleno.cnoavm.gjikhktt

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.cs.transmit.sjtbhczs.R
import com.cxbx.rjbghxtld.MSYTDJFDOY
import com.ixleno.cnoavm.rovixnrhwb.BaseActivity

class MSYTDJFDHR : BaseActivity() {

    override fun initView(savedInstanceState: Bundle?) {
        val backImg = findViewById<ImageView>(R.id.iv_back)
        backImg.setOnClickListener {
            finish()
        }
        val layout = findViewById<RelativeLayout>(R.id.rl_top)
        MSYTDJFDOY.setPaddingSmart(this, layout);
        MSYTDJFDOY.darkMode(this, true)
        val title = findViewById<TextView>(R.id.tv_title)
        // Set here, so any text the layout gives tv_title is replaced.
        title.text ="专项说明"
    }

    override fun initData() {

    }

    override fun setLayoutId(): Int {
        return R.layout.activity_item_explain

    }
}
