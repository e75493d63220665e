/*
 * Reads an amount from the "preTaxIncome" string extra, runs it through a seven-band rate table
 * and shows the amount, the computed deduction and what remains, each to two decimals. initView
 * wires the back button and the native container, and initData does the parsing and the
 * arithmetic. taxAwards reads the preTaxIncome field rather than its argument for the
 * multiplication, so initData has to set that field before calling it.
 */
package com.ixleno.cnoavm.gjikhktt

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.cs.transmit.sjtbhczs.R
import com.cxbx.rjbghxtld.MSYTDJFDOY
import com.ixleno.cnoavm.rovixnrhwb.BaseActivity
import com.ulvvjne.yofuswx.loadNative
import java.math.BigDecimal

class MSYTDJFDHH : BaseActivity() {
    /**
     * Set only in initData; taxAwards force-unwraps it, so it must be assigned before any call
     * there.
     */
    private var preTaxIncome: BigDecimal? = null

    override fun initView(savedInstanceState: Bundle?) {
        MSYTDJFDOY.setPaddingSmart(this, findViewById(R.id.rl_tax_awards_top) as LinearLayout)
        MSYTDJFDOY.darkMode(this, true)

        findViewById<ImageView>(R.id.iv_tax_awards_back).setOnClickListener {
            finish()
        }

        loadNative(findViewById(R.id.fl_container) as FrameLayout)
    }

    override fun initData() {
        preTaxIncome = BigDecimal(intent.getStringExtra("preTaxIncome"))
        preTaxIncome?.let {
            // The band is chosen from a twelfth of the amount, rounded half-up to two decimals,
            // but the rate is then applied to the whole amount: 60000 gives 5000.00, which falls
            // in the 10% band, so the deduction is 60000 × 0.1 − 210 = 5790 and 54210.00 is shown.
            var rule = it.divide(BigDecimal("12"),2, BigDecimal.ROUND_HALF_UP)
            var incomeTax = taxAwards(rule)
            var handSalary = preTaxIncome!!.subtract(incomeTax).setScale(2,BigDecimal.ROUND_HALF_UP)
            findViewById<TextView>(R.id.tv_hand_salary).text = handSalary.toString()
            findViewById<TextView>(R.id.tv_incomeTax).text = incomeTax.setScale(2,BigDecimal.ROUND_HALF_UP).toString()
            findViewById<TextView>(R.id.tv_preTaxIncome).text = preTaxIncome!!.setScale(2,BigDecimal.ROUND_HALF_UP).toString()
        }
    }

    /**
     * 计算个人所得税
     */
    private fun taxAwards(number: BigDecimal): BigDecimal {
        return when {
            // Upper bounds are inclusive, so a monthly figure of exactly 3000.00 still takes the
            // 3% rate.
            number.toDouble() <= 3000 -> preTaxIncome!!.multiply(BigDecimal("0.03"))
            3000 < number.toDouble() && number.toDouble() <= 12000 -> preTaxIncome!!.multiply(BigDecimal("0.1")).subtract(BigDecimal("210"))
            12000 < number.toDouble() && number.toDouble() <= 25000 -> preTaxIncome!!.multiply(BigDecimal("0.2")).subtract(BigDecimal("1410"))
            25000 < number.toDouble() && number.toDouble() <= 35000 -> preTaxIncome!!.multiply(BigDecimal("0.25")).subtract(BigDecimal("2660"))
            35000 < number.toDouble() && number.toDouble() <= 55000 -> preTaxIncome!!.multiply(BigDecimal("0.3")).subtract(BigDecimal("4410"))
            55000 < number.toDouble() && number.toDouble() <= 80000 -> preTaxIncome!!.multiply(BigDecimal("0.35")).subtract(BigDecimal("7160"))
            number.toDouble() > 80000 -> preTaxIncome!!.multiply(BigDecimal("0.45")).subtract(BigDecimal("15160"))

            else -> BigDecimal.ZERO
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_tax_awards_result
    }
}
