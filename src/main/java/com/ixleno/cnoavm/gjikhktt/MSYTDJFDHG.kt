/*
 * Lets the user edit twelve rates, a personal and a unit share for each of six items, and hands
 * them back to the calling screen. initData fills the fields from the CityRates passed in under
 * "cityBean". The OK button is wrapped by MSYTDJFDOO.doubleClick and runs loadInter with a block
 * that reads the fields into a new CityRates, returns it under the same key with RESULT_OK and
 * finishes.
 */
package com.ixleno.cnoavm.gjikhktt

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.cs.transmit.sjtbhczs.R
import com.cxbx.rjbghxtld.MSYTDJFDOO
import com.cxbx.rjbghxtld.MSYTDJFDOY
import com.ixleno.cnoavm.gjikhktt.oohnpaqj.CityRates
import com.ixleno.cnoavm.rovixnrhwb.BaseActivity
import com.ulvvjne.yofuswx.loadInter
import kotlinx.android.synthetic.main.activity_shxz_jnxm.*

class MSYTDJFDHG : BaseActivity() {

    override fun setLayoutId(): Int {
        return R.layout.activity_shxz_jnxm
    }

    @SuppressLint("WrongConstant")
    override fun initView(savedInstanceState: Bundle?) {
        MSYTDJFDOY.setPaddingSmart(this, rl_shxz_jnxm_top)
        MSYTDJFDOY.darkMode(this, true)
        iv_shxz_jnxm_back.setOnClickListener {
            // Finishing without setResult gives the caller RESULT_CANCELED, so no new rates are
            // returned.
            finish()
        }
        MSYTDJFDOO.doubleClick(tv_shxz_jnxm_ok, object : MSYTDJFDOO.OnEvent {
            override fun onEventClick() {
                loadInter {
                    // The first two arguments are fixed, not read from the screen. The other
                    // twelve are the raw field texts in the order initData fills them, so an empty
                    // field passes an empty string and nothing is parsed or checked.
                    val city = CityRates(
                        0, "", et_personal_pension?.text.toString(),
                        et_unit_pension.text.toString(),
                        et_personal_treatment.text.toString(),
                        et_unit_treatment.text.toString(),
                        et_personal_unemployment.text.toString(),
                        et_unit_unemployment.text.toString(),
                        et_personal_injury.text.toString(),
                        et_unit_injury.text.toString(),
                        et_personal_fertility.text.toString(),
                        et_unit_fertility.text.toString(),
                        et_personal_provident_fund.text.toString(),
                        et_unit_provident_fund.text.toString()
                    )
                    val intent = Intent()
                    // Uses the same key as the incoming extra, so the caller reads the result the
                    // same way this screen reads its input.
                    intent.putExtra("cityBean", city)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        })
    }

    override fun initData() {
        // The screen requires a "cityBean" extra of type CityRates. If it is missing or of
        // another type, the cast throws and the screen fails to open.
        val cityBean = intent?.getSerializableExtra("cityBean") as CityRates
        et_personal_pension?.setText(cityBean.personalPension)
        et_unit_pension.setText(cityBean.unitPension)
        et_personal_treatment?.setText(cityBean.personalTreatment)
        et_unit_treatment.setText(cityBean.unitTreatment)
        et_personal_unemployment?.setText(cityBean.personalUnemployment)
        et_unit_unemployment.setText(cityBean.unitUnemployment)
        et_personal_injury?.setText(cityBean.personalInjury)
        et_unit_injury.setText(cityBean.unitInjury)
        et_personal_fertility?.setText(cityBean.personalFertility)
        et_unit_fertility.setText(cityBean.unitFertility)
        et_personal_provident_fund?.setText(cityBean.personalProvidentFund)
        et_unit_provident_fund.setText(cityBean.unitProvidentFund)
    }

}
