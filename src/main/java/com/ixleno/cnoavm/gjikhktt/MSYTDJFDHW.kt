/*
 * Shows a city picker: a list with a header row and fast scrolling, filled by CityAdapter from
 * CityData.getCities(). Tapping a city returns it to the caller as the "cityBean" extra with
 * RESULT_OK and closes the screen. The back arrow closes without setting a result.
 */
package com.ixleno.cnoavm.gjikhktt

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.cs.transmit.sjtbhczs.R
import com.cxbx.rjbghxtld.MSYTDJFDOY
import com.ixleno.cnoavm.gjikhktt.jlbhokvs.CityAdapter
import com.ixleno.cnoavm.gjikhktt.oohnpaqj.City
import com.ixleno.cnoavm.gjikhktt.oohnpaqj.CityData
import com.ixleno.cnoavm.rovixnrhwb.BaseActivity
import com.xlftuk.yfnnteacr.pnqzrk.MSYTDJFDGL

class MSYTDJFDHW : BaseActivity() {
    override fun setLayoutId(): Int = R.layout.activity_select_city

    override fun initView(savedInstanceState: Bundle?) {
        MSYTDJFDOY.setPaddingSmart(this, findViewById(R.id.rl_top))
        MSYTDJFDOY.darkMode(this, true)
        findViewById<TextView>(R.id.tv_title).text = "所在地"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        // The header is inflated with no parent, and adding it shifts every data row down by one
        // list position.
        val inflate: View = LayoutInflater.from(this).inflate(R.layout.item_hot_header, null)
        findViewById<MSYTDJFDGL>(R.id.listview).addHeaderView(inflate)
        contactList = CityData.getCities()
        val contactAdapter = CityAdapter(this, R.layout.city_item, contactList)
        findViewById<MSYTDJFDGL>(R.id.listview).isFastScrollEnabled = true
        findViewById<MSYTDJFDGL>(R.id.listview).adapter = contactAdapter

        findViewById<MSYTDJFDGL>(R.id.listview).setOnItemClickListener { adapterView, view, i, l ->
            // position 0 is the header view
            if (i == 0)
                return@setOnItemClickListener
            val intent =Intent()
            // The position is offset by the header, so tapping position 3 returns
            // CityData.cityList[2].
            intent.putExtra("cityBean", CityData.cityList[i - 1])
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    /**
     * Set once in initView from CityData.getCities(), and null before that.
     */
    var contactList: List<City>? = null

    override fun initData() {
    }

}
