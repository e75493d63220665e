/*
 * Shows the tax on a labour-remuneration amount sent by MSYTDJFDHU. initData parses the
 * "preTaxIncome" extra, taxAwards computes the tax, and net, tax and gross are shown with two
 * decimals. taxAwards works in two stages: it first reduces the gross to a taxable amount, then
 * applies a rate bracket with a quick deduction.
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

class MSYTDJFDHV : BaseActivity() {

    private var preTaxIncome: BigDecimal?=null

    override fun initView(savedInstanceState: Bundle?) {
        SPUtils.set("isFirst4",true)
        var layout = findViewById<LinearLayout>(R.id.rl_ldbc_top)
        MSYTDJFDOY.setPaddingSmart(this, layout);
        MSYTDJFDOY.darkMode(this, true)
        var backImg = findViewById<ImageView>(R.id.iv_ldbc_back)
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
            val tax = taxAwards(preTaxIncome!!)
            val subtract = preTaxIncome!!.subtract(tax)
            var tvSalary = findViewById<TextView>(R.id.tv_ldbc_hand_salary)
            tvSalary.setText(subtract.setScale(2, RoundingMode.HALF_UP).toString())
            var tvTax = findViewById<TextView>(R.id.tv_ldbc_incomeTax)
            tvTax.setText(tax.setScale(2, RoundingMode.HALF_UP).toString())
            var tvScore = findViewById<TextView>(R.id.tv_ldbc_preTaxIncome)
            tvScore.setText(preTaxIncome!!.setScale(2, RoundingMode.HALF_UP).toString())

        }
    }

    private fun taxAwards(preTaxIncome: BigDecimal):BigDecimal{
        //劳务所得
        //应纳税所得额： （1）每次收入不超过4000元：每次收入-800（2）每次收入超过4000元：每次收入×（1-20%）

        val excess = if (preTaxIncome.compareTo(BigDecimal(800))<=0){ //每次收入不超过800元：应纳税所得额为0
            BigDecimal.ZERO
        }else{
            if (preTaxIncome.compareTo(BigDecimal(4000))<=0){//（每次收入-800）
                preTaxIncome.subtract(BigDecimal("800"))
            }else{//每次收入超过4000元：每次收入（1-20%）
                preTaxIncome.multiply(BigDecimal("0.8"))
            }
        }

        // The taxable amount is taxed at 20% up to 20000, 30% minus 2000 up to 50000, and 40%
        // minus 7000 beyond. The deductions make adjacent formulas agree at each limit, e.g. 20000
        // gives 4000 either way. For example, gross 3000 gives taxable 2200 and tax 440.00, and
        // gross 30000 gives taxable 24000 and tax 24000×0.30−2000 = 5200.00.
        val result = if (excess.compareTo(BigDecimal.ZERO)<=0) {//应纳税所得额不超过0
            BigDecimal.ZERO
        }else if (excess.compareTo(BigDecimal(20000))<=0){//（不超过20000）
            excess.multiply(BigDecimal("0.20"))
        } else if(excess.compareTo(BigDecimal(50000))<=0){//（超过20000-50000）
            excess.multiply(BigDecimal("0.30")).subtract(BigDecimal(2000))
        }else{//（50000以上）
            excess.multiply(BigDecimal("0.40")).subtract(BigDecimal(7000))
        }

        // Rounding here fixes two places, so initData's own setScale on the tax leaves it
        // unchanged, and the net it derives is exact to the cent.
        return result.setScale(2, RoundingMode.HALF_UP)
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_ldbc_result

    }
}
