/*
 * Draws one ball of a lottery's latest result from its number string. HotCpHChildBallItem paints
 * an oval in the colour of the CpAnimInfo it is given. Each subclass only fixes which CpAnimInfo
 * that is, so several kinds share one colour. HotCpHChild6HItem instead takes its background
 * resource from H6Utils by number.
 */
package com.alnonia.module_member.item

import android.graphics.drawable.GradientDrawable
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.databinding.ItemHotHCpChildBinding
import rdc.live.common.ext.to2Num
import rdc.live.common.util.cp.CpAnimInfo
import rdc.live.common.util.cp.H6Utils

/** A drawn ball of a hot lottery's last draw, in its kind's colour; "-" or blank: not drawn. */
open class HotCpHChildBallItem(private val type: CpAnimInfo) : BaseBindItemView<String, ItemHotHCpChildBinding>() {
    override fun fillData(data: String, holder: BaseViewHolder<ItemHotHCpChildBinding>) {
        // Numeric strings go through to2Num. A non-numeric string such as "A" is shown as it is,
        // and a blank one becomes "-".
        holder.viewBinding.tvNum.text = data.toIntOrNull()?.to2Num() ?: data.ifBlank { "-" }
        // A new GradientDrawable is made on each bind, so each ball's colour is set on its own
        // drawable rather than on a shared one.
        holder.viewBinding.tvNum.background = GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(type.color) }
    }
}

class HotCpHChildMegaItem : HotCpHChildBallItem(CpAnimInfo._超级百万)
class HotCpHChildPowerballItem : HotCpHChildBallItem(CpAnimInfo._强力球)
class HotCpHChildEuroItem : HotCpHChildBallItem(CpAnimInfo._欧洲百万)
class HotCpHChildUkItem : HotCpHChildBallItem(CpAnimInfo._乐透)
class HotCpHChild3DItem : HotCpHChildBallItem(CpAnimInfo._福彩3D)
class HotCpHChild3Or5Item : HotCpHChildBallItem(CpAnimInfo._排列3Or5)
class HotCpHChildHaiNanItem : HotCpHChildBallItem(CpAnimInfo._海南七星彩)
class HotCpHChildBingoItem : HotCpHChildBallItem(CpAnimInfo._宾果)
class HotCpHChildSSCItem : HotCpHChildBallItem(CpAnimInfo._时时)
class HotCpHChildAnimalItem : HotCpHChildBallItem(CpAnimInfo._时时)
class HotCpHChildPK10Item : HotCpHChildBallItem(CpAnimInfo._PK10)
class HotCpHChildK3Item : HotCpHChildBallItem(CpAnimInfo._福彩3D)
class HotCpHChildVnItem : HotCpHChildBallItem(CpAnimInfo._时时)

/** A digital coin's last digits and, last, their sum. */
class HotCpHChildDigitalItem : HotCpHChildBallItem(CpAnimInfo._排列3Or5)

/** A mark-six ball, coloured by its number's wave; [lastOpenTime] is when that draw was made. */
class HotCpHChild6HItem(val lastOpenTime: Long) : BaseBindItemView<String, ItemHotHCpChildBinding>() {
    override fun fillData(data: String, holder: BaseViewHolder<ItemHotHCpChildBinding>) {
        val num = data.toIntOrNull()
        // Unlike the base item, any non-numeric text, blank or not, is shown as "-".
        holder.viewBinding.tvNum.text = num?.to2Num() ?: "-"
        // A missing number still gets a background: the one H6Utils gives for 1.
        holder.viewBinding.tvNum.setBackgroundResource(H6Utils.getBgResByNumber(num ?: 1))
    }
}
