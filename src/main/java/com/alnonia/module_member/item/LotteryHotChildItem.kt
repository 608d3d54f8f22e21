/*
 * Binds one lottery entry into a tile of a staggered grid. The tile's position modulo 4 picks both
 * its shape and its cover drawable. A lotteryStatus other than 1 marks the entry as under
 * maintenance: the overlay shows, the cover is loaded in grayscale and the tile takes no clicks.
 * After each bind, the position and a weak reference to the tile's root are handed to
 * onCallAnimView.
 */
package com.alnonia.module_member.item

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import com.cv.impl.bean.FullDataLottery
import com.cv.impl.ext.loadImgGrayscaleRes
import com.cv.impl.ext.xmlToString
import com.alnonia.module_member.R
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.databinding.ItemLotteryHotChildBinding
import java.lang.ref.WeakReference
import rdc.live.common.ext.click
import rdc.live.common.ext.pressEffectAlpha
import rdc.live.common.ext.pressEffectDisable
import rdc.live.common.ext.visibleGone

/**
 * 日常游戏列表
 */
class LotteryHotChildItem(
    private val onCallAnimView: ((position: Int, weakRef: WeakReference<View>) -> Unit)? = null,
    private val onClickItem: ((data: FullDataLottery) -> Unit)? = null
) : BaseBindItemView<FullDataLottery, ItemLotteryHotChildBinding>() {
    @SuppressLint("SetTextI18n")
    override fun fillData(
        item: FullDataLottery,
        holder: BaseViewHolder<ItemLotteryHotChildBinding>
    ) {
        val binding = holder.viewBinding
        //  状态 lotteryStatus相关（1正常开放，其他为维护中）
        val isLock = item.lotteryStatus != 1
        //  遮罩层
        binding.llWeiHu.visibleGone(isLock)

        //  左右排列 大小
        val isLeft = holder.layoutPosition % 4 == 0 || holder.layoutPosition % 4 == 2
        // Positions 0 and 2 modulo 4 get a tall 120:130 cover, and 1 and 3 get a short 120:78 one,
        // so the heights alternate down each column of the two-column grid.
        val widthHeight = if (isLeft) {
            "120:130"
        } else {
            "120:78"
        }
        // This is the same ratio as a float for the image loader, for example 120/130 ≈ 0.923 tall
        // or 120/78 ≈ 1.538 short, and it must stay in step with the string above.
        val wh = if (isLeft) {
            120f / 130f
        } else {
            120f / 78f
        }

        //  图片比例
        val constraintSet =
            ConstraintSet().apply {
                // Cloning the root's current constraints means only ivCover's ratio changes, and
                // applyTo writes it back; holders are recycled, so the ratio is set again on every
                // bind.
                clone(binding.root)
                setDimensionRatio(R.id.ivCover, widthHeight)
            }
        constraintSet.applyTo(binding.root)

        //  主界面标题
        binding.ivCover.setBackgroundColor(Color.parseColor("#f7f7f7"))
        binding.tvTitle.text = item.lotteryName
        // A null peopleNum is shown as "0".
        binding.tvTime.text = xmlToString(com.cv.impl.R.string.玩家) + " " + (item.peopleNum ?: "0")
        //  图片加载
        binding.ivCover.loadImgGrayscaleRes(
            when (holder.layoutPosition % 4) {
                0 -> {
                    R.drawable.icon_lottery_hot0
                }
                1 -> {
                    R.drawable.icon_lottery_hot1
                }
                2 -> {
                    R.drawable.icon_lottery_hot2
                }
                3 -> {
                    R.drawable.icon_lottery_hot3
                }
                else -> {
                    // This branch runs only for a negative layoutPosition, for example -1 when the
                    // holder has no position, because -1 % 4 is -1 in Kotlin; resource 0 is then
                    // passed.
                    0
                }
            }, wh, false, item.lotteryStatus != 1
        )

        //  去掉点击事件
        if (item.lotteryStatus != 1) {
            // A recycled root may still carry the listener and press effect of an earlier open
            // entry, so both are cleared for locked entries.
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

        // The weak reference lets the receiver animate the tile without keeping a recycled view
        // alive.
        onCallAnimView?.invoke(holder.layoutPosition, WeakReference(binding.root))
    }
}
