/*
 * Binds an EmptyErrorBean into a placeholder row that can be resized, shows a message and can
 * offer a retry. fillData sizes the root view first, then sets the text, then either wires a retry
 * tap or clears any earlier one. A retry tap must pass a 600 ms repeat filter and then
 * NetUtils.checkNetToast() before callRetry runs.
 */
package com.alnonia.module_member.item

import com.blankj.utilcode.util.NetworkUtils
import com.cv.impl.R
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.bean.local.EmptyErrorBean
import com.alnonia.module_member.databinding.ItemEmptyErrorCpBinding
import com.alnonia.module_member.utils.NetUtils
import rdc.live.common.ext.pressEffectAlpha
import rdc.live.common.ext.pressEffectDisable
import rdc.live.common.util.StringUtils

class EmptyErrorCPItem(
    private val width: Int = 0, private val height: Int = 0, val callRetry: (() -> Unit)? = null
) :
    BaseBindItemView<EmptyErrorBean, ItemEmptyErrorCpBinding>() {

    override fun fillData(
        item: EmptyErrorBean,
        holder: BaseViewHolder<ItemEmptyErrorCpBinding>
    ) {
        val layoutParams = holder.viewBinding.root.layoutParams
        // The item's own size beats the constructor size; with item.width 0 and width 300 the row
        // becomes 300 wide, and if both are 0 or less the existing layout width is left as it is.
        if (item.width > 0) {
            layoutParams.width = item.width
        } else if (width > 0) {
            layoutParams.width = width
        }
        // Height follows the same order as width: item.height first, then the constructor height.
        if (item.height > 0) {
            layoutParams.height = item.height
        } else if (height > 0) {
            layoutParams.height = height
        }

        // A non-blank msg always wins. Otherwise a non-error shows 暂无数据, and an error picks one of
        // the two retry strings by the result of NetworkUtils.isConnected().
        holder.viewBinding.itemEmptyErrorTv.text =
            if (!item.msg.isNullOrBlank()) item.msg else if (!item.isError) StringUtils.getString2(
                R.string.暂无数据
            ) else if (NetworkUtils.isConnected()) StringUtils.getString2(R.string.加载失败点击屏幕重试) else StringUtils.getString2(
                R.string.网络异常点击屏幕重试
            )
        // Retry is wired only when a callback exists and the item is an error, so an empty but
        // non-error state is never clickable.
        if (callRetry != null && item.isError) {
            holder.viewBinding.root.pressEffectAlpha(0.9f)
            holder.viewBinding.root.setOnClickListener {
                // ignore repeated clicks within 600 ms
                val click_time = holder.viewBinding.root.getTag(R.id.id_tag_click)
                if (click_time == null || System.currentTimeMillis() - click_time.toString()
                        .toLong() > 600
                ) {
                    // The time is stamped before the network check, so a tap refused by
                    // checkNetToast still blocks further taps for 600 ms.
                    holder.viewBinding.root.setTag(R.id.id_tag_click, System.currentTimeMillis())
                    if (NetUtils.checkNetToast()) {
                        callRetry.invoke()
                    }
                }
            }
        } else {
            // Clearing both the press effect and the listener keeps a holder that earlier showed
            // an error from retrying after it is bound to a non-error item.
            holder.viewBinding.root.pressEffectDisable()
            holder.viewBinding.root.setOnClickListener(null)
        }
    }

}
