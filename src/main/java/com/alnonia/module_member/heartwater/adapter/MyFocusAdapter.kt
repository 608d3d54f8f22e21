/*
 * Binds one followed expert into the shared plan row and sends tip and follow taps back to the
 * page. The row reads attention on each bind, so a follow change shows after the item is updated
 * and rebound.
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
import rdc.live.lottery.entity.MyGuanzhuBean

/** An expert the member follows: tip, and follow / unfollow (attention 2 = followed). */
class MyFocusAdapter(private val onReward: (MyGuanzhuBean) -> Unit, private val onFocus: (MyGuanzhuBean, Int) -> Unit) :
    BaseBindItemView<MyGuanzhuBean, ItemGendanPlanBinding>() {
    override fun fillData(data: MyGuanzhuBean, holder: BaseViewHolder<ItemGendanPlanBinding>) {
        holder.viewBinding.run {
            ivHead.loadHead(data.expertIcon)
            tvName.text = data.expertName
            tvAction.setText(if (data.attention == 2) R.string.已关注 else R.string.关注)
            tvReward.click { onReward(data) }
            // The tap fires in either state, leaving the page to choose follow or unfollow from
            // attention; the position names the row to refresh.
            tvAction.click { onFocus(data, holder.bindingAdapterPosition) }
        }
    }
}
