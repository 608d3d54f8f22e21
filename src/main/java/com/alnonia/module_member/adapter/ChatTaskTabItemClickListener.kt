/*
 * Handles a tap on one task tab and moves the single selection to it. It clears the bean and tab
 * that the shared ChatTaskTabItem last recorded, checks this binding's name view, marks this bean,
 * and reports both through onItemListener. Taps less than 600 ms after the last accepted one are
 * dropped, timed by a stamp kept as a tag on clickedView.
 */
package com.alnonia.module_member.adapter

import android.view.View
import com.cv.impl.R
import com.alnonia.module_member.bean.net.task.TaskTypeBean
import com.alnonia.module_member.databinding.ItemTaskTab2Binding

class ChatTaskTabItemClickListener(
    private val clickedView: View,
    private val item: ChatTaskTabItem,
    private val binding: ItemTaskTab2Binding,
    private val bean: TaskTypeBean
): View.OnClickListener {

    override fun onClick(view: View) {
        val lastClickTime = clickedView.getTag(R.id.id_tag_click)
        // The stamp is read back from its text form. For example, if a tap was accepted at 1000
        // ms, a tap at 1500 ms is ignored because 500 is not above 600, while a tap at 1700 ms
        // passes.
        if (lastClickTime == null || System.currentTimeMillis() - lastClickTime.toString().toLong() > 600) {
            clickedView.setTag(R.id.id_tag_click, System.currentTimeMillis())

            // The old selection is cleared before the new one is set, so only one tab stays
            // checked. Tapping the same tab again clears it and then checks it again.
            item.currentBean?.run { this.isSel = false }
            item.currentTab?.run { this.isChecked = false }

            binding.tvName.isChecked = true
            item.currentTab = binding.tvName

            val bean = this.bean
            bean.isSel = true

            item.currentBean = bean

            item.onItemListener.invoke(this.bean,binding.tvName)
        }


    }
}
