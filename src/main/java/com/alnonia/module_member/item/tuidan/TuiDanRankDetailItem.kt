/*
 * Binds one ranking entry to a row showing its rank number, avatar, nickname, content text and a
 * follow label, and passes avatar and follow taps to optional callbacks. The row does not change
 * the follow state itself; it only reports the tapped item to the callback.
 */
package com.alnonia.module_member.item.tuidan

import android.annotation.SuppressLint
import com.cv.impl.R
import com.cv.impl.ext.loadHead
import com.cv.impl.ext.xmlToString
import com.cv.impl.utils.UserManager
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.bean.net.tuidan.TuiDanRankBean
import com.alnonia.module_member.databinding.ItemTuidanRankDetailBinding
import rdc.live.common.ext.click
import rdc.live.common.ext.visibleGone

class TuiDanRankDetailItem(
    private val onClickUser : ((TuiDanRankBean)->Unit)?=null,
    private val onClickFollow : ((TuiDanRankBean)->Unit)?=null
) : BaseBindItemView<TuiDanRankBean, ItemTuidanRankDetailBinding>() {

    /**
     * Both labels are resolved once, when the item view is created, and are then reused for every
     * bind.
     */
    private val 关注 = R.string.关注.xmlToString()
    private val 已关注 = R.string.已关注.xmlToString()

    @SuppressLint("SetTextI18n")
    override fun fillData(
        item: TuiDanRankBean,
        holder: BaseViewHolder<ItemTuidanRankDetailBinding>,
    ) {
        val binding = holder.viewBinding


        binding.apply {
            // The shown rank is the adapter position plus four, so position 0 shows "4" and
            // position 2 shows "6".
            tvNum.text = "${holder.layoutPosition + 4}"
            ivHead.loadHead(item.avatar)
            tvName.text = item.nickname
            tvContent.text = item.getShowContent()

            // An entry that is not followed shows the label with a "+" prefix, and a followed
            // entry shows the plain followed label.
            tvFollow.text = if(!item.是否关注())"+${关注}"else 已关注

            // Hide the follow button on the current user's own entry
            tvFollow.visibleGone(item.guruId!= UserManager.uid)

            ivHead.click {

                // Both callbacks default to null, and a tap then does nothing.
                onClickUser?.invoke(item)
            }

            tvFollow.click {
                onClickFollow?.invoke(item)
            }
        }


    }
}
