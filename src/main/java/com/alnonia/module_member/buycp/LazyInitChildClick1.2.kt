/*
 * Retry click handler. When the loading label shows either failure message, it puts the loading
 * text back and requests the lottery details again.
 */
package com.alnonia.module_member.buycp

import android.view.View
import com.cv.impl.R
import com.cv.impl.ext.xmlToString

// 加载失败时点击重试
class LazyInitChildClick1(
    private val clickedView: View,
    private val fragment: CPDigitalFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Debounce: the tag holds the last accepted click time in milliseconds, so a click at 1500
        // after one at 1000 (a gap of 500, not over 600) is ignored.
        if (clickedView.getTag(R.id.id_tag_click) == null || (System.currentTimeMillis() - clickedView.getTag(
                R.id.id_tag_click
            ).toString().toLong()) > 600
        ) {
            clickedView.setTag(R.id.id_tag_click, System.currentTimeMillis())
            val str = fragment.cpBaseBinding.tvLoading.text.toString()
            if (str == xmlToString(R.string.加载失败点击屏幕重试) ||
                str == xmlToString(R.string.网络异常点击屏幕重试)
            ) {
                // Changing the label first means another click during the request no longer
                // matches a failure message.
                fragment.cpBaseBinding.tvLoading.text = xmlToString(rdc.live.xpj8160.R.string.加载中)
                fragment.mViewModel.fun1RequestDetail(fragment.mCpId, 0L, false)
            }
        }
    }
}
