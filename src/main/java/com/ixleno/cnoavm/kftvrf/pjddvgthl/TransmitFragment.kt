/*
 * Shows R.layout.fragment_transmit and pads R.id.ll_setting through MSYTDJFDOY.setPaddingSmart. It
 * wires three image buttons and an underlined text, and each one runs its action inside the
 * callback passed to loadInter. R.id.im_fun_old and R.id.im_fun_new work as in SendFragment: one
 * starts MSYTDJFDGT through checkPermisssion, and the other picks MSYTDJFDHA or MSYTDJFDHF by the
 * camera and storage checks. The isFirst1 flag, set in initView and cleared in onResume, limits
 * loadNative to one call per initView.
 */
package com.ixleno.cnoavm.kftvrf.pjddvgthl

import android.graphics.Paint
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.cs.transmit.sjtbhczs.R
import com.cxbx.rjbghxtld.SPUtils
import com.cxbx.rjbghxtld.MSYTDJFDOO
import com.cxbx.rjbghxtld.MSYTDJFDOY
import com.ixleno.cnoavm.kftvrf.ouwqk.MSYTDJFDGT
import com.ixleno.cnoavm.kftvrf.ouwqk.MSYTDJFDHA
import com.ixleno.cnoavm.kftvrf.ouwqk.MSYTDJFDHF
import com.ixleno.cnoavm.rovixnrhwb.BaseFragment
import com.ixleno.cnoavm.visidy.MSYTDJFDGS
import com.ixleno.cnoavm.wlxszp.MSYTDJFDNS
import com.ulvvjne.yofuswx.checkCarmePermission
import com.ulvvjne.yofuswx.checkPermisssion
import com.ulvvjne.yofuswx.checkStoragePermission
import com.ulvvjne.yofuswx.loadInter
import com.ulvvjne.yofuswx.loadNative
import com.ulvvjne.yofuswx.permissionExternal
import org.jetbrains.anko.internals.AnkoInternals

class TransmitFragment : BaseFragment() {

    override fun setLayoutResId(): Int {
        return R.layout.fragment_transmit
    }

    override fun initData() {

    }

    override fun initView() {
        // Re-armed on every view creation. onResume consumes the flag, so the native ad loads once
        // per view. The key differs from SendFragment's isFirst2 so the two fragments do not
        // interfere.
        SPUtils.set("isFirst1", true)
        //状态栏处理
        MSYTDJFDOY.setPaddingSmart(requireActivity(), requireView().findViewById(R.id.ll_setting))

        MSYTDJFDOO.doubleClick(requireView().findViewById<AppCompatImageView>(R.id.im_fun_old), object :
            MSYTDJFDOO.OnEvent {
            override fun onEventClick() {
                //点击事件
                loadInter(requireActivity()) {
                    // The start runs only if checkPermisssion invokes this callback; the click
                    // itself does not start anything directly.
                    requireActivity().checkPermisssion(permissionExternal, 2) {
                        AnkoInternals.internalStartActivity(requireActivity(), MSYTDJFDGT::class.java, arrayOf())
                    }

                }
            }
        })

        MSYTDJFDOO.doubleClick(requireView().findViewById<AppCompatImageView>(R.id.im_setting), object :
            MSYTDJFDOO.OnEvent {
            override fun onEventClick() {
                //点击事件
                loadInter(requireActivity()) {
                    // This is the only button here that starts its activity with no permission
                    // check, gated only by loadInter.
                    AnkoInternals.internalStartActivity(requireActivity(), MSYTDJFDGS::class.java, arrayOf())
                }

            }
        })

        MSYTDJFDOO.doubleClick(requireView().findViewById<AppCompatImageView>(R.id.im_fun_new), object :
            MSYTDJFDOO.OnEvent {
            override fun onEventClick() {
                //点击事件
                loadInter(requireActivity()) {
                    // Both checks must be true to reach MSYTDJFDHA. If the camera check is false,
                    // the storage check is never called and MSYTDJFDHF starts.
                    if (requireActivity().checkCarmePermission() && requireActivity().checkStoragePermission()) {
                        AnkoInternals.internalStartActivity(requireActivity(), MSYTDJFDHA::class.java, arrayOf())
                    } else {
                        AnkoInternals.internalStartActivity(requireActivity(), MSYTDJFDHF::class.java, arrayOf())
                    }
                }

            }
        })


        //备案号
        requireView().findViewById<TextView>(R.id.ll_beian).paint.let { it.flags = it.flags or Paint.UNDERLINE_TEXT_FLAG }
        // The line above ORs UNDERLINE_TEXT_FLAG into the paint's current flags, so flags already
        // set on the text stay set. A click then calls MSYTDJFDNS.showWeb1 with the fixed address,
        // title and 1 once loadInter calls back.
        MSYTDJFDOO.doubleClick(requireView().findViewById<TextView>(R.id.ll_beian), object :
            MSYTDJFDOO.OnEvent {
            override fun onEventClick() {
                //点击事件
                loadInter(requireActivity()) {
                    MSYTDJFDNS.showWeb1(
                        requireContext(),
                        "https://beian.miit.gov.cn/#/Integrated/recordQuery",
                        "备案",
                        1
                    )
                }
            }
        })
    }

    //加载原生广告
    override fun onResume() {
        super.onResume()
        // After the first resume following initView, the flag reads false, so further resumes do
        // nothing until initView sets it again.
        if (SPUtils.getBoolean("isFirst1")) {
            SPUtils.set("isFirst1", false)
            requireActivity().loadNative(requireView().findViewById<FrameLayout>(R.id.fl_n))
        }
    }
}
