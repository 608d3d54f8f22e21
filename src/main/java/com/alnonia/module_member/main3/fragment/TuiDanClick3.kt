/*
 * Debounced click handler for the tvShenQing header button that acts only while the button shows
 * the R.string.申请成为大神 text. A logged-out user is sent to login, and a travel-mode user gets a
 * dialog. Any other user's VIP level from UserManagerApp is compared with the limit in
 * AppBaseLiveData.大神配置信息. At or above the limit, mViewModel.申请成为大神() runs; below it, a centred
 * toast reports the required level.
 */
package com.alnonia.module_member.main3.fragment

import android.view.Gravity
import android.view.View
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.MyToastUtils
import com.cv.impl.R
import com.cv.impl.constant.AppBaseLiveData
import com.cv.impl.ext.toIntMy
import com.cv.impl.ext.xmlToString
import com.cv.impl.utils.UserManager
import com.alnonia.module_member.config.UserManagerApp
import com.alnonia.module_member.databinding.LayoutCoordinatorTuidanBinding
import com.alnonia.module_member.utils.MyDialogUtils
import rdc.live.common.util.UIUtils

class TuiDanClick3(
    private val clickedView: View,
    private val bindingTuiDanHead: LayoutCoordinatorTuidanBinding,
    private val fragment: TuiDanFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Ignore repeated clicks within 600 ms
        if (clickedView.getTag(R.id.id_tag_click) == null || (System.currentTimeMillis() - (clickedView.getTag(R.id.id_tag_click).toString()
                .toLong())) > 600
        ) {
            clickedView.setTag(R.id.id_tag_click, System.currentTimeMillis())



            // Any other button text makes the click a no-op, although the debounce time has
            // already been stored.
            if (bindingTuiDanHead.tvShenQing.text == R.string.申请成为大神.xmlToString()) {
                if (UserManager.isLogin()) {
                    if (UserManager.isTravelMode()) {
                        MyDialogUtils.showNeedLoginByTravel()
                        // The return skips the level check entirely for travel-mode users.
                        return
                    }



                    val 大神配置信息 = AppBaseLiveData.大神配置信息.value
                    // A missing config or missing limit gives a limit of 0, and a missing
                    // myInfoData gives a level of 0, so with no data at all the level check
                    // passes.
                    val guruVipLevelLimit = 大神配置信息?.guruVipLevelLimit?.toIntMy() ?: 0
                    val myi = UserManagerApp.myInfoData?.vipLevel ?: 0
                    // Example: with a limit of 3, level 2 shows the toast, while level 3 or 5
                    // calls 申请成为大神().
                    if (myi >= guruVipLevelLimit) {
                        fragment.mViewModel.申请成为大神()
                    } else {
                        // The limit is inserted into the format string as text, so a limit of 3
                        // becomes "3".
                        val str = String.format(
                            R.string.需要等级S才能申请.xmlToString(),
                            guruVipLevelLimit.toString()
                        )
                        // The toast appears only while the app is in the foreground, the text is
                        // non-blank and it passes the filters in the next condition.
                        if (str.isNotBlank() && AppUtils.isAppForeground()) {
                            if ((str.lowercase() != "null") && !str.contains("cancelled") && !str.contains(
                                    "[0-9a-fA-F]"
                                )
                            ) {
                                // Dismisses any toast already showing before the new one is shown
                                // centred on screen.
                                MyToastUtils.cancel()
                                MyToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(str)
                            }
                        }
                    }
                } else {
                    UIUtils.openLoginActivity()
                }
            }
        }
    }
}
