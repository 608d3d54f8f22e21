/*
 * Click listener that resends the detail request only while the loading label shows one of two
 * failure messages, ignoring clicks within 600 ms of the last accepted one.
 */
package com.alnonia.module_member.buycp

import android.view.View
import com.cv.impl.R
import com.cv.impl.ext.xmlToString

class LazyInitChildClick1(
    private val thisClick: View, private val fragment: CPPK10Fragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        thisClick.getTag(R.id.id_tag_click).apply {
            // With no tag this is the first click; otherwise the stored time must be over 600 ms
            // old, so clicks at 1000 and 1400 ms let only the first through.
            if (this == null || System.currentTimeMillis() - toString().toLong() > 600) {
                thisClick.setTag(R.id.id_tag_click, System.currentTimeMillis())
                fragment.cpBaseBinding.also {
                    when (it.tvLoading.text.toString()) {
                        R.string.加载失败点击屏幕重试.xmlToString(),
                        R.string.网络异常点击屏幕重试.xmlToString(),
                        -> {
                            // The label changes before the request is sent, so a later click no
                            // longer matches a failure text and sends nothing.
                            it.tvLoading.text = rdc.live.xpj8160.R.string.加载中.xmlToString()
                            fragment.mViewModel.fun1RequestDetail(fragment.mCpId, 0L, false)
                        }

                        else -> {

                        }
                    }
                }
            }
        }
    }
}
