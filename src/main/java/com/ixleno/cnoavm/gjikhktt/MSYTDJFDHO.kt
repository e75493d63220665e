/*
 * Result screen for an income and a cost passed as string extras. initData turns both into
 * BigDecimal, computes a progressive tax on their difference with calculateBusinessTax and shows
 * the income, the tax and the income minus the tax at two decimal places. initView sets up the
 * header, the back button and the native container before initData writes the text views.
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

class MSYTDJFDHO : BaseActivity() {
    override fun setLayoutId(): Int {
        return R.layout.activity_gtshjy_result
    }

    private var preTaxIncome: BigDecimal? = null
    private var monthSalary: BigDecimal? = null

    override fun initView(savedInstanceState: Bundle?) {
        SPUtils["isFirst4"] = true
        MSYTDJFDOY.setPaddingSmart(this, findViewById<LinearLayout>(R.id.rl_ldbc_top))
        MSYTDJFDOY.darkMode(this, true)
        findViewById<ImageView>(R.id.iv_gtshjy_back).setOnClickListener { finish() }

        val fl_container = findViewById<FrameLayout>(R.id.fl_container)
        loadNative(fl_container)
    }

    override fun initData() {
        // Both extras must be decimal numerals, because a missing or malformed one makes the
        // BigDecimal constructor throw.
        preTaxIncome = BigDecimal(intent.getStringExtra("preTaxIncome"))
        monthSalary = BigDecimal(intent.getStringExtra("monthSalary"))

        preTaxIncome?.let {
            val tax = calculateBusinessTax(it, monthSalary!!)
            // The tax is subtracted from the full income, not from income minus cost.
            val handSalary = it.subtract(tax)
            findViewById<TextView>(R.id.tv_gtshjy_hand_salary).text = handSalary.setScale(2, BigDecimal.ROUND_HALF_UP).toString()
            findViewById<TextView>(R.id.tv_gtshjy_incomeTax).text = tax.setScale(2, BigDecimal.ROUND_HALF_UP).toString()
            findViewById<TextView>(R.id.tv_gtshjy_preTaxIncome).text = it.setScale(2, BigDecimal.ROUND_HALF_UP).toString()
        }
    }

    private fun calculateBusinessTax(income: BigDecimal, cost: BigDecimal): BigDecimal {
        val taxable = income.subtract(cost)
        if (taxable <= BigDecimal.ZERO) {
            return BigDecimal.ZERO.setScale(2)
        }

        // Each bracket includes its upper bound and subtracts a fixed deduction, which keeps the
        // tax continuous, so at 30000 the first and second rules both give 1500. For example,
        // income 100000 with cost 40000 gives 60000 × 0.10 − 1500 = 4500.00.
        val tax = when {
            taxable <= BigDecimal(30000) -> taxable.multiply(BigDecimal("0.05"))
            taxable <= BigDecimal(90000) -> taxable.multiply(BigDecimal("0.10")).subtract(BigDecimal(1500))
            taxable <= BigDecimal(300000) -> taxable.multiply(BigDecimal("0.20")).subtract(BigDecimal(10500))
            taxable <= BigDecimal(500000) -> taxable.multiply(BigDecimal("0.30")).subtract(BigDecimal(40500))
            else -> taxable.multiply(BigDecimal("0.35")).subtract(BigDecimal(65500))
        }
        return tax.setScale(2, RoundingMode.HALF_UP)
    }
}
