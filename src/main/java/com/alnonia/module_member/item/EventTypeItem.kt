/*
 * Binds one event type entry into a list row. It sets the name and loads the icon, then picks an
 * unselected or a selected look. The selected look shows the main color and the line, and swaps
 * the icon for a looping Lottie animation loaded from the entry's JSON URL. Taps on the row go to
 * the optional onClickItem callback, which receives the entry and the row's root view.
 */
package com.alnonia.module_member.item

import android.graphics.Color
import android.view.View
import com.airbnb.lottie.LottieDrawable
import com.cv.impl.config.AppConfig
import com.cv.impl.ext.loadImgHorizontal
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.bean.net.EventTypeBean
import com.alnonia.module_member.databinding.ItemEventTypeBinding
import rdc.live.common.ext.click
import rdc.live.common.ext.gone
import viewutils.show

class EventTypeItem(
    private val onClickItem: ((EventTypeBean, View) -> Unit)? = null
) :
    BaseBindItemView<EventTypeBean, ItemEventTypeBinding>() {

    override fun fillData(
        item: EventTypeBean,
        holder: BaseViewHolder<ItemEventTypeBinding>
    ) {

        val vb = holder.viewBinding

        vb.tvType.text = item.eventName
        // Any animation left from an earlier binding of this reused row is stopped before the look
        // is chosen.
        vb.lottieView.cancelAnimation()
        vb.ivIcon.loadImgHorizontal(item.iconUrl, 1.08f, true)
        if (item.isSel) {
            // Selected: show the line and the looping animation instead of the icon
            vb.tvType.setTextColor(AppConfig.APP_MAIN_COLOR)
            vb.vLine.show()
            vb.lottieView.clearAnimation()
            vb.lottieView.show()
            vb.ivIcon.gone()
            vb.lottieView.setAnimationFromUrl(item.jsonUrl)
            vb.lottieView.setFailureListener {
                val errorMessage = "lottie网络文件加载失败:${it.message}"
                if (!errorMessage.isNullOrBlank()) {
                    AppConfig.logE(errorMessage)
                }
            }

            vb.lottieView.repeatCount = LottieDrawable.INFINITE
            vb.lottieView.playAnimation()
        } else {
            vb.tvType.setTextColor(Color.parseColor("#333333"))

            vb.vLine.gone()
            vb.ivIcon.show()
            vb.lottieView.gone()

        }


        // The listener is set again on every bind, so it captures the item bound now.
        vb.root.click {
            onClickItem?.invoke(item, vb.root)
        }
    }

}
