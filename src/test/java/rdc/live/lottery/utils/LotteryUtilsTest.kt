/*
 * Checks TimeUtil's relative and absolute time formatting and the way BuyListEntity normalises
 * odds, using direct calls.
 */
package rdc.live.lottery.utils

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class LotteryUtilsTest {

    @Test
    fun timeUtilFormatsElapsedTimeAndDates() {
        val minute = 60_000L
        val hour = 60 * minute
        val day = 24 * hour
        assertEquals("1秒前", TimeUtil.format(0L))
        assertEquals("5分钟前", TimeUtil.format(5 * minute))
        // 50 minutes already reads as one hour.
        assertEquals("1小时前", TimeUtil.format(50 * minute))
        // Anything between one and two days reads as 昨天.
        assertEquals("昨天", TimeUtil.format(day + hour))
        assertEquals("3天前", TimeUtil.format(3 * day))
        // 800 days reads as two years.
        assertEquals("2年前", TimeUtil.format(800 * day))
        // The expected text holds only when the default time zone is eight hours ahead of UTC.
        assertEquals("1970-01-01 08:00:00", TimeUtil.dateToString(Date(0), TimeUtil.FORMAT_DATE_TIME_SECOND))
    }

    @Test
    fun buyListEntityReformatsSplitOdds() {
        val entity = BuyListEntity("1")
        // Each half of a split odds value loses its trailing zeros, while single and empty values
        // pass through unchanged.
        entity.setOdds("1.9800/2.5")
        assertEquals("1.98/2.5", entity.odds)
        entity.setOdds("42.5")
        assertEquals("42.5", entity.odds)
        entity.setOdds("")
        assertEquals("", entity.odds)
    }
}
