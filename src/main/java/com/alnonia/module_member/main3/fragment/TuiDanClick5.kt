/*
 * Debounced click handler that finds an open MainActivity3 through ActivityUtils and switches it
 * to the SportFragment3 tab for a logged-in user; a logged-out user is sent to login. It keeps no
 * fragment reference.
 */
package com.alnonia.module_member.main3.fragment

import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.cv.impl.R
import com.cv.impl.utils.UserManager
import com.alnonia.module_member.main3.MainActivity3
import rdc.live.common.util.UIUtils

class TuiDanClick5(private val clickedView: View) : View.OnClickListener {
    override fun onClick(v: View) {
        // Ignore repeated clicks within 600 ms
        if (clickedView.getTag(R.id.id_tag_click) == null || (System.currentTimeMillis() - (clickedView.getTag(R.id.id_tag_click).toString()
                .toLong())) > 600
        ) {
            clickedView.setTag(R.id.id_tag_click, System.currentTimeMillis())


            if (UserManager.isLogin()) {
                // With ?. the loop is skipped when the list is null, and with no MainActivity3 in
                // the list the click does nothing.
                ActivityUtils.getActivityList()?.forEach {
                    if (it is MainActivity3) {
                        it.changeTab(SportFragment3::class.java)
                        // Returning after the first match means only one MainActivity3 changes
                        // tab, even when several are open.
                        return
                    }
                }
            } else {
                UIUtils.openLoginActivity()
            }
        }
    }
}
