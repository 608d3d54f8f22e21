/*
 * Debounced click listener that opens CPBaseFragment with the id and series of CpEnumType._新澳门6H
 * for a logged-in user, or the login screen otherwise. The last accepted time in milliseconds
 * lives in clickedView's R.id.id_tag_click tag.
 */
package com.alnonia.module_member.main3.fragment

import android.view.View

import com.cv.impl.R
import com.cv.impl.utils.UserManager
import com.alnonia.module_member.buycp.CPBaseFragment

import rdc.live.common.util.UIUtils
import rdc.live.common.util.cp.CpEnumType

class TuiDanFragmentLazyInitClick7(
    private val clickedView: View,
    private val fragment: TuiDanFragment
) : View.OnClickListener {
    /**
     * 重写点击方法，禁止快速点击
     */
    override fun onClick(view: View) {
        val tag = clickedView.getTag(R.id.id_tag_click)
        if (null == tag || System.currentTimeMillis() - tag.toString().toLong() > 600L) {
            // The time is stored before the login check, so a tap that only opens login also
            // starts the 600 ms window.
            clickedView.setTag(R.id.id_tag_click, System.currentTimeMillis())
            if (UserManager.isLogin()) {
                CPBaseFragment.startFragment(fragment.mContext, CpEnumType._新澳门6H.id,CpEnumType._新澳门6H.series)
            } else {
                UIUtils.openLoginActivity()
            }
        }
    }
}
