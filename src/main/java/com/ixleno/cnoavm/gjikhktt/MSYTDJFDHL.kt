/*
 * Input screen with the same flow as MSYTDJFDHJ but its own views: it checks the amount in
 * et_gcsd_awards and passes the raw text on to MSYTDJFDHM under the "preTaxIncome" key, the same
 * key MSYTDJFDHK reads.
 */
package com.ixleno.cnoavm.gjikhktt

import android.os.Bundle
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.cs.transmit.sjtbhczs.R
import com.cxbx.rjbghxtld.MSYTDJFDOO
import com.cxbx.rjbghxtld.MSYTDJFDOY
import com.ixleno.cnoavm.rovixnrhwb.BaseActivity
import com.ulvvjne.yofuswx.loadFull
import com.ulvvjne.yofuswx.loadNative
import android.content.Intent

class MSYTDJFDHL : BaseActivity() {
    override fun initView(savedInstanceState: Bundle?) {
        MSYTDJFDOY.setPaddingSmart(this, findViewById(R.id.rl_gcsd_top) as ImageView)
        MSYTDJFDOY.darkMode(this, true)

        findViewById<ImageView>(R.id.iv_gcsd_back).setOnClickListener { finish() }
        loadNative(findViewById(R.id.fl_container_2) as FrameLayout)

        var tvStart: TextView = findViewById(R.id.bt_gcsd_start)
        MSYTDJFDOO.doubleClick(tvStart, object : MSYTDJFDOO.OnEvent {
            override fun onEventClick() {
                val value = findViewById<EditText>(R.id.et_gcsd_awards).text.toString()
                // A blank field and a value that does not parse to a positive number get separate
                // messages; unparseable text counts as 0.0 through the elvis.
                if (value.length == 0) {
                    Toast.makeText(this@MSYTDJFDHL, "请输入稿酬所得金额", Toast.LENGTH_SHORT).show()
                } else if ((findViewById<EditText>(R.id.et_gcsd_awards).text.toString().toDoubleOrNull() ?: 0.0) <= 0){
                    Toast.makeText(this@MSYTDJFDHL, "稿酬所得金额不能为0", Toast.LENGTH_SHORT).show()
                }else {
                    // Navigation waits on the callback passed to loadFull. The text is read again
                    // inside that callback, so it reflects the field at the moment the callback
                    // runs.
                    loadFull(this@MSYTDJFDHL){
                        val intent = Intent(this@MSYTDJFDHL, MSYTDJFDHM::class.java)
                        intent.putExtra("preTaxIncome", findViewById<EditText>(R.id.et_gcsd_awards).text.toString())
                        startActivity(intent)
                    }
                }
            }
        })
    }

    override fun initData() {
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_gcsd
    }
}
