/*
 * Shows the result for the occasional-income amount sent by MSYTDJFDHS. initData turns the
 * "preTaxIncome" extra into a BigDecimal, taxAwards applies a flat 20% rate, and net, tax and
 * gross are shown rounded to two places. initView does the header, dark-mode and back-button setup
 * and passes the FrameLayout to loadNative.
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

class MSYTDJFDHT : BaseActivity() {

    private var preTaxIncome: BigDecimal?=null

    override fun initView(savedInstanceState: Bundle?) {
        SPUtils.set("isFirst4",true)
        var layout = findViewById<LinearLayout>(R.id.rl_orsr_top)
        MSYTDJFDOY.setPaddingSmart(this, layout);
        MSYTDJFDOY.darkMode(this, true)
        var backImg = findViewById<ImageView>(R.id.iv_orsr_back)
        backImg.setOnClickListener {
            finish()
        }
        val adContainerView = findViewById<FrameLayout>(R.id.fl_container)
        loadNative(adContainerView);
    }

    override fun initData() {
        val intent = intent
        // The extra holds the text typed in MSYTDJFDHS, so a value such as "500.5" keeps its exact
        // digits instead of passing through a double.
        preTaxIncome = BigDecimal(intent.getStringExtra("preTaxIncome"))
        if (preTaxIncome!=null){
            val tax = taxAwards(preTaxIncome!!)
            // Net uses the tax after its own two-place rounding: 1234.56 gives 246.912, rounded to
            // 246.91, and net 987.65.
            val subtract = preTaxIncome!!.subtract(tax)
            var tvSalary = findViewById<TextView>(R.id.tv_orsr_hand_salary)
            tvSalary.setText(subtract.setScale(2, RoundingMode.HALF_UP).toString())
            var tvTax = findViewById<TextView>(R.id.tv_orsr_incomeTax)
            tvTax.setText(tax.setScale(2, RoundingMode.HALF_UP).toString())
            var tvScore = findViewById<TextView>(R.id.tv_orsr_preTaxIncome)
            tvScore.setText(preTaxIncome!!.setScale(2, RoundingMode.HALF_UP).toString())

        }
    }

    private fun taxAwards(preTaxIncome: BigDecimal):BigDecimal{
        //偶然所得
        //个税=偶然所得收入×20%
        val result = if (preTaxIncome < BigDecimal.ZERO) {
            BigDecimal.ZERO
        }else{
            preTaxIncome.multiply(BigDecimal("0.20"))
        }
        return result.setScale(2, RoundingMode.HALF_UP)
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_orsd_result

    }
}
