/*
 * Binds a titled group of lottery entries and fills its inner list with LotteryHotChildItem tiles
 * laid out in two staggered vertical columns. Child clicks are forwarded together with the group's
 * gameType, and onCallAnimView passes straight through to each child.
 */
package com.alnonia.module_member.item

import android.view.View
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.cv.impl.bean.FullDataLottery
import com.drakeet.multitype.MultiTypeAdapter
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.bean.local.GameListParentBean
import com.alnonia.module_member.databinding.ItemLotteryHotParentBinding
import com.alnonia.module_member.main3.viewmodel.GameType
import java.lang.ref.WeakReference

/**
 * 日常游戏列表
 */
class LotteryHotParentItem(
    private val onCallAnimView: ((position: Int, weakRef: WeakReference<View>) -> Unit)? = null,
    private val onClickItem: ((data: FullDataLottery, gameType: GameType?) -> Unit)? = null
) : BaseBindItemView<GameListParentBean, ItemLotteryHotParentBinding>() {
    override fun fillData(
        item: GameListParentBean,
        holder: BaseViewHolder<ItemLotteryHotParentBinding>
    ) {
        val binding = holder.viewBinding
        //  标题
        binding.tvTitle.text = item.title
        binding.recycler.layoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // A new layout manager and adapter are built on every bind, so a recycled group holder
        // never shows the previous group's items.
        val mAdapter = MultiTypeAdapter()
        mAdapter.register(
            FullDataLottery::class.java,
            LotteryHotChildItem(onCallAnimView, onClickItem = {
                onClickItem?.invoke(it, item.gameType)
            })
        )
        mAdapter.items = item.list
        binding.recycler.adapter = mAdapter
    }
}
