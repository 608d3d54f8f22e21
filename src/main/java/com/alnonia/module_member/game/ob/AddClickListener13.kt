/*
 * Switches the fragment to the ObSportType._全部 tab at index 0 for a logged-in user outside travel
 * mode; other users get the login screen or the MyDialogUtils dialog.
 */
package com.alnonia.module_member.game.ob

import android.view.View
import com.cv.impl.R
import com.cv.impl.utils.UserManager
import com.alnonia.module_member.utils.MyDialogUtils
import rdc.live.common.util.UIUtils
import rdc.live.coremodel.datamodel.http.entities.hotob.util.ObSportType

class AddClickListener13 constructor(private val clickedView:View, private val fragment:ObSportNewsFragment):View.OnClickListener{

    override fun onClick(view: View) {
        // 600ms 内的重复点击忽略
        val tag = clickedView.getTag(R.id.id_tag_click)
        if (tag == null || System.currentTimeMillis() - tag.toString().toLong() > 600L) {
            clickedView.setTag(R.id.id_tag_click, System.currentTimeMillis())
            // Login is checked before travel mode, so a logged-out user always reaches the login
            // screen.
            if (!UserManager.isLogin()) {
                UIUtils.openLoginActivity()
            } else if (UserManager.isTravelMode()) {
                MyDialogUtils.showNeedLoginByTravel()
            } else {
                // Tapping the already selected tab does nothing.
                if (!view.isSelected) {
                    fragment.changeSportTab(ObSportType._全部, 0)
                }
            }
        }

    }

}
