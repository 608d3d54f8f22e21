/*
 * Shows one help entry, with the pair's first string as the heading and its second string as the
 * body text. The row has no click handling of its own.
 */
package com.alnonia.module_member.item

import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.databinding.ItemHelpDesBinding

/**
 * A help row: a heading (first) and its text (second).
 */
class HelpDesItem : BaseBindItemView<Pair<String, String>, ItemHelpDesBinding>() {

    override fun fillData(data: Pair<String, String>, holder: BaseViewHolder<ItemHelpDesBinding>) {
        holder.viewBinding.tvTitle.text = data.first
        holder.viewBinding.tvContent.text = data.second
    }
}
