/*
 * Debounced retry handler that re-requests the detail data only while the loading label shows one
 * of the two failure messages.
 */
package com.alnonia.module_member.buycp

import android.view.View
import com.cv.impl.R
import com.cv.impl.ext.xmlToString

/**
 * 加载失败时点击重新请求
 */
class LazyInitChildClick1(private val clickedView: View, private val fragment: CPBaseFragment) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val id = R.id.id_tag_click
        if (clickedView.getTag(id) != null && System.currentTimeMillis() - clickedView.getTag(id)
                .toString().toLong() <= 600
        ) return
        clickedView.setTag(id, System.currentTimeMillis())
        val txt = fragment.cpBaseBinding.tvLoading.text.toString()
        // Any other label text, including the loading text set below, gives the click no effect,
        // so taps made during a request start no second one.
        if (txt == R.string.加载失败点击屏幕重试.xmlToString() || txt == R.string.网络异常点击屏幕重试.xmlToString()) {
            fragment.cpBaseBinding.tvLoading.text =
                rdc.live.xpj8160.R.string.加载中.xmlToString()
            fragment.mViewModel.fun1RequestDetail(fragment.mCpId, 0L, false)
        }
    }
}
