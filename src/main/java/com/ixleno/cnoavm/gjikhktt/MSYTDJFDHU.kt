/*
 * Collects a labour-remuneration amount and opens MSYTDJFDHV with it. The start button is wired
 * through MSYTDJFDOO.doubleClick. Its handler checks that the EditText is not empty and parses as
 * a positive double, and otherwise shows a toast and returns. It then starts MSYTDJFDHV from
 * inside the callback passed to loadFull, so navigation happens only when that callback runs.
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

class MSYTDJFDHU : BaseActivity() {
    override fun initView(savedInstanceState: Bundle?) {
        var layout = findViewById<ImageView>(R.id.rl_ldbc_top)
        MSYTDJFDOY.setPaddingSmart(this, layout);
        MSYTDJFDOY.darkMode(this, true)
        var backImg = findViewById<ImageView>(R.id.iv_ldbc_back)
        backImg.setOnClickListener {
            finish()
        }
        val adContainerView = findViewById<FrameLayout>(R.id.fl_container_2)
        loadNative(adContainerView);
        var startBtn = findViewById<TextView>(R.id.bt_ldbc_start)
        MSYTDJFDOO.doubleClick(startBtn,object : MSYTDJFDOO.OnEvent {
            override fun onEventClick() {
                var awards = findViewById<EditText>(R.id.et_ldbc_awards).text.toString()
                // An empty field gets its own message before the numeric check runs.
                if (awards.length==0){
                    Toast.makeText(this@MSYTDJFDHU,"请输入劳动报酬",Toast.LENGTH_SHORT).show()
                    return
                }
                // Non-numeric text becomes 0.0 through the elvis fallback, so it is rejected
                // together with zero and negative amounts.
                if ((awards.toDoubleOrNull() ?: 0.0) <= 0.0){
                    Toast.makeText(this@MSYTDJFDHU,"劳动报酬不能为0！",Toast.LENGTH_SHORT).show()
                    return
                }

                loadFull {
                    val intent = Intent(this@MSYTDJFDHU,MSYTDJFDHV::class.java)
                    // The value is passed as the untouched string, not the parsed double, so
                    // MSYTDJFDHV receives exactly what was typed.
                    intent.putExtra("preTaxIncome", findViewById<EditText>(R.id.et_ldbc_awards).text.toString())
                    startActivity(intent)
                }
            }
        })
    }

    override fun initData() {

    }

    override fun setLayoutId(): Int {
        return R.layout.activity_ldbc

    }
}
