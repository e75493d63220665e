/*
 * Gathers the inputs for a pre-tax salary calculation and hands them on as one SalaryInput. Three
 * child screens are started for a result: MSYTDJFDHX picks special deduction items, MSYTDJFDHW
 * picks a city and MSYTDJFDHG edits contribution rates. onActivityResult stores what each returns
 * in sum, itemList or cityBean and updates the labels. The start button then checks the salary,
 * builds taxBean from the location label, the salary, sum and cityBean's rates, and calls
 * MSYTDJFDHI.actionStart with it. The city and rate screens both replace cityBean, so choosing a
 * city after editing rates discards the edited rates.
 */
package com.ixleno.cnoavm.gjikhktt

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.cs.transmit.sjtbhczs.R
import com.cxbx.rjbghxtld.MSYTDJFDOO
import com.cxbx.rjbghxtld.MSYTDJFDOY
import com.ixleno.cnoavm.gjikhktt.oohnpaqj.CityRates
import com.ixleno.cnoavm.gjikhktt.oohnpaqj.SpecialItem
import com.ixleno.cnoavm.gjikhktt.oohnpaqj.SalaryInput
import com.ixleno.cnoavm.rovixnrhwb.BaseActivity
import com.ulvvjne.yofuswx.loadFull
import com.ulvvjne.yofuswx.loadInter
import com.ulvvjne.yofuswx.loadNative

/**
 * 税前工资计算
 *
 */
class MSYTDJFDHY : BaseActivity() {

    /**
     * Nullable because onActivityResult assigns it through data?.getIntExtra, so a null Intent
     * gives null; every reader falls back to 0 with ?: 0.
     */
    private var sum :Int? = 0
    /**
     * These three codes are how onActivityResult tells which child screen answered.
     */
    internal val REQUEST_CODE_TAX_SELECT_ITEM = 10001
    internal val REQUEST_CODE_TAX_SELECT_CITY = 10002
    internal val REQUEST_CODE_TAX_SELECT_PROJECT = 10003
    /**
     * Sent to the item picker so the earlier selection is shown again, then replaced by the list
     * it returns.
     */
    internal var itemList: List<SpecialItem>? = ArrayList<SpecialItem>()
    /**
     * A default built from the same rate strings as cityBean; the start handler replaces it before
     * it is passed on.
     */
    internal var taxBean = SalaryInput(
        "杭州",
        "0.0",
        sum ?: 0,
        "8.0",
        "14.0",
        "2.0",
        "11.5",
        "1",
        "2",
        "0.0",
        "0.5",
        "0.0",
        "0.6",
        "12.0",
        "12.0"
    )

    /**
     * Default rates; id 5 is below 8, so the label rule in onActivityResult would show this title
     * as "杭州".
     */
    internal var cityBean =
        CityRates(5, "af杭州", "8.0", "14.0", "2.0", "11.5", "1", "2", "0.0", "0.5", "0.0", "0.6", "12.0", "12.0")

    override fun setLayoutId(): Int {
        return R.layout.activity_shxz
    }

    override fun initView(savedInstanceState: Bundle?) {
        val topView = findViewById<ImageView>(R.id.rl_shxz_top)
        MSYTDJFDOY.setPaddingSmart(this, topView)
        MSYTDJFDOY.darkMode(this, true)
        findViewById<ImageView>(R.id.iv_shxz_back).setOnClickListener {
            finish()
        }
        loadNative(this, findViewById<FrameLayout>(R.id.fl_container_1))

        MSYTDJFDOO.doubleClick(findViewById<TextView>(R.id.tv_select_item)!!, object : MSYTDJFDOO.OnEvent {
            override fun onEventClick() {
                loadInter(this@MSYTDJFDHY) {
                    var intent = Intent(this@MSYTDJFDHY, MSYTDJFDHX::class.java)
                    intent.putParcelableArrayListExtra("itemList", itemList as ArrayList<SpecialItem>)
                    startActivityForResult(intent, REQUEST_CODE_TAX_SELECT_ITEM)
                }
            }
        })

        MSYTDJFDOO.doubleClick(findViewById<TextView>(R.id.tv_select_location)!!, object : MSYTDJFDOO.OnEvent {
            override fun onEventClick() {
                loadInter(this@MSYTDJFDHY) {
                    var intent = Intent(this@MSYTDJFDHY, MSYTDJFDHW::class.java)
                    startActivityForResult(intent, REQUEST_CODE_TAX_SELECT_CITY)
                }
            }
        })

        // The rate screen gets the current cityBean, so its edits start from the chosen city's
        // rates.
        MSYTDJFDOO.doubleClick(findViewById<RelativeLayout>(R.id.rl_pay_item), object : MSYTDJFDOO.OnEvent {
            override fun onEventClick() {
                loadInter(this@MSYTDJFDHY) {
                    var intent = Intent(this@MSYTDJFDHY, MSYTDJFDHG::class.java)
                    intent.putExtra("cityBean", cityBean)
                    startActivityForResult(intent, REQUEST_CODE_TAX_SELECT_PROJECT)
                }
            }
        })



        MSYTDJFDOO.doubleClick(findViewById<TextView>(R.id.bt_start_1), object : MSYTDJFDOO.OnEvent {
            override fun onEventClick() {
                // Blank input is checked first so it gets its own message instead of the zero
                // message.
                if (findViewById<EditText>(R.id.et_salary).text.toString().length == 0) {
                    Toast.makeText(this@MSYTDJFDHY, "请输入税前工资", Toast.LENGTH_SHORT).show()
                    return
                }
                // Text that does not parse, such as ".", becomes null, counts as 0.0 and is
                // rejected here together with zero and negative values.
                if ((findViewById<EditText>(R.id.et_salary).text.toString().toDoubleOrNull() ?: 0.0) <= 0) {
                    Toast.makeText(this@MSYTDJFDHY, "税前工资不能为0", Toast.LENGTH_SHORT).show()
                    return
                }
                // The location comes from the label text set in onActivityResult, not from
                // cityBean.title, and the rates are passed as personal/unit pairs in the same
                // order as the default.
                taxBean = SalaryInput(
                    findViewById<TextView>(R.id.tv_select_location)?.text.toString(),
                    findViewById<EditText>(R.id.et_salary).text.toString(),
                    sum ?: 0,
                    cityBean.personalPension,
                    cityBean.unitPension,
                    cityBean.personalTreatment,
                    cityBean.unitTreatment,
                    cityBean.personalUnemployment,
                    cityBean.unitUnemployment,
                    cityBean.personalInjury,
                    cityBean.unitInjury,
                    cityBean.personalFertility,
                    cityBean.unitFertility,
                    cityBean.personalProvidentFund,
                    cityBean.unitProvidentFund,
                    )

                loadFull(this@MSYTDJFDHY) {
                    MSYTDJFDHI.actionStart(this@MSYTDJFDHY, taxBean)
                }

            }
        })
    }

    override fun initData() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results with any other resultCode, such as a cancel, leave all stored state unchanged.
        if (requestCode == REQUEST_CODE_TAX_SELECT_ITEM && resultCode == Activity.RESULT_OK) {
            // count only feeds the label; count 2 and sum 3000 display "2项(3000元)".
            val count = data?.getIntExtra("count", 0)
            sum = data?.getIntExtra("sum", 0)
            itemList = data?.getParcelableArrayListExtra<SpecialItem>("itemList")



            findViewById<TextView>(R.id.tv_select_result)?.text = "${count}项(${sum}元)"
            // The darker colour marks that a selection has been made.
            findViewById<TextView>(R.id.tv_select_result)
                .setTextColor(Color.parseColor("#333333"))
        } else if (requestCode == REQUEST_CODE_TAX_SELECT_CITY && resultCode == Activity.RESULT_OK) {
            cityBean = (data?.getSerializableExtra("cityBean") as CityRates)
            // Titles with an id below 8 lose their first two characters, e.g. "af杭州" becomes "杭州";
            // others are shown unchanged.
            if (cityBean.id <8) {
                findViewById<TextView>(R.id.tv_select_location)?.text =
                    cityBean.title!!.substring(2, cityBean.title!!.length)
            } else {
                findViewById<TextView>(R.id.tv_select_location)?.text = cityBean.title
            }

        }else if (requestCode == REQUEST_CODE_TAX_SELECT_PROJECT && resultCode == Activity.RESULT_OK) {
            // The edited rates replace cityBean while the location label keeps the city already
            // shown.
            cityBean = (data?.getSerializableExtra("cityBean") as CityRates)
            }
    }
}
