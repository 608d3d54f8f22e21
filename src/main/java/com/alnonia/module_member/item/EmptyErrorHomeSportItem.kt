/*
 * Binds an EmptyErrorBean into the placeholder row of ItemEmptyErrorHomeSportBinding: it shows a
 * message and, for errors, a retry tap. Unlike the other empty/error items, it never changes the
 * layout size. The retry tap is filtered to once per 600 ms and then gated by
 * NetUtils.checkNetToast() before callRetry is invoked.
 */
package com.alnonia.module_member.item

import com.blankj.utilcode.util.NetworkUtils
import com.cv.impl.R
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.bean.local.EmptyErrorBean
import com.alnonia.module_member.databinding.ItemEmptyErrorHomeSportBinding
import com.alnonia.module_member.utils.NetUtils
import rdc.live.common.ext.pressEffectAlpha
import rdc.live.common.ext.pressEffectDisable
import rdc.live.common.util.StringUtils

class EmptyErrorHomeSportItem(
    val callRetry: (() -> Unit)? = null
) :
    BaseBindItemView<EmptyErrorBean, ItemEmptyErrorHomeSportBinding>() {

    override fun fillData(
        item: EmptyErrorBean,
        holder: BaseViewHolder<ItemEmptyErrorHomeSportBinding>
    ) {

        // A non-blank msg always wins. Otherwise a non-error shows 暂无数据, and an error picks one of
        // the two retry strings by NetworkUtils.isConnected().
        holder.viewBinding.itemEmptyErrorTv.text =
            if (!item.msg.isNullOrBlank()) item.msg else if (!item.isError) StringUtils.getString2(
                R.string.暂无数据
            ) else if (NetworkUtils.isConnected()) StringUtils.getString2(R.string.加载失败点击重试) else StringUtils.getString2(
                R.string.网络异常点击重试
            )
        // Both conditions are needed: without callRetry, or for a non-error item, the root falls
        // to the else branch and gets no listener.
        if (callRetry != null && item.isError) {
            holder.viewBinding.root.pressEffectAlpha(0.9f)
            holder.viewBinding.root.setOnClickListener {
                // ignore repeated clicks within 600 ms
                val click_time = holder.viewBinding.root.getTag(R.id.id_tag_click)
                if (click_time == null || System.currentTimeMillis() - click_time.toString()
                        .toLong() > 600
                ) {
                    // The stamp is written before the network check, so a refused tap still starts
                    // a new 600 ms window.
                    holder.viewBinding.root.setTag(R.id.id_tag_click, System.currentTimeMillis())
                    if (NetUtils.checkNetToast()) {
                        callRetry.invoke()
                    }
                }
            }
        } else {
            // This reset matters for a reused holder, because an older error binding would
            // otherwise leave its retry listener and press effect on the root.
            holder.viewBinding.root.pressEffectDisable()
            holder.viewBinding.root.setOnClickListener(null)
        }
    }

}
