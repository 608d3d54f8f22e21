/*
 * Lets the user retry a failed load by tapping: if the loading text shows one of the two failure
 * messages, it switches to the loading text and asks the view model for the details again.
 */
package com.alnonia.module_member.buycp

import android.view.View

import com.cv.impl.R
import com.cv.impl.ext.xmlToString

class RetryLoadingClickListener(
    private val target: View,
    private val fragment: CPBaseFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        val idTag = R.id.id_tag_click
        val tag: Any? = this.target.getTag(idTag)
        val timeNow = System.currentTimeMillis()
        if (tag == null || (timeNow - tag.toString().toLong()) > 600) {
            this.target.setTag(idTag, timeNow)
            val textValue = fragment.cpBaseBinding.tvLoading.text.toString()
            // While the text reads anything else, such as the loading text, taps do nothing, so a
            // request cannot be sent twice.
            if (textValue == xmlToString(R.string.加载失败点击屏幕重试)
                || textValue == xmlToString(R.string.网络异常点击屏幕重试)){
                fragment.cpBaseBinding.tvLoading.text = xmlToString(rdc.live.xpj8160.R.string.加载中)
                // The request uses the fragment's mCpId with 0L and false.
                fragment.mViewModel.fun1RequestDetail(fragment.mCpId, 0L, false)
            }
        }
    }
}
