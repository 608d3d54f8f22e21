/*
 * Binds an Ob9bFutureMatchBean to an upcoming-match row: divider visibility, formatted kickoff
 * time, league and team names, and a countdown. The countdown is measured against
 * AppBaseLiveData.getServiceTime() at bind time.
 */
package com.alnonia.module_member.item.hotob

import android.annotation.SuppressLint
import com.blankj.utilcode.util.TimeUtils
import com.cv.impl.constant.AppBaseLiveData
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.bean.net.b9.Ob9bFutureMatchBean
import com.alnonia.module_member.databinding.ItemFutureMatchBinding
import com.alnonia.module_member.utils.DateUtil
import rdc.live.common.ext.visibleGone

class HotObFutureMatchItem : BaseBindItemView<Ob9bFutureMatchBean, ItemFutureMatchBinding>() {

    @SuppressLint("SetTextI18n")
    override fun fillData(item: Ob9bFutureMatchBean, holder: BaseViewHolder<ItemFutureMatchBinding>) {
        holder.viewBinding.run {
            vLine.visibleGone(item.showLine)
            tvDate.text = TimeUtils.millis2String(item.matchTime, DateUtil.formatOverallData5())
            tvLeague.text = item.competitionNameMy
            tvHome.text = item.homeTeamName
            tvAway.text = item.awayTeamName

            // Time left until the match starts, split into days, hours and minutes
            val mss = item.matchTime - AppBaseLiveData.getServiceTime()
            // Integer division on milliseconds: 90,000,000 ms left gives day 1, hours 1, minutes
            // 0.
            val day = mss / (1000 * 60 * 60 * 24)
            val hours = (mss % (1000 * 60 * 60 * 24) / (1000 * 60 * 60))
            val minutes = ((mss % (1000 * 60 * 60 * 24) % (1000 * 60 * 60) / (1000 * 60)))
            // A kickoff already passed makes every part zero or negative, so it falls to the
            // minutes-only text.
            if (day <= 0) {
                if (hours > 0) {
                    tvDay.text = "${hours}小时${minutes}分"
                } else {
                    tvDay.text = "${minutes}分"
                }
            } else {
                if (hours > 0) {
                    // With at least a day left, minutes are dropped from the text.
                    tvDay.text = "${day}天${hours}小时"
                } else {
                    tvDay.text = "${day}天"
                }
            }
        }
    }
}
