/*
 * Input screen for a single amount that validates it and opens MSYTDJFDHQ with the entered text
 * under the "preTaxIncome" key. The click callback registered through MSYTDJFDOO.doubleClick shows
 * one toast for an empty field and a different one for a value that is zero, negative or
 * unparsable. Only valid input reaches loadFull, whose callback starts the next screen.
 */
package com.ixleno.cnoavm.gjikhktt

import android.content.Intent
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

class MSYTDJFDHP : BaseActivity() {
    override fun setLayoutId(): Int {
        return R.layout.activity_gxlxfh
    }

    override fun initView(savedInstanceState: Bundle?) {
        MSYTDJFDOY.setPaddingSmart(this, findViewById<ImageView>(R.id.rl_gxlxfh_top))
        MSYTDJFDOY.darkMode(this, true)
        findViewById<ImageView>(R.id.iv_gxlxfh_back).setOnClickListener { finish() }

        val fl_container_2 = findViewById<FrameLayout>(R.id.fl_container_2)
        loadNative(fl_container_2)

        MSYTDJFDOO.doubleClick(findViewById<TextView>(R.id.bt_gxlxfh_start), object : MSYTDJFDOO.OnEvent {
            override fun onEventClick() {
                if (findViewById<EditText>(R.id.et_gxlxfh_awards).text.toString().length == 0) {
                    Toast.makeText(this@MSYTDJFDHP, "请输入股息利息分红金额", Toast.LENGTH_SHORT).show()
                } else if ((findViewById<EditText>(R.id.et_gxlxfh_awards).text.toString().toDoubleOrNull() ?: 0.0) <= 0) {
                    Toast.makeText(this@MSYTDJFDHP, "股息利息分红金额不能为0", Toast.LENGTH_SHORT).show()
                } else {
                    loadFull(this@MSYTDJFDHP) {
                        val intent = Intent(this@MSYTDJFDHP, MSYTDJFDHQ::class.java)
                        // The field is read when the callback runs and is passed as a string, not
                        // as a number.
                        intent.putExtra("preTaxIncome", findViewById<EditText>(R.id.et_gxlxfh_awards).text.toString())
                        startActivity(intent)
                    }
                }
            }
        })
    }

    override fun initData() {
    }
}
