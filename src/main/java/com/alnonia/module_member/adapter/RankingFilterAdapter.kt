/*
 * Shows filter labels and keeps exactly one label selected. It tracks the selection both by
 * position, so that binding can restore it, and by the view last selected, so that a click can
 * switch it without a rebind. setList puts the selection back on the first item.
 */
package com.alnonia.module_member.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.alnonia.module_member.R
import com.alnonia.module_member.bean.local.RankingFilterBean
import com.alnonia.module_member.databinding.ItemRankingFilterBinding

class RankingFilterAdapter: BaseQuickAdapter<RankingFilterBean, BaseDataBindingHolder<ItemRankingFilterBinding>>(R.layout.item_ranking_filter) {
    private var currentPosition: Int = 0 //表示默认选中的key

    private var tempView: View? = null

    override fun convert(
        holder: BaseDataBindingHolder<ItemRankingFilterBinding>,
        item: RankingFilterBean
    ) {
        val binding = holder.dataBinding
        if (binding != null) {
            binding.labelOneView.text = item.label
            // During binding a row is selected only if its position equals currentPosition. The
            // selected row's view is then remembered as tempView.
            binding.labelOneView.isSelected = holder.layoutPosition == currentPosition
            if (binding.labelOneView.isSelected){ //默认第一个赋值给tempView
                tempView = binding.labelOneView
            }
        }
    }

    override fun setList(list: Collection<RankingFilterBean>?) {
        super.setList(list)
        // A new list always starts with the first entry selected. This happens after
        // super.setList, which has already bound the rows with the old position.
        currentPosition = 0
    }

    override fun setOnItemClick(v: View, position: Int) {
        super.setOnItemClick(v, position)
        currentPosition = position
        // The previously selected view is cleared directly before the tapped view is marked and
        // remembered. Without this, two labels would look selected until the next rebind.
        tempView?.isSelected = false
        v.isSelected = true
        tempView = v
    }
}
