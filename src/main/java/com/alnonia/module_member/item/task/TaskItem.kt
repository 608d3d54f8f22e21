/*
 * Fills a task row with its title and content and, when wanted, a nested list of its progress
 * entries drawn by TaskDetailProgressItem. A tap on the whole row hands the task to
 * onItemClickListener.
 */
package com.alnonia.module_member.item.task

import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.bean.net.task.TaskDetailProgressBean
import com.alnonia.module_member.databinding.ItemTaskBinding
import com.drakeet.multitype.MultiTypeAdapter
import rdc.live.common.ext.click
import rdc.live.common.ext.visibleGone
import rdc.live.coremodel.datamodel.http.chat.TaskBean

/** A task row: title, content and (when [showProgress]) its targets' progress; a tap hands the task on. */
class TaskItem(private val onItemClickListener: (TaskBean) -> Unit, private val showProgress: Boolean) :
    BaseBindItemView<TaskBean, ItemTaskBinding>() {

    override fun fillData(data: TaskBean, holder: BaseViewHolder<ItemTaskBinding>) {
        holder.viewBinding.run {
            tvTitle.text = data.title
            tvContent.text = data.content
            val progress = data.progressList.orEmpty()
            // The progress list is shown only if the binder allows progress and the task has at
            // least one entry; an empty or null list hides it.
            progressView.visibleGone(showProgress && progress.isNotEmpty())
            // The adapter is rebuilt on every bind, even while hidden, so a recycled row does not
            // show another task's progress.
            progressView.adapter = MultiTypeAdapter(progress).apply {
                register(TaskDetailProgressBean::class.java, TaskDetailProgressItem())
            }
            root.click { onItemClickListener(data) }
        }
    }
}
