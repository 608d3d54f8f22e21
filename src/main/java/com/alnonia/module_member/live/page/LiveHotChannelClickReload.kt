/*
 * Click listener that reloads the fragment's data for the channel it was created with, debounced
 * through a timestamp kept in the clicked view's tag.
 */
package com.alnonia.module_member.live.page

import android.view.View
import com.cv.impl.R
import com.alnonia.module_member.live.bean.ChannelListBean

class LiveHotChannelClickReload(
    private val clickView: View,
    private val fragment: LiveHotChannelFragment,
    private val channelBean : ChannelListBean
) : View.OnClickListener {
    override fun onClick(v: View) {
        val lastClickTag = clickView.getTag(R.id.id_tag_click)
        // 如果在0.6秒的时间内已经点击过，则拦截此次点击
        if (lastClickTag == null || System.currentTimeMillis() - lastClickTag.toString().toLong() > 600) {
            // The time is stamped before loading, so clicks in the next 600 ms are dropped
            // whatever loadData does.
            clickView.setTag(R.id.id_tag_click, System.currentTimeMillis())
            fragment.loadData(channelBean)
        }
    }
}
