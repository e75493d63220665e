/*
 * Shows a result screen: reads a pre-tax amount from the launching intent, derives a tax with
 * taxAwards and displays the amount, the tax and the amount minus the tax, each rounded half-up to
 * two places. initView prepares the header, the back button and the native container, and initData
 * then fills the text views.
 */
package com.ixleno.cnoavm.gjikhktt

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.FrameLayout
import android.widget.TextView
import com.cs.transmit.sjtbhczs.R
import com.cxbx.rjbghxtld.SPUtils
import com.cxbx.rjbghxtld.MSYTDJFDOY
import com.ixleno.cnoavm.rovixnrhwb.BaseActivity
import com.ulvvjne.yofuswx.loadNative
import java.math.BigDecimal
import java.math.RoundingMode

class MSYTDJFDHM : BaseActivity() {
    override fun setLayoutId(): Int {
        return R.layout.activity_gcsd_result
    }

    private var preTaxIncome: BigDecimal? = null

    override fun initView(savedInstanceState: Bundle?) {
        SPUtils["isFirst4"] = true
        MSYTDJFDOY.setPaddingSmart(this, findViewById<LinearLayout>(R.id.rl_gcsd_top))
        MSYTDJFDOY.darkMode(this, true)
        findViewById<ImageView>(R.id.iv_gcsd_back).setOnClickListener { finish() }
        val fl_container = findViewById<FrameLayout>(R.id.fl_container)
        loadNative(fl_container)
    }

    override fun initData() {
        preTaxIncome = BigDecimal(intent.getStringExtra("preTaxIncome"))
        if (preTaxIncome != null) {
            val taxAwards = taxAwards(preTaxIncome!!)
            val handSalary = preTaxIncome!!.subtract(taxAwards)
            findViewById<TextView>(R.id.tv_gcsd_hand_salary).text = handSalary.setScale(2, BigDecimal.ROUND_HALF_UP).toString()
            findViewById<TextView>(R.id.tv_gcsd_incomeTax).text = taxAwards.setScale(2, BigDecimal.ROUND_HALF_UP).toString()
            findViewById<TextView>(R.id.tv_gcsd_preTaxIncome).text = preTaxIncome!!.setScale(2, BigDecimal.ROUND_HALF_UP).toString()
        }
    }

    /**
     * Amounts up to and including 4000 first lose 800, while larger ones keep 80 percent. Either
     * result is scaled by 0.70 and taxed at 20 percent. For example, 3000 gives 2200 × 0.70 =
     * 1540, so the tax is 308.00, and 10000 gives 5600, so the tax is 1120.00.
     */
    private fun taxAwards(income: BigDecimal): BigDecimal {
        val incomeAward: BigDecimal
        incomeAward = if (income <= BigDecimal(4000)) {
            income.subtract(BigDecimal(800)).multiply(BigDecimal("0.70"))
        } else {
            val base = income.multiply(BigDecimal("0.80"))
            base.multiply(BigDecimal("0.70"))
        }
        // Amounts below 800 go negative here, for example 500 gives −210, and they yield a tax of
        // 0.00.
        return (if (incomeAward < BigDecimal.ZERO) {
            BigDecimal.ZERO
        } else {
            incomeAward.multiply(BigDecimal("0.20"))
        }).setScale(2, RoundingMode.HALF_UP)
    }
}
