/*
 * Shows the signed-in member's account details and sends each row's tap to the matching edit or
 * setup screen. Callers open it through the companion startFragment, which hosts it in
 * FragmentParentActivity and drops repeated requests. lazyInit subscribes to the shared
 * AppLiveData user info, so the name, last login time, withdrawal password label and masked phone
 * redraw whenever that value changes; it then wires the click handlers. The withdrawal password
 * row reads UserManagerApp.myInfoData at tap time rather than the live data, so it does nothing
 * until that field is set.
 */
package com.alnonia.module_member.user

import android.annotation.SuppressLint
import android.os.Bundle
import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.TimeUtils
import com.cv.impl.R
import com.cv.impl.ext.xmlToString
import com.cv.impl.utils.UserManager
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.config.UserManagerApp
import com.alnonia.module_member.databinding.FragmentMyInfoBinding
import com.alnonia.module_member.utils.DateUtil
import rdc.live.common.ext.click
import rdc.live.common.ext.invisible
import rdc.live.common.ext.pressEffectAlpha
import rdc.live.common.ext.pressEffectDisable
import rdc.live.common.ext.visible
import rdc.live.common.live.MyObserver
import rdc.live.coremodel.livedata.AppLiveData

/**
 * 我的--用户信息--详细
 */
class MyInfoFragment : CommBindFragment<FragmentMyInfoBinding>() {

    companion object{
        const val UPDATE_CODE: Int = 102
        /**
         * Held in the companion, so the two-second throttle is shared by every caller in the
         * process, not kept per fragment instance.
         */
        private var mLastOpenTime = 0L
        fun startFragment(context: Context) {
            val top = ActivityUtils.getTopActivity()
            // Does nothing when the top activity already hosts this fragment, matched by its class
            // name.
            if (top is FragmentParentActivity && top.mFragmentName==MyInfoFragment::class.java.name){
                return
            }
            // Example: a last open at 10000 ms and a call at 11500 ms gives 1500, under 2000, so
            // the call returns; a call at 12000 ms opens.
            if (System.currentTimeMillis()-mLastOpenTime<2000L){
                return
            }
            // Set only after both guards pass, so a rejected call does not extend the window.
            mLastOpenTime=System.currentTimeMillis()
            val bundle = Bundle()
            FragmentParentActivity.startFragment(context, MyInfoFragment::class.java, bundle)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun lazyInit() {
        // This fragment is the lifecycle owner, so updates stop when it is destroyed; a null value
        // or null userInfo leaves the views unchanged.
        AppLiveData.userInfoLiveData.observe(this, MyObserver(changed = {
            it?.userInfo?.run {
                viewBinding.tvUserName.text = memberName
                // Uses a year-first pattern when DateUtil reports zh-CN and a day-first pattern
                // otherwise; the time of day is formatted the same in both.
                viewBinding.tvLoginTime.text =
                    "${xmlToString(R.string.上次登录)} ${if (DateUtil.isZH_CN()) {
                        TimeUtils.millis2String(
                            latestLoginTime,
                            "yyyy-MM-dd HH:mm:ss"
                        )
                    } else {
                        TimeUtils.millis2String(
                            latestLoginTime,
                            "dd-MM-yyyy HH:mm:ss"
                        )
                    }}"
                // Shows an empty label when no pay password is set, so the row carries no action
                // text.
                viewBinding.tvWithdrawPwd.text =
                    if (hasPayPwd) xmlToString(R.string.修改) else ""
                var phoneCode = ""
                var tempPhone = phone ?: ""
                // A blank phone makes the row pressable and shows its arrow, while a stored phone
                // disables the press effect and hides the arrow.
                if (tempPhone.isBlank()) {
                    viewBinding.tvPhone.text = ""
                    viewBinding.flPhone.pressEffectAlpha()
                    viewBinding.ivMorePhone.visible()
                } else {
                    viewBinding.flPhone.pressEffectDisable()
                    // A value of the form "A_B" keeps "A_" as an unmasked prefix and masks only
                    // "B"; any segments after the second are dropped.
                    if (tempPhone.contains("_")) {
                        phoneCode = tempPhone.run { split("_")[0] + "_" }
                        tempPhone = tempPhone.run { split("_")[1] }
                    }
                    tempPhone = UserManager.hidePhoneNumber(tempPhone)
                    viewBinding.tvPhone.text = phoneCode + tempPhone
                    viewBinding.ivMorePhone.invisible()
                }

            }
        }))

        viewBinding.run {
            ivBack.pressEffectAlpha()
            flMyInfo.pressEffectAlpha()
            flMyLoginPwd.pressEffectAlpha()
            flWithdrawPwd.pressEffectAlpha()

            ivBack.click { mActivity.finish() }
            flMyInfo.click {
                UserInfoEditFragment.startFragment(mContext)
            }
            flMyLoginPwd.click {
                ARouter.getInstance().build("/member/aty/alterPass")
                    .navigation()
            }
            flWithdrawPwd.click {
                // Returns silently while myInfoData is still null.
                val myInfoData = UserManagerApp.myInfoData ?: return@click
                if (myInfoData.hasPayPwd) {
                    // UPDATE_CODE is passed as the request code for both routes.
                    ARouter.getInstance().build("/member/aty/alterPayPass")
                        .navigation(mContext, UPDATE_CODE)

                } else {
                    ARouter.getInstance().build("/member/aty/setPayPass")
                        .navigation(mContext, UPDATE_CODE)
                }
            }
            flPhone.click {
                // Reads the current live data value at tap time; the bind screen opens only when
                // that phone is null or blank.
                val userLiveData = AppLiveData.userInfoLiveData.value
                var tempPhone = userLiveData?.userInfo?.phone ?: ""
                if (tempPhone.isBlank()) {
                    //绑定手机号
                    UserBindPhoneFragment.startFragment(mContext, if (tempPhone.isBlank()) 0 else 1)
                }
            }
        }
    }
}
