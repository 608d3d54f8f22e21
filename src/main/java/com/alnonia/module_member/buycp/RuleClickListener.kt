/*
 * On a tap, asks the fragment's view model for the rules of the lottery named by mIdStr, passing
 * an empty second argument and true. The time of the last accepted tap is kept as a tag on the
 * clicked view.
 */
package com.alnonia.module_member.buycp

import android.view.View
import com.cv.impl.R

/**
 * 请求当前彩种的规则
 */
class RuleClickListener(private val clickView: View, private val fragment: CPBaseFragment) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        // 600 毫秒内的重复点击忽略
        if (clickView.getTag(R.id.id_tag_click) != null) {
            // The tag is read back through its string form.
            val timeOld: Long = clickView.getTag(R.id.id_tag_click).toString().toLong()
            if ((System.currentTimeMillis() - timeOld) <= 600L) {
                return
            }
        }
        // Only accepted taps refresh the time: with taps at 0, 500 and 700 ms, 500 is dropped and
        // 700 passes.
        clickView.setTag(R.id.id_tag_click, System.currentTimeMillis())
        fragment.mViewModel.requestRuleByLottery(fragment.mIdStr, "", true)
    }

}
