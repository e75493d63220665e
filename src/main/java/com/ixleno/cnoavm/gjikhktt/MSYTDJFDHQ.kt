/*
 * Shows a result screen for a flat-rate tax. initData parses the "preTaxIncome" string extra into
 * a BigDecimal, taxAwards takes 20% of it, and the net amount, the tax and the gross amount go
 * into three TextViews, each rounded to two places. initView runs the shared header and dark-mode
 * setup, wires the back button to finish, and hands the FrameLayout to loadNative.
 */
package com.ixleno.cnoavm.gjikhktt

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.cs.transmit.sjtbhczs.R
import com.cxbx.rjbghxtld.SPUtils
import com.cxbx.rjbghxtld.MSYTDJFDOY
import com.ixleno.cnoavm.rovixnrhwb.BaseActivity
import com.ulvvjne.yofuswx.loadNative
import java.math.BigDecimal
import java.math.RoundingMode

class MSYTDJFDHQ : BaseActivity() {

    /**
     * Set in initData from the intent extra and read only while the three results are being filled
     * in.
     */
    private var preTaxIncome: BigDecimal?=null

    override fun initView(savedInstanceState: Bundle?) {
        SPUtils.set("isFirst4",true)
        var layout = findViewById<LinearLayout>(R.id.rl_gxlxfh_top)
        MSYTDJFDOY.setPaddingSmart(this, layout);
        MSYTDJFDOY.darkMode(this, true)
        var backImg = findViewById<ImageView>(R.id.iv_gxlxfh_back)
        backImg.setOnClickListener {
            finish()
        }
        val adContainerView = findViewById<FrameLayout>(R.id.fl_container)
        loadNative(adContainerView);
    }

    override fun initData() {
        val intent = intent
        preTaxIncome = BigDecimal(intent.getStringExtra("preTaxIncome"))
        if (preTaxIncome!=null){
            // Net is gross minus the already rounded tax, e.g. 1000 gives tax 200.00 and net
            // 800.00.
            val tax = taxAwards(preTaxIncome!!)
            val subtract = preTaxIncome!!.subtract(tax)
            var tvSalary = findViewById<TextView>(R.id.tv_gxlxfh_hand_salary)
            tvSalary.setText(subtract.setScale(2, RoundingMode.HALF_UP).toString())
            var tvTax = findViewById<TextView>(R.id.tv_gxlxfh_incomeTax)
            tvTax.setText(tax.setScale(2, RoundingMode.HALF_UP).toString())
            var tvScore = findViewById<TextView>(R.id.tv_gxlxfh_preTaxIncome)
            tvScore.setText(preTaxIncome!!.setScale(2, RoundingMode.HALF_UP).toString())

        }
    }

    private fun taxAwards(preTaxIncome: BigDecimal):BigDecimal{
        //个税=收入×20%，收入为负时为0
        val result = if (preTaxIncome < BigDecimal.ZERO) {
            BigDecimal.ZERO
        }else{
            preTaxIncome.multiply(BigDecimal("0.20"))
        }
        return result.setScale(2, RoundingMode.HALF_UP)
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_gxlxfh_result

    }
}
