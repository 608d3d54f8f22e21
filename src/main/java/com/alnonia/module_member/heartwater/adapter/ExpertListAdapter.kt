/*
 * Binds one expert into the shared plan row and passes tip and follow taps back through the two
 * callbacks the page supplies. The adapter keeps no state, so a changed follow state shows only
 * once the row is bound again with new data.
 */
package com.alnonia.module_member.heartwater.adapter

import com.alnonia.module_member.R
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.databinding.ItemGendanPlanBinding
import com.cv.impl.ext.loadHead
import rdc.live.common.ext.click
import rdc.live.common.ext.gone
import rdc.live.common.ext.visible
import rdc.live.lottery.entity.ExpertItem

/** An expert of the sorted list: profit rate; tip, and follow / unfollow (attention 2 = followed). */
class ExpertListAdapter(private val onReward: (ExpertItem) -> Unit, private val onFocus: (ExpertItem, Int) -> Unit) :
    BaseBindItemView<ExpertItem, ItemGendanPlanBinding>() {
    override fun fillData(data: ExpertItem, holder: BaseViewHolder<ItemGendanPlanBinding>) {
        holder.viewBinding.run {
            ivHead.loadHead(data.expertIcon)
            tvName.text = data.expertName
            tvInfo.text = data.profitRate
            // Any attention value other than 2 shows the follow label, so 0 and 1 both read as not
            // followed.
            tvAction.setText(if (data.attention == 2) R.string.已关注 else R.string.关注)
            tvReward.click { onReward(data) }
            // The position is read at tap time, so it names the row's current place even after
            // rows above it moved.
            tvAction.click { onFocus(data, holder.bindingAdapterPosition) }
        }
    }
}
