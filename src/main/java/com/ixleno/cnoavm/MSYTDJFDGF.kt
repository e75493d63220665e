/*
 * Hosts three bottom tabs whose pages are fragments stacked in fl_main_container; each page is
 * created on its first tap and after that only hidden and shown, so it keeps its state across
 * switches. initView first takes back any pages the FragmentManager restored, makes sure the home
 * page exists, shows it through setDefaultFragment and then wires the tab listeners. Every
 * listener follows the same order in one transaction: return if its tab is already selected, hide
 * all existing pages, reset all tab looks, set dark status bar text, add or show its page,
 * highlight its tab, commit. Back must be pressed twice within two seconds to finish.
 */
package com.ixleno.cnoavm

import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent

import androidx.fragment.app.FragmentTransaction

import com.cs.transmit.sjtbhczs.R
import com.cxbx.rjbghxtld.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.ixleno.cnoavm.gjikhktt.TaxFragment
import com.ixleno.cnoavm.kftvrf.pjddvgthl.TransmitFragment
import com.ixleno.cnoavm.rovixnrhwb.BaseActivity
import com.ixleno.cnoavm.sdciug.DustbinFragment
import kotlinx.android.synthetic.main.hc_activity_main.*

class MSYTDJFDGF : BaseActivity() {

    // Home page; set in initView before setDefaultFragment dereferences it with !!, and never
    // cleared afterwards.
    private var transmitFragment: TransmitFragment? = null//转发界面
    // Holds the TaxFragment of the second tab; stays null until that tab is first tapped, unless a
    // restored instance was found.
    private var taxQueryActivity: TaxFragment? = null
    private var dustbinFragment: DustbinFragment? = null//垃圾桶界面
    // Time in milliseconds of the back press that last showed the exit hint; starting at 0 makes
    // the first press always show the hint.
    private var firstTime: Long = 0


    override fun initData() {

    }


    override fun setLayoutId(): Int {
        return R.layout.hc_activity_main
    }

    override fun initView(savedInstanceState: Bundle?) {
        // After a rotation or a restore the FragmentManager has re-added the pages: take them back.
        val restored = supportFragmentManager.fragments
        transmitFragment = restored.filterIsInstance<TransmitFragment>().firstOrNull()
        taxQueryActivity = restored.filterIsInstance<TaxFragment>().firstOrNull()
        dustbinFragment = restored.filterIsInstance<DustbinFragment>().firstOrNull()
        // A restored home page is reused; only when none was found is a fresh one made, which
        // setDefaultFragment then adds.
        if (transmitFragment == null) {
            transmitFragment = TransmitFragment()
        }
        setDefaultFragment()

        ll_one.setOnClickListener {
            // Tapping the tab already on screen does nothing, so no empty transaction is
            // committed.
            if (ll_one.isSelected) {
                return@setOnClickListener
            }
            val fragmentManager = supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            // Hide runs before show in the same transaction, and its operations apply in order, so
            // the chosen page ends up visible even though hideFragment also hid it.
            hideFragment(transaction)
            updateDefault()
            var barConfig = ImmersionBar.with(this)
            barConfig.statusBarDarkFont(true)
            barConfig.init()
            if (null == transmitFragment) {
                transmitFragment = TransmitFragment()
                transaction.add(R.id.fl_main_container, transmitFragment!!)
            } else {
                transaction.show(transmitFragment!!)
            }
            tv_one.setTextColor(resources.getColor(R.color.colorAccent))
            iv_one.setImageResource(R.mipmap.tab_home_select)
            ll_one.isSelected = true
            transaction.commit()
        }
        ll_two.setOnClickListener {

            if (ll_two.isSelected) {
                return@setOnClickListener
            }
            val fragmentManager = supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            hideFragment(transaction)
            updateDefault()
            var barConfig = ImmersionBar.with(this)
            barConfig.statusBarDarkFont(true)
            barConfig.init()
            // The first tap creates and adds the tax page; later taps, or a page found on restore,
            // only show it.
            if (null == taxQueryActivity) {
                taxQueryActivity = TaxFragment()
                transaction.add(R.id.fl_main_container, taxQueryActivity!!)
            } else {
                transaction.show(taxQueryActivity!!)
            }
            tv_two.setTextColor(resources.getColor(R.color.colorAccent))
            iv_two.setImageResource(R.mipmap.tab_tax_select)
            ll_two.isSelected = true
            transaction.commit()

        }
        ll_three.setOnClickListener {
            if (ll_three.isSelected) {
                return@setOnClickListener
            }
            val fragmentManager = supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            hideFragment(transaction)
            updateDefault()
            var barConfig = ImmersionBar.with(this)
            barConfig.statusBarDarkFont(true)
            barConfig.init()
            if (null == dustbinFragment) {
                dustbinFragment = DustbinFragment()
                transaction.add(R.id.fl_main_container, dustbinFragment!!)
            } else {
                transaction.show(dustbinFragment!!)
            }
            tv_three.setTextColor(resources.getColor(R.color.colorAccent))
            iv_three.setImageResource(R.mipmap.tab_dustbin_select)
            ll_three.isSelected = true
            transaction.commit()
        }
    }

    // Sets all three tabs to the unselected colour and icon; each caller then highlights only its
    // own tab.
    private fun updateDefault() {
        ll_one.isSelected = false
        ll_two.isSelected = false
        ll_three.isSelected = false
        tv_one.setTextColor(resources.getColor(R.color.color_c6cddd))
        tv_two.setTextColor(resources.getColor(R.color.color_c6cddd))
        tv_three.setTextColor(resources.getColor(R.color.color_c6cddd))
        iv_one.setImageResource(R.mipmap.tab_home_unselect)
        iv_two.setImageResource(R.mipmap.tab_tax_unselect)
        iv_three.setImageResource(R.mipmap.tab_dustbin_unselect)
    }

    /**
     * 转发界面设置为初始
     */
    private fun setDefaultFragment() {
        var barConfig = ImmersionBar.with(this)
        barConfig.statusBarDarkFont(true)
        barConfig.init()
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // The home page is added here, so the first tab's listener later finds it non-null and
        // shows it instead of adding a second copy. A restored home page is only shown again.
        if (transmitFragment!!.isAdded) {
            // hideFragment also hides the home page, but the show that follows wins, leaving home
            // visible and any other restored page hidden.
            hideFragment(transaction)
            transaction.show(transmitFragment!!)
        } else {
            transaction.add(R.id.fl_main_container, transmitFragment!!)
        }
        transaction.commit()
        // Marking the first tab as selected makes its listener ignore taps until another tab is
        // chosen.
        tv_one.setTextColor(resources.getColor(R.color.colorAccent))
        iv_one.setImageResource(R.mipmap.tab_home_select)
        ll_one.isSelected = true
    }


    override fun onBackPressed() {
        val secondTime = System.currentTimeMillis()
        // Example: a first press at 10000 ms gives 10000 > 2000, shows the hint and stores 10000;
        // a press at 11500 gives 1500, so the screen finishes, while one at 13000 would show the
        // hint again.
        if (secondTime - firstTime > 2000) {
            ToastUtils.showShort("再按一次退出程序")
            firstTime = secondTime
        } else {
            finish()
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        return super.onKeyUp(keyCode, event)
    }

    override fun onDestroy() {
        super.onDestroy()
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null)
    }

    // Hides only pages that have been created; null ones are skipped because hide needs an
    // instance.
    private fun hideFragment(transaction: FragmentTransaction) {
        if (transmitFragment != null) {
            transaction.hide(transmitFragment!!)
        }

        if (taxQueryActivity != null) {
            transaction.hide(taxQueryActivity!!)
        }

        if (dustbinFragment != null) {
            transaction.hide(dustbinFragment!!)
        }
    }

    private val handler = Handler()

}
