/*
 * Binds an EmptyErrorBean into the ItemEmptyErrorBinding placeholder row: it sets the size of the
 * root view, the message text and an optional retry tap. fillData applies the size first, then the
 * text, then either wires the retry listener or removes any earlier one. A tap must pass a 600 ms
 * repeat filter and NetUtils.checkNetToast() before callRetry runs.
 */
package com.alnonia.module_member.item

import com.blankj.utilcode.util.NetworkUtils
import com.cv.impl.R
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.bean.local.EmptyErrorBean
import com.alnonia.module_member.databinding.ItemEmptyErrorBinding
import com.alnonia.module_member.utils.NetUtils
import rdc.live.common.ext.pressEffectAlpha
import rdc.live.common.ext.pressEffectDisable
import rdc.live.common.util.StringUtils

class EmptyErrorItem(
    private val width: Int = 0, private val height: Int = 0, val callRetry: (() -> Unit)? = null
) :
    BaseBindItemView<EmptyErrorBean, ItemEmptyErrorBinding>() {

    override fun fillData(
        item: EmptyErrorBean,
        holder: BaseViewHolder<ItemEmptyErrorBinding>
    ) {
        val layoutParams = holder.viewBinding.root.layoutParams
        // The item's size takes priority: with item.width 0 and width 500 the root becomes 500
        // wide, and when both are 0 or less the current width stays untouched.
        if (item.width > 0) {
            layoutParams.width = item.width
        } else if (width > 0) {
            layoutParams.width = width
        }
        // Height uses the same precedence: item.height first, then the constructor height.
        if (item.height > 0) {
            layoutParams.height = item.height
        } else if (height > 0) {
            layoutParams.height = height
        }

        // A non-blank msg always wins. Otherwise a non-error shows 暂无数据, and an error chooses
        // between the two retry strings by NetworkUtils.isConnected().
        holder.viewBinding.itemEmptyErrorTv.text =
            if (!item.msg.isNullOrBlank()) item.msg else if (!item.isError) StringUtils.getString2(
                R.string.暂无数据
            ) else if (NetworkUtils.isConnected()) StringUtils.getString2(R.string.加载失败点击屏幕重试) else StringUtils.getString2(
                R.string.网络异常点击屏幕重试
            )
        // The row becomes clickable only for errors that have a callback; a non-error item shows
        // its text with no tap handling.
        if (callRetry != null && item.isError) {
            holder.viewBinding.root.pressEffectAlpha(0.9f)
            holder.viewBinding.root.setOnClickListener {
                // ignore repeated clicks within 600 ms
                val click_time = holder.viewBinding.root.getTag(R.id.id_tag_click)
                if (click_time == null || System.currentTimeMillis() - click_time.toString()
                        .toLong() > 600
                ) {
                    // The stamp is written before checkNetToast, so a tap refused for lack of
                    // network still opens a fresh 600 ms window.
                    holder.viewBinding.root.setTag(R.id.id_tag_click, System.currentTimeMillis())
                    if (NetUtils.checkNetToast()) {
                        callRetry.invoke()
                    }
                }
            }
        } else {
            // Removing the listener and press effect stops a holder that earlier showed an error
            // from keeping its retry tap.
            holder.viewBinding.root.pressEffectDisable()
            holder.viewBinding.root.setOnClickListener(null)
        }
    }

}
