/*
 * Result screen for the amount entered on MSYTDJFDHJ: it parses the "preTaxIncome" extra, computes
 * a deduction with taxAwards, and shows the amount, the deduction and the remainder to two
 * decimals. Each time this screen is built, initView also stores true under the "isFirst4" key
 * through SPUtils.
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

class MSYTDJFDHK : BaseActivity() {
    private var preTaxIncome: BigDecimal? = null

    override fun initView(savedInstanceState: Bundle?) {
        SPUtils.set("isFirst4", true)
        MSYTDJFDOY.setPaddingSmart(this, findViewById(R.id.rl_cwzl_top) as LinearLayout)
        MSYTDJFDOY.darkMode(this, true)
        findViewById<ImageView>(R.id.iv_cwzl_back).setOnClickListener {
            finish()
        }
        loadNative(findViewById(R.id.fl_container) as FrameLayout)
    }

    override fun initData() {
        preTaxIncome = BigDecimal(intent.getStringExtra("preTaxIncome"))
        preTaxIncome?.let {
            var incomeTax = taxAwards(it)
            var handSalary = preTaxIncome!!.subtract(incomeTax).setScale(2, BigDecimal.ROUND_HALF_UP)
            findViewById<TextView>(R.id.tv_cwzl_hand_salary).text = handSalary.toString()
            findViewById<TextView>(R.id.tv_cwzl_incomeTax).text = incomeTax.setScale(2, BigDecimal.ROUND_HALF_UP).toString()
            findViewById<TextView>(R.id.tv_cwzl_preTaxIncome).text =
                preTaxIncome!!.setScale(2, BigDecimal.ROUND_HALF_UP).toString()
        }
    }

    /**
     * 计算个人所得税
     */
    private fun taxAwards(number: BigDecimal): BigDecimal {
        // Up to 4000 inclusive, 800 is taken off before the 0.70 factor is applied; above 4000,
        // the amount is first cut to 80%. Example: 3000 → 2200 × 0.70 = 1540 → × 0.20 = 308.00,
        // leaving 2692.00. For 10000: 10000 × 0.80 × 0.70 = 5600 → 1120.00.
        var step1 = if (number.compareTo(BigDecimal(4000)) <= 0) {
            number.subtract(BigDecimal(800)).multiply(BigDecimal("0.70"))
        } else {
            number.multiply(BigDecimal("0.80")).multiply(BigDecimal("0.70"))
        }
        // Amounts under 800 make step1 negative, and the result is clamped to 0.00 in that case.
        val finalAmount = (if (step1.compareTo(BigDecimal.ZERO) < 0) BigDecimal.ZERO else step1.multiply(BigDecimal("0.20"))).setScale(2, RoundingMode.HALF_UP)

        return finalAmount
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_cwzl_result
    }
}
