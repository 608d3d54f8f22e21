/*
 * Binds a "more games" group: a divider background from lineRes, a title, and an inner list of
 * LotteryListMoreChildItem rows built from listGroup2, with every row click going to the same
 * onClickItem.
 */
package com.alnonia.module_member.item

import com.drakeet.multitype.MultiTypeAdapter
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.bean.local.GameListParentBean
import com.alnonia.module_member.bean.local.GameMoreTypeBean2
import com.alnonia.module_member.databinding.ItemLotteryListMoreParentBinding

/**
 * 游戏更多界面 item1
 */
class LotteryListMoreParentItem(
    private val onClickItem: ((data: GameMoreTypeBean2) -> Unit)? = null
) : BaseBindItemView<GameListParentBean, ItemLotteryListMoreParentBinding>() {
    override fun fillData(
        item: GameListParentBean,
        holder: BaseViewHolder<ItemLotteryListMoreParentBinding>
    ) {
        val binding = holder.viewBinding
        //  上下线
        binding.vHolder.setBackgroundResource(item.lineRes)
        //  标题
        binding.tvTitle.text = item.title
        // The adapter is rebuilt on each bind.
        val mAdapter = MultiTypeAdapter()
        //  列表
        mAdapter.register(
            GameMoreTypeBean2::class.java,
            LotteryListMoreChildItem(onClickItem)
        )
        // This group reads listGroup2, while the hot list reads list from the same bean.
        mAdapter.items = item.listGroup2
        binding.recycler.adapter = mAdapter
    }
}
