/*
 * Debounced click handler that sends a logged-in user to OrderSortFragment through
 * FragmentParentActivity and a logged-out user to the login screen. The last accepted click time
 * is kept as a tag on clickedView.
 */
package com.alnonia.module_member.main3.fragment

import android.os.Bundle
import android.view.View
import com.cv.impl.R
import com.cv.impl.utils.UserManager
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.user.OrderSortFragment
import rdc.live.common.util.UIUtils

class TuiDanClick1(private val clickedView: View, private val fragment: TuiDanFragment) :
    View.OnClickListener {
    override fun onClick(v: View) {
        // Ignore repeated clicks within 600 ms
        if (clickedView.getTag(R.id.id_tag_click) == null || (System.currentTimeMillis() - (clickedView.getTag(R.id.id_tag_click).toString()
                .toLong())) > 600
        ) {
            // Stores the accepted click time for the check above to compare against. For example,
            // after a click accepted at 1000 ms, a click at 1400 ms (400 ms later) is dropped and
            // one at 1700 ms (700 ms later) passes.
            clickedView.setTag(R.id.id_tag_click, System.currentTimeMillis())


            if (UserManager.isLogin()) {
                FragmentParentActivity.startFragment(
                    fragment.context,
                    OrderSortFragment::class.java,
                    Bundle().apply {
                        // orderType is "1" only when greatGodStatus is exactly "2"; any other
                        // value, including null, gives "2". The !! assumes a login bean exists
                        // whenever isLogin() is true.
                        putString(
                            "orderType",
                            if (UserManager.getMyLoginBean()!!.greatGodStatus == "2") "1" else "2"
                        )
                    })
            } else {
                UIUtils.openLoginActivity()
            }
        }
    }
}
