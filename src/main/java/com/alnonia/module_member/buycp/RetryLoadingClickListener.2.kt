/*
 * Click listener that retries a failed load. If the loading text shows either failure message, it
 * swaps in the loading message and calls fun1RequestDetail with the fragment's mCpId, 0 and false.
 * Clicks within 600 ms are ignored.
 */
package com.alnonia.module_member.buycp

import android.view.View
import com.cv.impl.R
import com.cv.impl.ext.xmlToString

/**
 * [加载失败点击刷新]加载失败或网络异常时点击重新请求详情
 */
internal class RetryLoadingClickListener(
    private val clickedView: View,
    private val fragment: CPVNFragment,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val lastTime = clickedView.getTag(R.id.id_tag_click)
        if (lastTime == null || (System.currentTimeMillis() - lastTime.toString()
                .toLong() > 600)
        ) {
            clickedView.setTag(R.id.id_tag_click, System.currentTimeMillis())
            //只有显示失败提示时才重试
            val text = fragment.cpBaseBinding.tvLoading.text.toString()
            if (text == xmlToString(R.string.加载失败点击屏幕重试) || text == xmlToString(R.string.网络异常点击屏幕重试)) {
                // The text is changed before the request, so later clicks no longer match a
                // failure message and do not send a second request.
                fragment.cpBaseBinding.tvLoading.text =
                    xmlToString(rdc.live.xpj8160.R.string.加载中)
                fragment.mViewModel.fun1RequestDetail(fragment.mCpId, 0, false)
            }
        }
    }
}
