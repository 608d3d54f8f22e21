/*
 * Binds one numbered goal row of a task's detail list: the goal title, plus a progress view fed
 * with the item's percent and done flag.
 */
package com.alnonia.module_member.item.task

import android.annotation.SuppressLint

import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.bean.net.task.TaskDetailProgressBean
import com.alnonia.module_member.databinding.ItemTaskPercentDetailBinding

class TaskDetailProgressItem : BaseBindItemView<TaskDetailProgressBean, ItemTaskPercentDetailBinding>() {

    @SuppressLint("SetTextI18n")
    override fun fillData(item: TaskDetailProgressBean, holder: BaseViewHolder<ItemTaskPercentDetailBinding>) {
        holder.viewBinding.run {
            // layoutPosition starts at zero, so the first row reads 目标1. The number comes from the
            // row's adapter position, not from the bean.
            tv.text = "目标${holder.layoutPosition.plus(1)}：${item.title}"
            ptv.setPercent(item.percent, item.isDone)
        }
    }
}
