/*
 * Click listener that drops taps on clickedView coming within 600 ms of the last accepted one,
 * then opens CPBaseFragment for CpEnumType._香港6H if UserManager reports a login, else the login
 * screen. The accepted click time is kept as a tag on clickedView.
 */
package com.alnonia.module_member.main3.fragment

import android.view.View

import com.cv.impl.R
import com.cv.impl.utils.UserManager
import com.alnonia.module_member.buycp.CPBaseFragment

import rdc.live.common.util.UIUtils
import rdc.live.common.util.cp.CpEnumType

class TuiDanFragmentLazyInitClick6(
    private val clickedView: View,
    private val fragment: TuiDanFragment
) : View.OnClickListener {
    /**
     * 重写点击方法，禁止快速点击
     */
    override fun onClick(view: View) {
        val tag = clickedView.getTag(R.id.id_tag_click)
        // Example: stored 1000, now 1500 gives 500, not above 600, so the tap is ignored; at 1601
        // it passes.
        if (null == tag || System.currentTimeMillis() - tag.toString().toLong() > 600L) {
            clickedView.setTag(R.id.id_tag_click, System.currentTimeMillis())
            if (UserManager.isLogin()) {
                CPBaseFragment.startFragment(fragment.mContext, CpEnumType._香港6H.id,CpEnumType._香港6H.series)
            } else {
                UIUtils.openLoginActivity()
            }
        }
    }
}
