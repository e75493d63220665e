/*
 * Input screen for an income amount and a cost amount that validates both and opens MSYTDJFDHO
 * with them as raw strings. Validation runs inside the click callback registered through
 * MSYTDJFDOO.doubleClick. It checks the income field before the cost field and stops at the first
 * failure with a toast. Only when both pass is loadFull called, and the next screen starts from
 * its callback.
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

class MSYTDJFDHN : BaseActivity() {
    override fun setLayoutId(): Int {
        return R.layout.activity_gtshjy
    }

    override fun initView(savedInstanceState: Bundle?) {
        MSYTDJFDOY.setPaddingSmart(this, findViewById<ImageView>(R.id.rl_nzj_top))
        MSYTDJFDOY.darkMode(this, true)
        findViewById<ImageView>(R.id.iv_nzj_back).setOnClickListener { finish() }

        val fl_container_2 = findViewById<FrameLayout>(R.id.fl_container_2)
        loadNative(fl_container_2)

        MSYTDJFDOO.doubleClick(findViewById<TextView>(R.id.bt_ldbc_start), object : MSYTDJFDOO.OnEvent {
            override fun onEventClick() {
                if (findViewById<EditText>(R.id.et_gtshjy_awards).text.toString().length == 0) {
                    Toast.makeText(this@MSYTDJFDHN, "请输入经营所得金额", Toast.LENGTH_SHORT).show()
                } else if ((findViewById<EditText>(R.id.et_gtshjy_awards).text.toString().toDoubleOrNull() ?: 0.0) <= 0) {
                    Toast.makeText(this@MSYTDJFDHN, "请输入经营所得金额", Toast.LENGTH_SHORT).show()
                } else if (findViewById<EditText>(R.id.et_gtshjy_cost).text.toString().length == 0) {
                    Toast.makeText(this@MSYTDJFDHN, "请输入成本、费用及损失金额", Toast.LENGTH_SHORT).show()
                } else if ((findViewById<EditText>(R.id.et_gtshjy_cost).text.toString().toDoubleOrNull() ?: 0.0) <= 0) {
                    Toast.makeText(this@MSYTDJFDHN, "请输入成本、费用及损失金额", Toast.LENGTH_SHORT).show()
                } else {
                    loadFull(this@MSYTDJFDHN) {
                        // The fields are read again when this callback runs. The cost goes under
                        // the "monthSalary" key, which MSYTDJFDHO reads as the cost passed to its
                        // tax calculation.
                        val intent = Intent(this@MSYTDJFDHN, MSYTDJFDHO::class.java)
                        intent.putExtra("preTaxIncome", findViewById<EditText>(R.id.et_gtshjy_awards).text.toString())
                        intent.putExtra("monthSalary", findViewById<EditText>(R.id.et_gtshjy_cost).text.toString())
                        startActivity(intent)
                    }
                }
            }
        })
    }

    override fun initData() {
    }
}
