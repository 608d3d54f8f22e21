/*
 * Retry handler for the loading label. After a 600 ms debounce, it acts only when tvLoading shows
 * one of the two strings compared below. It then shows the loading string and re-requests details
 * for the fragment's mCpId.
 */
package com.alnonia.module_member.buycp

import android.view.View
import com.cv.impl.R
import com.cv.impl.ext.xmlToString

class LoadingRetryClickListener(private val clickedView: View, private val fragment: CPK3Fragment) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val tag = clickedView.getTag(R.id.id_tag_click)
        if (tag != null) {
            val timeMillis = tag.toString().toLong()
            if (System.currentTimeMillis() - timeMillis <= 600L)
                return
        }
        clickedView.setTag(R.id.id_tag_click, System.currentTimeMillis())
        val mainInfo=fragment.cpBaseBinding
        val oldText = mainInfo.tvLoading.text.toString()
        // Exact text match against resolved resources, so any other label, including the loading
        // text itself, makes the tap do nothing and prevents duplicate requests.
        val isTextRegexp = oldText == xmlToString(R.string.加载失败点击屏幕重试) || oldText == xmlToString(
            R.string.网络异常点击屏幕重试
        )
        if (isTextRegexp) {
            // The text changes before the request starts, so further taps are ignored until the
            // label shows a matching string again.
            mainInfo.tvLoading.text = xmlToString(rdc.live.xpj8160.R.string.加载中)
            fragment.mViewModel.fun1RequestDetail(fragment.mCpId,0L, false)
        }
    }
}
