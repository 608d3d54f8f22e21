/*
 * Click listener for the first category's "more" action, using the same 600 ms tag-based debounce
 * as the other channel listeners. Lottery categories open the prize page by category id and name.
 * Other categories open the more-hot page with the channel id, the data source and the whole
 * category serialized to JSON.
 */
package com.alnonia.module_member.live.page

import android.view.View
import com.blankj.utilcode.util.GsonUtils
import com.cv.impl.R

class LiveHotChannelClickCategory(
    private val clickView: View,
    private val fragment: LiveHotChannelFragment
): View.OnClickListener {
    override fun onClick(v: View) {
        val lastClickTag = clickView.getTag(R.id.id_tag_click)
        if (lastClickTag == null || System.currentTimeMillis() - lastClickTag.toString().toLong() > 600) {
            clickView.setTag(R.id.id_tag_click, System.currentTimeMillis())
            // The click does nothing when no category is loaded.
            fragment.firstAnchorCategoryBean?.let {
                if ("10" == it.dataSource) {//彩票
                    LiveLotteryPrizeFragment.startFragment(fragment.mContext, it.categoryId ?: "", it.categoryName ?: "")
                } else {
                    LiveMoreHotFragment.startFragment(
                        context = fragment.mContext,
                        channelId = fragment.channelId,
                        categoryId = it.categoryId ?: "",
                        categoryTitle = it.categoryName ?: "",
                        dataSource = it.dataSource ?: "",
                        anchorData = GsonUtils.toJson(it)
                    )
                }
            }
        }
    }
}
