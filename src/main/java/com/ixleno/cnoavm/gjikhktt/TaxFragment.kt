/*
 * Shows a tax query screen built from layout activity_tax_query. It pads the top bar through
 * MSYTDJFDOY, sets the title and hands the fl_tax_query container to loadNative. It binds eight
 * TextViews through MSYTDJFDOO.doubleClick, and each one opens its own activity. onPause writes
 * two SPUtils flags before the base class handles the pause.
 */
package com.ixleno.cnoavm.gjikhktt

import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.cs.transmit.sjtbhczs.R
import com.cxbx.rjbghxtld.SPUtils
import com.cxbx.rjbghxtld.MSYTDJFDOO
import com.cxbx.rjbghxtld.MSYTDJFDOY
import com.ixleno.cnoavm.rovixnrhwb.BaseFragment
import com.ulvvjne.yofuswx.loadInter
import com.ulvvjne.yofuswx.loadNative

import org.jetbrains.anko.startActivity

class TaxFragment : BaseFragment() {

    /**
     * Both flags are written as true on every pause, not only the first one, and they are stored
     * before super.onPause runs.
     */
    override fun onPause() {
        SPUtils.set("isFirst", true)
        SPUtils.set("isFirst3", true)
        super.onPause()
    }

    override fun setLayoutResId(): Int {
        return R.layout.activity_tax_query
    }

    /**
     * requireView and requireActivity throw IllegalStateException if the view is not created yet
     * or the fragment is detached, so this must run only while the view exists.
     */
    override fun initView() {
//状态栏处理
        MSYTDJFDOY.setPaddingSmart(
            requireActivity(),
            requireView().findViewById<RelativeLayout>(R.id.rl_top)
        )

        // The true argument is passed on to MSYTDJFDOY.darkMode unchanged.
        MSYTDJFDOY.darkMode(requireActivity(), true)

        requireView().findViewById<TextView>(R.id.tv_title).text = "个税查询"

        requireActivity().loadNative(requireView().findViewById<FrameLayout>(R.id.fl_tax_query))

        // The same pattern repeats for each of the eight TextViews. To change where a button
        // leads, change the type argument of startActivity.
        MSYTDJFDOO.doubleClick(requireView().findViewById<TextView>(R.id.iv_tax_query_shxz), object : MSYTDJFDOO.OnEvent {
            override fun onEventClick() {
                // Anko's startActivity builds the Intent for the given type. The start sits inside
                // the loadInter lambda, so the screen opens only when loadInter runs that lambda.
                requireActivity().loadInter { requireActivity().startActivity<MSYTDJFDHY>() }

            }
        })
        MSYTDJFDOO.doubleClick(requireView().findViewById<TextView>(R.id.iv_tax_query_nzj), object : MSYTDJFDOO.OnEvent {
            override fun onEventClick() {
                requireActivity().loadInter { requireActivity().startActivity<MSYTDJFDHZ>() }

            }
        })
        MSYTDJFDOO.doubleClick(requireView().findViewById<TextView>(R.id.iv_tax_query_ldbc), object : MSYTDJFDOO.OnEvent {
            override fun onEventClick() {
                requireActivity().loadInter { requireActivity().startActivity<MSYTDJFDHU>() }

            }

        })
        MSYTDJFDOO.doubleClick(requireView().findViewById<TextView>(R.id.iv_tax_query_gtshjy), object : MSYTDJFDOO.OnEvent {
            override fun onEventClick() {
                requireActivity().loadInter { requireActivity().startActivity<MSYTDJFDHN>() }

            }

        })
        MSYTDJFDOO.doubleClick(requireView().findViewById<TextView>(R.id.iv_tax_query_bcsd), object : MSYTDJFDOO.OnEvent {
            override fun onEventClick() {
                requireActivity().loadInter { requireActivity().startActivity<MSYTDJFDHL>() }

            }

        })
        MSYTDJFDOO.doubleClick(requireView().findViewById<TextView>(R.id.iv_tax_query_cwzl), object : MSYTDJFDOO.OnEvent {
            override fun onEventClick() {
                requireActivity().loadInter { requireActivity().startActivity<MSYTDJFDHJ>() }

            }

        })
        MSYTDJFDOO.doubleClick(requireView().findViewById<TextView>(R.id.iv_tax_query_lxgxfh), object : MSYTDJFDOO.OnEvent {
            override fun onEventClick() {
                requireActivity().loadInter { requireActivity().startActivity<MSYTDJFDHP>() }

            }

        })
        MSYTDJFDOO.doubleClick(requireView().findViewById<TextView>(R.id.iv_tax_query_orsr), object : MSYTDJFDOO.OnEvent {
            override fun onEventClick() {
                requireActivity().loadInter { requireActivity().startActivity<MSYTDJFDHS>() }

            }

        })


    }

    /**
     * This is left empty, so all setup for the screen happens in initView.
     */
    override fun initData() {
    }
}
