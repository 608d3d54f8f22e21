/*
 * Binds one LianLuBean into a list row that shows its domain name, a latency result whose text and
 * colour depend on ms, and exactly one of the tvCurrent, tvOther or tvChange labels. fillData
 * reads the ItemDeviceInfoNet2Binding from the holder and fills it in that order. Tapping tvChange
 * passes through a 600 ms repeat filter before the item is handed to onClickChangeLine.
 */
package com.alnonia.module_member.item

import android.graphics.Color
import com.cv.impl.R
import com.cv.impl.bean.LianLuBean
import com.cv.impl.utils.AppUrlUtils
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.databinding.ItemDeviceInfoNet2Binding
import rdc.live.common.ext.gone
import rdc.live.common.ext.pressEffectAlpha
import rdc.live.common.ext.visible

class DeviceInfoNet2Item(
    val onClickChangeLine: ((LianLuBean) -> Unit)? = null
) : BaseBindItemView<LianLuBean, ItemDeviceInfoNet2Binding>() {

    override fun fillData(
        item: LianLuBean,
        holder: BaseViewHolder<ItemDeviceInfoNet2Binding>
    ) {
        val binding = holder.viewBinding

        binding.tvName.text = item.domainName ?: ""
        // A negative ms shows 网络不通, exactly 0 shows 检测中, and any positive value is printed as is,
        // so 150 becomes "150ms".
        binding.tvResult.text =
            if (item.ms < 0) com.cv.impl.ext.xmlToString(R.string.网络不通) else if (item.ms == 0L) com.cv.impl.ext.xmlToString(
                R.string.检测中
            ) else "${item.ms}ms"
        // The branches are checked in order, so 0 falls into "< 100" and takes #18AC5A while its
        // text reads 检测中; -1 takes #C62430, 150 takes #FEBD43, and 250 takes #C62430 again.
        binding.tvResult.setTextColor(
            when {
                item.ms < 0 -> Color.parseColor("#C62430")
                item.ms < 100 -> Color.parseColor("#18AC5A")
                item.ms < 200 -> Color.parseColor("#FEBD43")
                else -> Color.parseColor("#C62430")
            }
        )

        // All three labels are hidden first so a reused holder never keeps a label from its
        // previous item; the host check then wins over isOther.
        binding.tvCurrent.gone()
        binding.tvChange.gone()
        binding.tvOther.gone()
        if (AppUrlUtils.isCurrentHost(item.domainUrl ?: "")) {
            binding.tvCurrent.visible()
        } else if (item.isOther) {
            binding.tvOther.visible()
        } else {
            binding.tvChange.visible()
        }
        binding.tvChange.pressEffectAlpha(0.9f)
        binding.tvChange.setOnClickListener({
            // ignore repeated clicks within 600 ms
            val click_time = binding.tvChange.getTag(R.id.id_tag_click)
            // The tag holds the time of the last accepted tap only, so taps at t, t+500 and t+700
            // fire at t and t+700.
            if (click_time == null || System.currentTimeMillis() - click_time.toString()
                    .toLong() > 600
            ) {
                binding.tvChange.setTag(R.id.id_tag_click, System.currentTimeMillis())
                onClickChangeLine?.invoke(item)
            }
        })
    }
}
