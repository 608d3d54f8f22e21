/*
 * Debounces clicks, then spins the clicked view, asks MainRepository to refresh the balance and
 * reloads the fragment's web view. The timestamp tag is kept on clickView, so v and clickView may
 * be different views.
 */
package com.alnonia.module_member.buycp

import android.view.View
import com.cv.impl.R
import com.alnonia.module_member.rxhttp.repository.MainRepository
import com.alnonia.module_member.utils.AnimationUtils

class RefreshClickListener(
    private val clickView: View,
    private val fragment: CPDigitalFragment,
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Ignore clicks that come within 600 ms of the last accepted one
        when {
            clickView.getTag(R.id.id_tag_click) == null || System.currentTimeMillis() -
                    clickView.getTag(R.id.id_tag_click)
                .toString().toLong() > 600 -> {
                clickView.setTag(R.id.id_tag_click, System.currentTimeMillis())
                // 执行动画
                AnimationUtils.animationRoate360(v)
                MainRepository.refreshMyBalanceNew()
                // The fragment's viewBinding must be available when a click arrives.
                fragment.viewBinding.webView.reload()
            }
        }
    }
}
