package com.alnonia.module_member.bean.local

import androidx.annotation.DrawableRes
import com.alnonia.module_member.main3.viewmodel.GameType
import com.cv.impl.bean.FullDataLottery

/**
 * A titled section of a game list (a line drawable beside the title) with its entries: lotteries [list] shown in
 * [spanCount] columns at [ratio] / [ratioStr] with the given margins, or the "more games" entries [listGroup] /
 * [listGroup2]. [gameType] is handed on with a tapped lottery.
 */
class GameListParentBean(
    val title: String? = null,
    @DrawableRes val lineRes: Int = 0,
    val spanCount: Int = 1,
    val ratio: Float = 1f,
    val ratioStr: String = "1:1",
    val itemMarginHPx: Int = 0,
    val itemMarginTopPx: Int = 0,
    val list: List<FullDataLottery> = emptyList(),
    val listGroup: List<GameMoreTypeBean> = emptyList(),
    val listGroup2: List<GameMoreTypeBean2> = emptyList(),
    val gameType: GameType = GameType.POKER
)
