/*
 * Binds one task-type tab: its name, a selected state taken from isSel and an alpha press effect.
 */
package com.alnonia.module_member.item.task

import android.view.View

import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.bean.net.task.TaskTypeBean
import com.alnonia.module_member.databinding.ItemTaskTabBinding

import rdc.live.common.ext.click
import rdc.live.common.ext.pressEffectAlpha

class TaskTabItem(private val onClickScroll: ((TaskTypeBean, View) -> Unit)? = null) :
    BaseBindItemView<TaskTypeBean, ItemTaskTabBinding>() {

    override fun fillData(item: TaskTypeBean, holder: BaseViewHolder<ItemTaskTabBinding>) {
        holder.viewBinding.run {
            tvName.text = item.tabName
            tvName.isSelected = item.isSel
            tvName.pressEffectAlpha(0.95F)
            // The callback receives the bean together with the clicked view. When no callback is
            // given, the tap is ignored.
            tvName.click { onClickScroll?.invoke(item, it) }
        }
    }
}
