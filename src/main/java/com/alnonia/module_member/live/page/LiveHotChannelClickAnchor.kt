/*
 * Click listener that opens the first anchor room of the fragment's first category. Clicks within
 * 600 ms of the time stamped on the view's tag are ignored. A guest is sent to login first.
 * Lottery categories open the lottery live page; any other category opens the fragment's details
 * view.
 */
package com.alnonia.module_member.live.page

import android.view.View
import com.cv.impl.R
import com.cv.impl.utils.UserManager
import com.alnonia.module_member.heartwater.cplive.CpLiveBaseFragment
import rdc.live.common.util.UIUtils

class LiveHotChannelClickAnchor(
    private val clickView: View,
    private val fragment: LiveHotChannelFragment
): View.OnClickListener {
    override fun onClick(v: View) {
        val lastClickTag = clickView.getTag(R.id.id_tag_click)
        if (lastClickTag == null || System.currentTimeMillis() - lastClickTag.toString().toLong() > 600) {
            clickView.setTag(R.id.id_tag_click, System.currentTimeMillis())
            fragment.firstAnchorCategoryBean?.let {
                // The click does nothing when no category is loaded or its room list is null or
                // empty.
                val item = it.anchorRoom?.firstOrNull() ?: return
                if (!UserManager.isLogin()) {
                    UIUtils.openLoginActivity()
                    return
                }
                if ("10" == it.dataSource) {//彩票
                    CpLiveBaseFragment.startFragment(fragment.mContext, item.seriesTag ?: "", item.lotteryId ?: "", item.lotteryName ?: "", item.issue ?: "")
                } else {
                    fragment.toDetailsView(item)
                }
            }
        }
    }
}
