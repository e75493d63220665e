/*
 * Shows the monthly salary tax result for the SalaryInput passed through actionStart. initData
 * works out contributions, taxable amount, tax and take-home pay in exact BigDecimal arithmetic.
 * show rounds each value to two places only for display.
 */
package com.ixleno.cnoavm.gjikhktt

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.cs.transmit.sjtbhczs.R
import com.cxbx.rjbghxtld.MSYTDJFDOY
import com.ixleno.cnoavm.gjikhktt.oohnpaqj.SalaryInput
import com.ixleno.cnoavm.rovixnrhwb.BaseActivity
import com.ulvvjne.yofuswx.loadNative
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 工资薪金结果: contributions = salary × the six personal rates / 100; taxable = salary −
 * contributions − 5000 − special deductions; take-home = salary − contributions − tax.
 */
class MSYTDJFDHI : BaseActivity() {

    companion object {
        fun actionStart(context: Context, taxBean: SalaryInput) {
            context.startActivity(Intent(context, MSYTDJFDHI::class.java).putExtra("taxBean", taxBean))
        }
    }

    override fun setLayoutId(): Int = R.layout.activity_shxz_result

    override fun initView(savedInstanceState: Bundle?) {
        MSYTDJFDOY.setPaddingSmart(this, findViewById<LinearLayout>(R.id.rl_shxz_result_top))
        MSYTDJFDOY.darkMode(this, true)
        findViewById<ImageView>(R.id.iv_shxz_result_back).setOnClickListener { finish() }
        loadNative(findViewById<FrameLayout>(R.id.fl_container))
    }

    override fun initData() {
        // The screen must be started through actionStart, which stores the input under taxBean.
        val bean = intent.getSerializableExtra("taxBean") as SalaryInput
        val salary = BigDecimal(bean.salary)
        val rates = listOf(bean.personalPension, bean.personalTreatment, bean.personalUnemployment,
            bean.personalInjury, bean.personalFertility, bean.personalProvidentFund)
            .fold(BigDecimal.ZERO) { s, r -> s.add(r.toBigDecimalOrNull() ?: BigDecimal.ZERO) }
        // Example: salary 10000 with rates 8 + 2 + 0.5 + 0 + 0 + 12 = 22.5 gives 10000 × 22.5 /
        // 100 = 2250. Dividing by 100 always gives an exact decimal, so divide without a rounding
        // mode does not throw here.
        val insurance = salary.multiply(rates).divide(BigDecimal(100))
        val special = BigDecimal(bean.sum)
        // Continuing the example with special deductions of 1000: 10000 − 2250 − 5000 − 1000 =
        // 1750 taxable.
        val tax = taxAwards(salary.subtract(insurance).subtract(BigDecimal(5000)).subtract(special))
        show(R.id.tv_shxz_salary, salary)
        show(R.id.tv_shxz_insurance, insurance)
        show(R.id.tv_shxz_special, special)
        show(R.id.tv_shxz_tax, tax)
        show(R.id.tv_shxz_hand_salary, salary.subtract(insurance).subtract(tax))
    }

    private fun show(id: Int, value: BigDecimal) {
        findViewById<TextView>(id).text = value.setScale(2, RoundingMode.HALF_UP).toString()
    }

    /** Monthly tax on the taxable amount; nothing when it is not above zero. */
    private fun taxAwards(taxable: BigDecimal): BigDecimal {
        // The brackets are tested from the lowest, so the first upper limit that is not exceeded
        // picks the rate. A taxable amount of zero or less returns zero tax at once.
        val (rate, deduction) = when {
            taxable <= BigDecimal.ZERO -> return BigDecimal.ZERO
            taxable <= BigDecimal(3000) -> "0.03" to 0
            taxable <= BigDecimal(12000) -> "0.10" to 210
            taxable <= BigDecimal(25000) -> "0.20" to 1410
            taxable <= BigDecimal(35000) -> "0.25" to 2660
            taxable <= BigDecimal(55000) -> "0.30" to 4410
            taxable <= BigDecimal(80000) -> "0.35" to 7160
            else -> "0.45" to 15160
        }
        // Quick deduction: 1750 × 0.03 − 0 = 52.5, so take-home is 10000 − 2250 − 52.5 = 7697.5. A
        // taxable amount of 20000 gives 20000 × 0.20 − 1410 = 2590.
        return taxable.multiply(BigDecimal(rate)).subtract(BigDecimal(deduction))
    }
}
