/*
 * Shows and edits the user's profile inside FragmentParentActivity, opened through a guarded
 * static launcher. lazyInit wires the back and avatar taps, then observes
 * AppLiveData.userInfoLiveData. Each emission redraws the avatar and text fields and rebinds the
 * real-name and nickname rows, so their taps follow the latest user data.
 */
package com.alnonia.module_member.user

import android.content.Context
import android.os.Bundle
import com.blankj.utilcode.util.ActivityUtils
import com.cv.impl.R
import com.cv.impl.ext.clearLoad
import com.cv.impl.ext.loadHead
import com.cv.impl.ext.xmlToast
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.databinding.FragmentUserInfoEditBinding
import com.alnonia.module_member.lottery.fragment.LotteryHeadFragment
import rdc.live.common.ext.click
import rdc.live.common.ext.pressEffectAlpha
import rdc.live.common.ext.pressEffectDisable
import rdc.live.common.live.MyObserver
import rdc.live.coremodel.livedata.AppLiveData

class UserInfoEditFragment :
    CommBindFragment<FragmentUserInfoEditBinding>() {

    companion object {

        // Time of the last open, used to ignore repeated opens within 2 seconds
        private var mLastOpenTime = 0L
        fun startFragment(context: Context) {
            val topActivity = ActivityUtils.getTopActivity()
            // Skips the open when the top activity already hosts this fragment, so it is not
            // stacked twice.
            if (topActivity is FragmentParentActivity && topActivity.mFragmentName == UserInfoEditFragment::class.java.name) return
            // Example: an open at 10000 ms blocks calls at 11500 ms (diff 1500) but allows 12000
            // ms (diff 2000); the time is recorded only when the open goes ahead.
            if (System.currentTimeMillis() - mLastOpenTime < 2000) return
            mLastOpenTime = System.currentTimeMillis()
            return FragmentParentActivity.startFragment(
                context,
                UserInfoEditFragment::class.java,
                Bundle()
            )
        }
    }

    override fun lazyInit() {
        viewBinding.ivBack.pressEffectAlpha()
        viewBinding.flHead.pressEffectAlpha()
        viewBinding.llNickName.pressEffectAlpha()
        viewBinding.ivBack.click {
            mActivity.finish()
        }
        viewBinding.flHead.click {
            LotteryHeadFragment.startFragment(mContext)
        }
        AppLiveData.userInfoLiveData.observe(
            this,
            MyObserver(changed = {
                val user = it.userInfo
                    ?: return@MyObserver
                viewBinding.ivHead.clearLoad()
                viewBinding.ivHead.loadHead(user.avatar)
                viewBinding.tvAccount.text = user.memberName
                if (user.realName.isNullOrBlank()) {
                    viewBinding.llRealName.pressEffectAlpha()
                    viewBinding.llRealName.click {
                        UserInfoInputFragment.startFragment(
                            mContext,
                            0
                        )
                    }
                } else {
                    viewBinding.llRealName.pressEffectDisable()
                    viewBinding.llRealName.setOnClickListener(null)
                    viewBinding.tvRealName.text = user.realName
                }
                viewBinding.tvNickName.text = user.nickname
                viewBinding.llNickName.click {
                    // The listener captures this emission's user; a null hasNickname falls to the
                    // toast, since only an explicit false opens input mode 1.
                    if (user.hasNickname == false) {
                        UserInfoInputFragment.startFragment(
                            mContext,
                            1
                        )
                    } else {
                        xmlToast(R.string.昵称只能修改一次)
                    }
                }
            })
        )
    }

}
