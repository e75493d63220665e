/*
 * Checks the year-end bonus entry and opens MSYTDJFDHH with the raw text passed as the
 * "preTaxIncome" string extra. Nothing is stored between presses; each press reads the field
 * again.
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

/**
 * 年终奖
 *
 */
class MSYTDJFDHZ : BaseActivity(){
    override fun setLayoutId(): Int = R.layout.activity_nzj

    override fun initView(savedInstanceState: Bundle?) {
        val topView = findViewById<ImageView>(R.id.rl_nzj_top)
        MSYTDJFDOY.setPaddingSmart(this,topView)
        MSYTDJFDOY.darkMode(this,true)
        findViewById<ImageView>(R.id.iv_nzj_back).setOnClickListener {
            finish()
        }

        loadNative(this, findViewById<FrameLayout>(R.id.fl_container_2))

        // Blank, non-numeric, zero and negative entries each stop here with a toast, so MSYTDJFDHH
        // is only started for a positive number.
        MSYTDJFDOO.doubleClick(findViewById<TextView>(R.id.bt_start_2), object : MSYTDJFDOO.OnEvent {
            override fun onEventClick() {
                if(findViewById<EditText>(R.id.et_awards).text.toString().length == 0){
                    Toast.makeText(this@MSYTDJFDHZ,"请输入年终奖",Toast.LENGTH_SHORT).show()
                    return
                }
                if((findViewById<EditText>(R.id.et_awards).text.toString().toDoubleOrNull() ?: 0.0) <= 0){
                    Toast.makeText(this@MSYTDJFDHZ,"年终奖不能为0",Toast.LENGTH_SHORT).show()
                    return
                }

                // The field is read inside the callback, so the text sent is whatever it holds
                // when loadFull runs the block.
                loadFull(this@MSYTDJFDHZ) {
                    val intent = Intent(this@MSYTDJFDHZ,MSYTDJFDHH::class.java)
                    intent.putExtra("preTaxIncome",findViewById<EditText>(R.id.et_awards).text.toString())
                    startActivity(intent)
                }

            }
        })
    }

    override fun initData() {

    }
}
