/*
 * Binds one local payment option row: an icon from a resource, the name, a bonus label shown only
 * for a positive givePercent, and a look chosen by the bean's isSel flag. The row never changes
 * isSel itself. A click only passes the bean to callClickItem, throttled through a timestamp in
 * the root view's tag.
 */
package com.alnonia.module_member.item.recharge2024

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import coil.load
import com.blankj.utilcode.util.ColorUtils
import com.cv.impl.R
import com.cv.impl.ext.toDoubleMy
import com.cv.impl.ext.xmlToString
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.bean.net.PayAwayLocalBean
import com.alnonia.module_member.databinding.ItemPayAway2024LocalBinding
import com.alnonia.module_member.utils.DateUtil
import rdc.live.common.ext.delEnd0
import rdc.live.common.ext.gone
import rdc.live.common.ext.visible

class PayAwayLocal2024Item(
    private val callClickItem: ((bean: PayAwayLocalBean) -> Unit)? = null,
) : BaseBindItemView<PayAwayLocalBean, ItemPayAway2024LocalBinding>() {

    @SuppressLint("SetTextI18n")
    override fun fillData(item: PayAwayLocalBean, holder: BaseViewHolder<ItemPayAway2024LocalBinding>) {
        holder.viewBinding.run {
            ivCoin.load(item.iconRes)
            tvName.text = item.name
            // givePercent is parsed on each bind. Zero or below hides the label, and the text
            // follows the same pattern as the group row.
            if (item.givePercent.toDoubleMy() <= 0.0) {
                tvExt.gone()
            } else {
                tvExt.visible()
                tvExt.text = "${R.string.赠.xmlToString()}${if (DateUtil.isZH_CN()) "" else " "}${item.givePercent.toDoubleMy().delEnd0()}%"
            }
            // Both branches set the background, the overlay and the name color, so a recycled view
            // never keeps the other state's look. Selected clears the background (resource 0) and
            // shows flSelBg, while unselected uses the rounded grey shape with grey text.
            if (item.isSel) {
                root.setBackgroundResource(0)
                flSelBg.visible()
                tvName.setTextColor(ColorUtils.getColor(lib0.color.R.color.color_theme_658))
            } else {
                root.setBackgroundResource(com.alnonia.module_member.R.drawable.shape_r15_f7f7f7)
                flSelBg.gone()
                tvName.setTextColor(Color.parseColor("#999999"))
            }
            root.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // ignore repeated clicks within 600 ms
                    if (root.getTag(R.id.id_tag_click) == null || System.currentTimeMillis() - root.getTag(R.id.id_tag_click).toString().toLong() > 600) {
                        root.setTag(R.id.id_tag_click, System.currentTimeMillis())
                        callClickItem?.invoke(item)
                    }
                }
            })

        }
    }

}
