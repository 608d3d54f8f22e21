/*
 * Binds one tab's name and checked state, remembers which tab is checked, and attaches a click
 * listener to the row.
 */
package com.alnonia.module_member.adapter

import android.view.View
import android.widget.CheckedTextView
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.bean.net.task.TaskTypeBean
import com.alnonia.module_member.databinding.ItemTaskTab2Binding

/**
 * A task-category tab of the chat task list; one tab is checked at a time and a tap reports its bean and view.
 */
class ChatTaskTabItem(val onItemListener: (TaskTypeBean, View) -> Unit) :
    BaseBindItemView<TaskTypeBean, ItemTaskTab2Binding>() {

    /**
     * Only a bean whose isSel is true sets this, so binding an unselected bean leaves the earlier
     * value in place.
     */
    var currentBean: TaskTypeBean? = null
    var currentTab: CheckedTextView? = null

    override fun fillData(data: TaskTypeBean, holder: BaseViewHolder<ItemTaskTab2Binding>) {
        val binding = holder.viewBinding
        binding.tvName.text = data.tabName
        binding.tvName.isChecked = data.isSel
        if (data.isSel) {
            currentBean = data
            currentTab = binding.tvName
        }
        // The listener gets this item, so it can reach currentBean and currentTab.
        binding.root.setOnClickListener(ChatTaskTabItemClickListener(binding.root, this, binding, data))
    }
}
