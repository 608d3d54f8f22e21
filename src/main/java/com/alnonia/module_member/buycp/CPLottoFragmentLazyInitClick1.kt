/*
 * Click handler that retries a failed load: after the debounce it acts only when the loading text
 * shows one of the two failure strings, then sets the loading text and requests details again.
 */
package com.alnonia.module_member.buycp

import android.view.View
import com.cv.impl.R
import com.cv.impl.ext.xmlToString

class CPLottoFragmentLazyInitClick1(private val thisClick: View, private val fragment: CPLottoFragment) :
    View.OnClickListener {
    override fun onClick(view: View) {
        val temp = thisClick.getTag(R.id.id_tag_click)
        // Clicks within 600 ms of the time stored in the tag are ignored; the tag holds the last
        // accepted click time.
        if (temp != null && System.currentTimeMillis() - temp.toString().toLong() <= 600) {
            return
        }
        thisClick.setTag(R.id.id_tag_click, System.currentTimeMillis())
        val tvRefreshText = fragment.cpBaseBinding.tvLoading.text.toString()
        if (tvRefreshText != xmlToString(R.string.加载失败点击屏幕重试)
            && tvRefreshText != xmlToString(R.string.网络异常点击屏幕重试)
        ) {
            return
        }
        fragment.cpBaseBinding.tvLoading.text =
            xmlToString(rdc.live.xpj8160.R.string.加载中)
        fragment.mViewModel.fun1RequestDetail(fragment.mCpId, 0, false)
    }
}
