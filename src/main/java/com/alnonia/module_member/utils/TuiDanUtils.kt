/*
 * Maps a play-type id string to an icon resource and to a display name. Both lookups first test
 * the id against the rolling-ball ids (FB sports and the 9B PM data source) and the football
 * lottery id, then against the Hong Kong and new Macau mark-six ids from CpEnumType. Any other id
 * gets a default icon, and its name is looked up first in the in-memory map and then in the
 * full-data map held by MMkvFullDataUtils.
 */
package com.alnonia.module_member.utils

import com.cv.impl.config.GameSeriesType
import com.cv.impl.ext.xmlToString
import com.cv.impl.utils.MMkvFullDataUtils
import com.alnonia.module_member.R
import rdc.live.common.util.cp.CpEnumType

object TuiDanUtils {


    // 玩法id和名称
    private val mLotteryIdNames = HashMap<String, String>()

    fun getIconByName(smallPlayType: String?): Int {
        // A null id is passed to the two predicates as an empty string, while the mark-six checks
        // compare the nullable value directly; if nothing matches, the chuan icon is the default.
        return if (是否是滚球(smallPlayType ?: "")) {
            R.drawable.icon_188_football
        } else if (是否是竞彩(smallPlayType ?: "")) {
            R.drawable.icon_game_group_football
        } else if (smallPlayType == CpEnumType._香港6H.id) {
            com.cv.impl.R.drawable.icon_tuidan_hk
        } else if (smallPlayType == CpEnumType._新澳门6H.id) {
            com.cv.impl.R.drawable.icon_tuidan_macao
        } else {
            R.drawable.icon_188_chuan
        }
    }

    // 查询玩法名称
    fun getNameByChildThird(smallPlayType: String): String {
        var mLotteryName: String? = null
        // The football lottery and rolling-ball ids get fixed resource names, and neither map is
        // consulted for them.
        if (smallPlayType == GameSeriesType._竞彩足球.id) {                           // 竞彩足球
            mLotteryName = xmlToString(com.cv.impl.R.string.竞彩足球)
        } else if (smallPlayType == GameSeriesType._FB体育.id        // FB体育
            || smallPlayType == GameSeriesType._9B体育_PM数据源.id    // 9B数据源滚球
        ) {
            mLotteryName = xmlToString(com.cv.impl.R.string.滚球)
        } else {
            // 根据彩种游戏代码，尝试从内存中查找彩种名字
            mLotteryName = mLotteryIdNames[smallPlayType]

            // 彩种名为空时，六合彩取固定名称，其余从全量数据中取
            if (mLotteryName.isNullOrBlank()) {
                // These checks run only when the in-memory map has no non-blank name, so a name
                // stored there takes precedence over the fixed mark-six strings.
                if (smallPlayType == CpEnumType._香港6H.id) {
                    mLotteryName = xmlToString(com.cv.impl.R.string.香港六合彩)
                } else if (smallPlayType == CpEnumType._新澳门6H.id) {
                    mLotteryName = xmlToString(com.cv.impl.R.string.新澳门六合彩)
                } else {
                    // 从全量数据中取彩种名称
                    mLotteryName = MMkvFullDataUtils.mLoNameIdMap[smallPlayType] ?: ""
                }
            }
        }
        // If no branch finds a name, the full-data fallback yields an empty string, so an unknown
        // id produces an empty name.
        return mLotteryName
    }


    /**
     * Either rolling-ball source counts, so both data sources share the same icon and the same
     * name.
     */
    fun 是否是滚球(smallPlayType: String): Boolean {
        return smallPlayType == GameSeriesType._9B体育_PM数据源.id
                || smallPlayType == GameSeriesType._FB体育.id
    }

    fun 是否是竞彩(smallPlayType: String): Boolean {
        return smallPlayType == GameSeriesType._竞彩足球.id
    }


}
