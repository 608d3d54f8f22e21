/*
 * Sets hasFollowed on cached rank entries whose guruId equals followUid, in all three rank lists
 * of every entry in 排行榜数据, from a follow or unfollow result.
 */
package com.alnonia.module_member.main3.viewmodel

import com.alnonia.module_member.bean.net.tuidan.TuiDanFollowUserResultBean
import com.alnonia.module_member.bean.net.tuidan.TuiDanRankParentBean

/**
 * 更新关注状态
 */
internal fun TuiDanTabViewModel.updateFollowStatus(followResult: TuiDanFollowUserResultBean) {
    排行榜数据.forEach { (_, beans) ->
        val parentBean: TuiDanRankParentBean = beans
        // hasFollowed is a string, so the flag is written as "true" or "false". find changes only
        // the first match in each list, and a list with no match is left as it is.
        listOf(parentBean.hitList, parentBean.sumHitAmountList, parentBean.profitRateList).forEach { list ->
            list.find { it.guruId == followResult.followUid }
                ?.let { it.hasFollowed = if (followResult.isAddFollow) "true" else "false" }
        }
    }
}
