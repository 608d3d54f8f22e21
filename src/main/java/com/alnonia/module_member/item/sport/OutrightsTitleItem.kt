/*
 * Binds one outrights league header row: the league name, a formatted end time, the league icon
 * and a collect icon. Taps on the collect icon go to an optional callback as an ObMatchBean.
 */
package com.alnonia.module_member.item.sport

import android.annotation.SuppressLint

import com.blankj.utilcode.util.TimeUtils
import com.cv.impl.R
import com.cv.impl.ext.loadImgSquare
import com.cv.impl.ext.toLongMy
import com.cv.impl.ext.xmlToString
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.databinding.ItemOutrightsTitleBinding
import com.alnonia.module_member.utils.DateUtil

import rdc.live.common.ext.click
import rdc.live.coremodel.bean.sport.OutrightsTitleBean
import rdc.live.coremodel.datamodel.http.entities.obsport.ObMatchBean

class OutrightsTitleItem(private val onClickCollect: ((ObMatchBean) -> Unit)? = null) :
    BaseBindItemView<OutrightsTitleBean, ItemOutrightsTitleBinding>() {

    @SuppressLint("SetTextI18n")
    override fun fillData(item: OutrightsTitleBean, holder: BaseViewHolder<ItemOutrightsTitleBinding>) {
        holder.viewBinding.run {
            tvLeagueName.text = item.league
            // hmed is converted with toLongMy and formatted as milliseconds with the DateUtil
            // pattern, then prefixed by the localized end-time label and a full-width colon.
            tvTime.text = R.string.结束时间.xmlToString() + "：" + TimeUtils.millis2String(item.hmed.toLongMy(), DateUtil.formatOverallSeven())
            ivLeague.loadImgSquare(item.lurl)
            // The icon follows isCollect, while the tap handler below reads the separate collect
            // field.
            ivCollect.setImageResource(if (item.isCollect) com.alnonia.module_member.R.drawable.icon_collect_sel else com.alnonia.module_member.R.drawable.icon_collect_normal)
            ivCollect.click {
                // Sends the row's current collect state as the string "true" or "false", plus its
                // gameId. A null collect also gives "false", and with no callback the tap does
                // nothing.
                onClickCollect?.invoke(ObMatchBean(
                    collect = if (item.collect == true) "true" else "false",
                    gameId = item.gameId
                ))
            }
        }
    }
}
