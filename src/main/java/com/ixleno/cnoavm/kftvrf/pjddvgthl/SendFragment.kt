/*
 * Shows R.layout.fragment_send and wires two image buttons. Each button starts an activity inside
 * the callback passed to loadInter. initView sets the isFirst2 flag through SPUtils and onResume
 * reads and clears it, so loadNative fills R.id.fl_n once for each time initView sets the flag.
 */
package com.ixleno.cnoavm.kftvrf.pjddvgthl

import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.cs.transmit.sjtbhczs.R
import com.cxbx.rjbghxtld.SPUtils
import com.cxbx.rjbghxtld.MSYTDJFDOO
import com.ixleno.cnoavm.kftvrf.ouwqk.MSYTDJFDGT
import com.ixleno.cnoavm.kftvrf.ouwqk.MSYTDJFDHA
import com.ixleno.cnoavm.kftvrf.ouwqk.MSYTDJFDHF
import com.ixleno.cnoavm.rovixnrhwb.BaseFragment
import com.ulvvjne.yofuswx.checkCarmePermission
import com.ulvvjne.yofuswx.checkPermisssion
import com.ulvvjne.yofuswx.checkStoragePermission
import com.ulvvjne.yofuswx.loadInter
import com.ulvvjne.yofuswx.loadNative
import com.ulvvjne.yofuswx.permissionExternal
import org.jetbrains.anko.internals.AnkoInternals

class SendFragment : BaseFragment() {
    override fun setLayoutResId(): Int {
        return R.layout.fragment_send
    }

    override fun initData() {

    }

    override fun initView() {
        // This must run before onResume reads the flag, because setting it here is what lets the
        // next onResume call loadNative.
        SPUtils.set("isFirst2", true)
        MSYTDJFDOO.doubleClick(requireView().findViewById<AppCompatImageView>(R.id.im_fun_old), object :
            MSYTDJFDOO.OnEvent {
            override fun onEventClick() {
                //点击事件
                loadInter(requireActivity()) {
                    // The start is passed to checkPermisssion as a callback, along with
                    // permissionExternal and 2, so whether it runs depends on that call and not on
                    // this click.
                    requireActivity().checkPermisssion(permissionExternal, 2) {
                        AnkoInternals.internalStartActivity(requireActivity(), MSYTDJFDGT::class.java, arrayOf())
                    }

                }
            }
        })

        MSYTDJFDOO.doubleClick(requireView().findViewById<AppCompatImageView>(R.id.im_fun_new), object :
            MSYTDJFDOO.OnEvent {
            override fun onEventClick() {
                //点击事件
                loadInter(requireActivity()) {
                    // MSYTDJFDHA is started only when both checks return true. Because &&
                    // short-circuits, a false camera check skips the storage check. For example,
                    // camera true and storage false starts MSYTDJFDHF.
                    if (requireActivity().checkCarmePermission() && requireActivity().checkStoragePermission()) {
                        AnkoInternals.internalStartActivity(requireActivity(), MSYTDJFDHA::class.java, arrayOf())
                    } else {
                        AnkoInternals.internalStartActivity(requireActivity(), MSYTDJFDHF::class.java, arrayOf())
                    }
                }

            }
        })
    }

    //加载原生广告
    override fun onResume() {
        super.onResume()
        if (SPUtils.getBoolean("isFirst2")) {
            // The flag is cleared before loading, so later resumes of this view skip the load. The
            // key isFirst2 is separate from the isFirst1 key used by TransmitFragment, so neither
            // fragment clears the other's flag.
            SPUtils.set("isFirst2", false)
            requireActivity().loadNative(requireView().findViewById<FrameLayout>(R.id.fl_n))
        }
    }
}
