/*
 * Debounced click handler that opens SportBuyFragment for a logged-in user and the login activity
 * otherwise.
 */
package com.alnonia.module_member.main3.fragment

import android.view.View
import com.cv.impl.R
import com.cv.impl.utils.UserManager
import com.alnonia.module_member.main2.fragment.SportBuyFragment
import rdc.live.common.util.UIUtils

class TuiDanClick4(private val clickedView: View, private val fragment: TuiDanFragment) :
    View.OnClickListener {
    override fun onClick(v: View) {
        // Ignore repeated clicks within 600 ms
        if (clickedView.getTag(R.id.id_tag_click) == null || (System.currentTimeMillis() - (clickedView.getTag(R.id.id_tag_click).toString()
                .toLong())) > 600
        ) {
            clickedView.setTag(R.id.id_tag_click, System.currentTimeMillis())


            if (UserManager.isLogin()) {
                // This call uses the fragment's mContext field rather than its context property.
                SportBuyFragment.startFragment(fragment.mContext)




            } else {
                // Logged-out taps still use up the 600 ms window, because the time was stored
                // before the login check.
                UIUtils.openLoginActivity()
            }
        }
    }
}
