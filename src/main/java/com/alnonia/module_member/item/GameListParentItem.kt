/*
 * Binds a titled group whose lotteries are laid out in a grid. The column count, item ratio and
 * margins all come from the group bean. Each child tap is sent to the optional callback together
 * with the group's gameType, so the receiver knows which section the lottery belongs to.
 */
package com.alnonia.module_member.item

import android.graphics.Typeface
import androidx.recyclerview.widget.GridLayoutManager
import com.cv.impl.bean.FullDataLottery
import com.drakeet.multitype.MultiTypeAdapter
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.bean.local.GameListParentBean
import com.alnonia.module_member.databinding.ItemGameListParentBinding
import com.alnonia.module_member.main3.viewmodel.GameType
import com.alnonia.module_member.utils.DateUtil

class GameListParentItem(
    private val onClickItem: ((FullDataLottery, GameType) -> Unit)? = null
) : BaseBindItemView<GameListParentBean, ItemGameListParentBinding>() {

    override fun fillData(
        item: GameListParentBean,
        holder: BaseViewHolder<ItemGameListParentBinding>
    ) = holder.viewBinding.run {
        vHolder.setBackgroundResource(item.lineRes)
        tvTitle.text = item.title
        tvTitle.typeface = Typeface.defaultFromStyle(if (DateUtil.isZH_CN()) Typeface.BOLD else Typeface.NORMAL)
        // A new GridLayoutManager is set on each bind because spanCount can differ between groups;
        // for example, spanCount 3 puts three lotteries in each row.
        recycler.layoutManager = GridLayoutManager(root.context, item.spanCount)
        val multiTypeAdapter = MultiTypeAdapter().also {
            // The child binder receives the sizing values by position, and its lambda captures
            // this group's item, so each click carries that group's gameType.
            it.register(FullDataLottery::class.java, GameListChildItem(
                item.ratio,
                item.ratioStr,
                item.itemMarginHPx,
                item.itemMarginTopPx
            ) { lo ->
                onClickItem?.invoke(lo, item.gameType)
            })
        }
        multiTypeAdapter.items = item.list
        recycler.adapter = multiTypeAdapter
    }
}
