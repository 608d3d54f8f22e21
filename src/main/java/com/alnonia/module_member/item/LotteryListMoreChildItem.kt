/*
 * Binds one entry of the "more games" list. A closed entry (isOpen false) shows the maintenance
 * overlay, gets a grayscale cover and has its click handling removed, while an open entry fades on
 * press and reports clicks to onClickItem.
 */
package com.alnonia.module_member.item

import android.annotation.SuppressLint
import com.cv.impl.R
import com.cv.impl.ext.loadImgHorizontalGrayscale
import com.cv.impl.ext.xmlToString
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.bean.local.GameMoreTypeBean2
import com.alnonia.module_member.databinding.ItemLotteryListMoreChildBinding
import rdc.live.common.ext.click
import rdc.live.common.ext.pressEffectAlpha
import rdc.live.common.ext.pressEffectDisable
import rdc.live.common.ext.visibleGone

/**
 * 游戏更多界面 item2
 */
class LotteryListMoreChildItem(
    private val onClickItem: ((data: GameMoreTypeBean2) -> Unit)? = null
) : BaseBindItemView<GameMoreTypeBean2, ItemLotteryListMoreChildBinding>() {
    @SuppressLint("SetTextI18n")
    override fun fillData(
        item: GameMoreTypeBean2,
        holder: BaseViewHolder<ItemLotteryListMoreChildBinding>
    ) {
        val binding = holder.viewBinding
        binding.clWeiHu.visibleGone(!item.isOpen)
        // The last argument turns grayscale on exactly when the entry is closed, matching the
        // overlay set just above.
        binding.ivCover.loadImgHorizontalGrayscale(item.icon, 1f, true, !item.isOpen)
        binding.tvTitle.text = item.title
        // peopleNum is appended as it stands, with no fallback for null.
        binding.tvTime.text = xmlToString(R.string.玩家) + " " + item.peopleNum
        binding.tvMoney.text = xmlToString(R.string.最高奖金) + " " + item.money
        // Recycled roots may keep an earlier listener, so a closed entry clears it and disables
        // the press effect.
        if (!item.isOpen) {
            binding.root.pressEffectDisable()
            binding.root.apply {
                this.setOnClickListener(null)
            }
        } else {
            binding.root.pressEffectAlpha(0.9f)
            binding.root.apply {
                this.click {
                    onClickItem?.invoke(item)
                }
            }
        }

    }
}
