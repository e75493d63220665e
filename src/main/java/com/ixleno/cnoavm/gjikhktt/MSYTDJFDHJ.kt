/*
 * Input screen that checks the amount typed into et_cwzl_awards and, when it is accepted, hands
 * the raw text to MSYTDJFDHK as the "preTaxIncome" extra. The start button's handler is registered
 * through MSYTDJFDOO.doubleClick rather than a plain click listener, and initData has nothing to
 * load.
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

class MSYTDJFDHJ : BaseActivity() {
    override fun initView(savedInstanceState: Bundle?) {
        MSYTDJFDOY.setPaddingSmart(this, findViewById(R.id.rl_cwzl_top) as ImageView)

        MSYTDJFDOY.darkMode(this, true)

        findViewById<ImageView>(R.id.iv_cwzl_back).setOnClickListener {
            finish()
        }
        loadNative(findViewById(R.id.fl_container_2) as FrameLayout)

        var tvStart: TextView = findViewById(R.id.bt_cwzl_start)
        MSYTDJFDOO.doubleClick(tvStart, object : MSYTDJFDOO.OnEvent {
            override fun onEventClick() {
                val value = findViewById<EditText>(R.id.et_cwzl_awards).text.toString()
                if (value.length == 0) {
                    Toast.makeText(this@MSYTDJFDHJ, "请输入财务租赁金额", Toast.LENGTH_SHORT).show()
                } else if ((findViewById<EditText>(R.id.et_cwzl_awards).text.toString().toDoubleOrNull() ?: 0.0) <= 0){
                    Toast.makeText(this@MSYTDJFDHJ, "财务租赁金额不能为0", Toast.LENGTH_SHORT).show()
                }else {
                    // The next screen is started only inside the lambda given to loadFull, so
                    // navigation happens when loadFull runs that callback and not before.
                    loadFull(this@MSYTDJFDHJ){
                        val intent = Intent(this@MSYTDJFDHJ, MSYTDJFDHK::class.java)
                        intent.putExtra("preTaxIncome", findViewById<EditText>(R.id.et_cwzl_awards).text.toString())
                        startActivity(intent)
                    }
                }
            }
        })
    }

    override fun initData() {

    }

    override fun setLayoutId(): Int {
        return R.layout.activity_cwzl
    }
}
