/*
 * Checks two lookup helpers: TuiDanUtils, which maps game-series and lottery ids to icons and
 * display names, and VideoBitrateUtils, which labels a TXBitrateItem by its resolution.
 */
package com.alnonia.module_member.utils

import com.alnonia.module_member.R
import com.cv.impl.config.GameSeriesType
import com.cv.impl.utils.MMkvFullDataUtils
import com.tencent.rtmp.TXBitrateItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rdc.live.common.util.cp.CpEnumType

@RunWith(RobolectricTestRunner::class)
class TuiDanUtilsTest {

    @Test
    fun seriesIconsAndNames() {
        assertEquals(R.drawable.icon_188_football, TuiDanUtils.getIconByName(GameSeriesType._FB体育.id))
        assertEquals(R.drawable.icon_game_group_football, TuiDanUtils.getIconByName(GameSeriesType._竞彩足球.id))
        assertEquals(com.cv.impl.R.drawable.icon_tuidan_hk, TuiDanUtils.getIconByName(CpEnumType._香港6H.id))
        // A null id gets a default icon instead of failing.
        assertEquals(R.drawable.icon_188_chuan, TuiDanUtils.getIconByName(null))

        assertEquals("滚球", TuiDanUtils.getNameByChildThird(GameSeriesType._9B体育_PM数据源.id))
        assertEquals("新澳门六合彩", TuiDanUtils.getNameByChildThird(CpEnumType._新澳门6H.id))
        // Ids missing from the fixed tables are looked up in MMkvFullDataUtils.mLoNameIdMap. An id
        // found nowhere gives an empty string.
        MMkvFullDataUtils.mLoNameIdMap["2001"] = "极速赛车"
        assertEquals("极速赛车", TuiDanUtils.getNameByChildThird("2001"))
        assertEquals("", TuiDanUtils.getNameByChildThird("9999"))
    }

    @Test
    fun bitrateLabelsByShortSide() {
        fun label(w: Int, h: Int) = VideoBitrateUtils.showBitrate(TXBitrateItem().apply { width = w; height = h })
        // The label is the shorter side followed by P, whatever the orientation: 1280x720 gives
        // 720P, 1080x1920 gives 1080P, and 800x600 gives 600P.
        assertEquals("720P", label(1280, 720))
        assertEquals("1080P", label(1080, 1920))
        assertEquals("600P", label(800, 600))
    }
}
