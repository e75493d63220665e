/*
 * Settings screen that wires each row to an action: a push toggle backed by PushSettings,
 * agreement and record pages opened through MSYTDJFDNS.showWeb1, an about screen and a feedback
 * screen, a remote version check, and two flows for deleting the account and revoking the
 * agreement. Most row actions run inside the block handed to loadInter. The version check keeps
 * its coroutine in launch1, so a repeat tap or onDestroy can cancel it. Both destructive flows end
 * by posting the shared mGoUnlockTask on mHandler, which resets saved state and closes every
 * activity in ActivityStack.
 */
package com.ixleno.cnoavm.visidy

import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.cxbx.rjbghxtld.SPUtils
import com.cxbx.rjbghxtld.ToastUtils
import com.cxbx.rjbghxtld.AppUtils
import com.cxbx.rjbghxtld.ChannelUtils
import com.cxbx.rjbghxtld.VersionUtils
import com.cxbx.rjbghxtld.MSYTDJFDOO
import com.cxbx.rjbghxtld.MSYTDJFDOO.doubleClick
import com.cxbx.rjbghxtld.ActivityStack
import com.cxbx.rjbghxtld.MSYTDJFDOY
import com.cxbx.rjbghxtld.DeviceUtils
import com.fhxqvpbdp.yrwseh.ApiClient
import com.gaugj.hgrkagx.UpdateDialog
import com.gaugj.hgrkagx.RevokeAgreementDialog
import com.gaugj.hgrkagx.DeleteAccountDialog
import com.google.gson.Gson
import com.ixleno.cnoavm.rovixnrhwb.BaseActivity
import com.ixleno.cnoavm.wlxszp.MSYTDJFDNS
import com.ulvvjne.yofuswx.AgreementUtils
import com.ulvvjne.yofuswx.click
import com.ulvvjne.yofuswx.loadInter
import com.ulvvjne.yofuswx.loadNative
import com.umeng.analytics.MobclickAgent
import com.vuuwiwz.pmxfqhhyq.PushSettings
import com.wksznhrsbw.zazjccxibk.ConfigRequest
import com.wksznhrsbw.zazjccxibk.VersionInfo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.jetbrains.anko.startActivity

class MSYTDJFDGS : BaseActivity() {
    /**
     * Second confirmation dialog of the account deletion flow, built with argument 1; it is
     * created once and reused by showUnRegistAccoutTwo.
     */
    private var unRegistAccountDialogTwo: DeleteAccountDialog? = null
    var deleteUserDialog: RevokeAgreementDialog? = null
    /**
     * Bound to the main looper, so mGoUnlockTask runs on the UI thread; it also lets the task
     * clear every other callback queued on this handler.
     */
    val mHandler = Handler(Looper.getMainLooper())
    /**
     * Holds only the most recent version-check coroutine.
     */
    var launch1: Job? = null
    private var manufacturer: String? = null


    override fun setLayoutId(): Int {
        return com.cs.transmit.sjtbhczs.R.layout.activity_setting
    }

    /**
     * Holds the update dialog from the latest check that found a newer version; each such check
     * replaces it.
     */
    var versionDialog: UpdateDialog? = null

    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Both flags are written as true every time this screen is built, whatever their earlier
        // value.
        SPUtils.set("isFirst", true)

        SPUtils.set("isFirst1", true)
        manufacturer = DeviceUtils.getManufacturer()
        MSYTDJFDOY.setPaddingSmart(this, findViewById(com.cs.transmit.sjtbhczs.R.id.rl_pro_top))
        findViewById<ImageView>(com.cs.transmit.sjtbhczs.R.id.iv_pro_back).setOnClickListener {
            finish()
        }
        // The rl_pro row is hidden here, although a click handler is still attached to it further
        // down.
        findViewById<RelativeLayout>(com.cs.transmit.sjtbhczs.R.id.rl_pro).visibility = View.GONE
        val fl_container: FrameLayout = findViewById(com.cs.transmit.sjtbhczs.R.id.fl_container)
        loadNative(this@MSYTDJFDGS, fl_container)
        findViewById<ImageButton>(com.cs.transmit.sjtbhczs.R.id.iv_check).apply {
            // The toggle's first state comes from PushSettings, so the icon matches the stored
            // preference.
            isSelected = PushSettings.getInstance().getPush()
        }.click {
            loadInter {
            }
            // Toggle the push switch and persist the new state
            val selected = findViewById<ImageButton>(com.cs.transmit.sjtbhczs.R.id.iv_check).isSelected
            // The view is flipped first and its new isSelected value is then written back, so the
            // icon and PushSettings end with the same value. For example, stored true shows as
            // selected, and one tap stores false.
            findViewById<ImageButton>(com.cs.transmit.sjtbhczs.R.id.iv_check).isSelected = !selected
            PushSettings.getInstance().setPush(
                findViewById<ImageButton>(com.cs.transmit.sjtbhczs.R.id.iv_check).isSelected
            )
        }

        findViewById<RelativeLayout>(com.cs.transmit.sjtbhczs.R.id.rl_ys).doubleClick(object : MSYTDJFDOO.OnEvent {
            override fun onEventClick() {

                MobclickAgent.onEvent(this@MSYTDJFDGS, "ysxy")
                loadInter {
                    MSYTDJFDNS.showWeb1(
                        this@MSYTDJFDGS,
                        "privacy_agreement",
                        "隐私协议"
                    )
                }

            }
        })
        val tvbl: TextView = findViewById(com.cs.transmit.sjtbhczs.R.id.ll_beian)
        // The underline flag is OR-ed into the existing paint flags, so any flags already set on
        // the text stay in place.
        tvbl.paint.flags = tvbl.paint.flags or Paint.UNDERLINE_TEXT_FLAG


        findViewById<TextView>(com.cs.transmit.sjtbhczs.R.id.ll_beian).doubleClick(object : MSYTDJFDOO.OnEvent {
            override fun onEventClick() {
                loadInter {
                    MSYTDJFDNS.showWeb1(
                        this@MSYTDJFDGS,
                        "https://beian.miit.gov.cn/#/Integrated/recordQuery",
                        "备案",
                        1
                    )
                }

            }
        })
        findViewById<RelativeLayout>(com.cs.transmit.sjtbhczs.R.id.rl_gywm).doubleClick(object : MSYTDJFDOO.OnEvent {
            override fun onEventClick() {
                loadInter {
                    startActivity<MSYTDJFDGO>()

                }

            }
        })
        findViewById<RelativeLayout>(com.cs.transmit.sjtbhczs.R.id.rl_pro).doubleClick(object : MSYTDJFDOO.OnEvent {
            override fun onEventClick() {
                loadInter {
                }

            }
        })
        findViewById<RelativeLayout>(com.cs.transmit.sjtbhczs.R.id.rl_jcgx).doubleClick(object : MSYTDJFDOO.OnEvent {
            override fun onEventClick() {
                loadInter {

                    // Asks the config service for the entry under the key version_message_info,
                    // scoped to this app source and the install channel.
                    val versionRequestBean = ConfigRequest()
                    versionRequestBean.appSource = "sjtbhczs"
                    versionRequestBean.channelName = ChannelUtils.getChannel(this@MSYTDJFDGS)
                    versionRequestBean.configKey = "version_message_info"
                    // Only the latest job is held, so an earlier check still running is cancelled.
                    launch1?.cancel()
                    launch1 =
                        CoroutineScope(Dispatchers.Main).launch() {
                            try {
                                // Any exception in this block is caught below and shown as the
                                // same latest-version toast. That covers a null response, Gson
                                // parse errors and a null field among the four passed to
                                // UpdateDialog.
                                val update = ApiClient(2).service.getUpdate(
                                    versionRequestBean
                                )!!
                                // Trace of the branches: code 200, data not null, a non-empty
                                // configValue, status 1, a versionId present and hasUpdate true
                                // together show the dialog. Any other outcome shows the
                                // latest-version toast, except a missing versionId, which returns
                                // with no message.
                                if (update.code == 200 && update.data != null) {
                                    if (!TextUtils.isEmpty(update.data?.configValue)) {
                                        val versionBean =
                                            Gson().fromJson<VersionInfo>(
                                                update.data?.configValue,
                                                VersionInfo::class.java
                                            )
                                        if (update.data?.status == 1) {
                                            // This covers both a null versionBean and a null
                                            // versionId, because the safe call yields null in
                                            // either case. The coroutine then ends without a
                                            // toast.
                                            if (versionBean?.versionId == null) return@launch
                                            // Compares the installed version name with the
                                            // server's versionId and decides whether the update
                                            // dialog is shown.
                                            if (VersionUtils.hasUpdate(
                                                    AppUtils.getAppVersionName(),
                                                    versionBean.versionId!!
                                                )
                                            ) {
                                                versionDialog = UpdateDialog(
                                                    this@MSYTDJFDGS,
                                                    versionBean.versionId!!,
                                                    versionBean.versionBody!!,
                                                    versionBean.downloadUrl!!,
                                                    versionBean.mustUpdate!!
                                                )
                                                versionDialog!!.show()
                                            } else {
                                                ToastUtils.showShort("您已是最新版本")
                                            }
                                        } else {
                                            ToastUtils.showShort("您已是最新版本")
                                        }
                                    } else {
                                        ToastUtils.showShort("您已是最新版本")
                                    }
                                } else {
                                    ToastUtils.showShort("您已是最新版本")
                                }
                            } catch (e: Exception) {
                                ToastUtils.showShort("您已是最新版本")
                            }
                        }


                }

            }
        })
        findViewById<RelativeLayout>(com.cs.transmit.sjtbhczs.R.id.rl_yjfk).doubleClick(object : MSYTDJFDOO.OnEvent {
            override fun onEventClick() {
                loadInter {
                    startActivity<MSYTDJFDGP>()
                }


            }
        })
        findViewById<RelativeLayout>(com.cs.transmit.sjtbhczs.R.id.rl_user).doubleClick(object : MSYTDJFDOO.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@MSYTDJFDGS, "yhxy")
                loadInter {
                    MSYTDJFDNS.showWeb1(
                        this@MSYTDJFDGS,
                        "user_agreement",
                        "用户协议"
                    )
                }
            }
        }, interval = 1L)

        findViewById<RelativeLayout>(com.cs.transmit.sjtbhczs.R.id.rl_sdk).doubleClick(object : MSYTDJFDOO.OnEvent {
            override fun onEventClick() {
                loadInter {

                    MSYTDJFDNS.showWeb1(
                        this@MSYTDJFDGS,
                        "sdk_list_agreement",
                        "第三方SDK列表"
                    )
                }


            }
        })
        findViewById<RelativeLayout>(com.cs.transmit.sjtbhczs.R.id.rl_detailed).doubleClick(object : MSYTDJFDOO.OnEvent {
            override fun onEventClick() {

                loadInter {
                    MSYTDJFDNS.showWeb1(
                        this@MSYTDJFDGS,
                        "detailed_list_agreement",
                        "收集个人信息明示清单"
                    )
                }

            }
        })
        findViewById<RelativeLayout>(com.cs.transmit.sjtbhczs.R.id.rl_delete).doubleClick(object : MSYTDJFDOO.OnEvent {
            override fun onEventClick() {
                loadInter {
                    // The first-step dialog, built with argument 0, is created on the first tap
                    // only and reused after that. Its listener is set again on each tap.
                    if (unRegistAccountDialog == null) {
                        unRegistAccountDialog = DeleteAccountDialog(this@MSYTDJFDGS, 0)
                    }
                    unRegistAccountDialog!!.setSureListen(object : DeleteAccountDialog.OnClickListen {
                        override fun onClickAgree() {
                            // Agreeing in the first step opens the second confirmation, and only
                            // that second step schedules the reset.
                            showUnRegistAccoutTwo()

                        }

                    })
                    unRegistAccountDialog!!.show()

                }
            }
        })
        findViewById<RelativeLayout>(com.cs.transmit.sjtbhczs.R.id.rl_delete_user).doubleClick(object : MSYTDJFDOO.OnEvent {
            override fun onEventClick() {

                loadInter {

                    if (deleteUserDialog == null) {
                        deleteUserDialog = RevokeAgreementDialog(this@MSYTDJFDGS)
                    }
                    deleteUserDialog!!.setSureListen(object : RevokeAgreementDialog.OnClickListen {
                        override fun onClickSure() {
                            Toast.makeText(
                                this@MSYTDJFDGS,
                                "已撤销协议，3s后将自动退出应用",
                                Toast.LENGTH_SHORT
                            ).show()
                            // The revoke path shares the 3000 ms delayed reset with account
                            // deletion, so both flows leave the app the same way.
                            mHandler.postDelayed(mGoUnlockTask, 3000L)


                        }
                    })
                    deleteUserDialog!!.show()

                }

            }
        })

    }

    private var unRegistAccountDialog: DeleteAccountDialog? = null
    /**
     * Reached only through the first-step dialog's agree callback. Confirming here shows the toast
     * and posts mGoUnlockTask after 3000 ms.
     */
    fun showUnRegistAccoutTwo() {
        if (unRegistAccountDialogTwo == null) {
            unRegistAccountDialogTwo = DeleteAccountDialog(this@MSYTDJFDGS, 1)
        }
        unRegistAccountDialogTwo!!.setSureListen(object : DeleteAccountDialog.OnClickListen {
            override fun onClickAgree() {
                Toast.makeText(this@MSYTDJFDGS, "已注销，3s后将自动退出应用", Toast.LENGTH_SHORT).show()
                mHandler.postDelayed(mGoUnlockTask, 3000L)

            }
        })
        unRegistAccountDialogTwo!!.show()
    }

    // Clears the saved permission/agreement state and closes all activities
    val mGoUnlockTask = Runnable {
        // Each confirmation posts its own copy of this task. Clearing the handler when the first
        // copy runs removes any copies still queued, so the reset happens once.
        mHandler.removeCallbacksAndMessages(null)

        // Clears the saved permission value, the city_manager entry and the agreement flag, then
        // pops every activity on the stack. The app therefore closes with its stored state reset.
        SPUtils.setLong("permission", 0L)
        SPUtils.set("city_manager", "")
        AgreementUtils.saveAgreement(false)
        ActivityStack.INSTANCE.popAllActivity()


    }

    override fun onDestroy() {
        // The superclass teardown runs first, and the update-check coroutine is cancelled after
        // it.
        super.onDestroy()
        // A pending reset (mGoUnlockTask) is left on mHandler, so it still runs 3000 ms after the
        // user confirmed even when the screen is left sooner.
        // The update check runs in a standalone scope on Dispatchers.Main that is not tied to this
        // activity, so it must be cancelled here or it could show a dialog on a destroyed
        // activity.
        launch1?.cancel()
    }
}
