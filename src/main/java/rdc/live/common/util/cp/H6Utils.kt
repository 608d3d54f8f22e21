/*
 * Holds static mark-six tables, matched by tag string, plus one piece of shared state: the time
 * the issue on sale closes. getBgResByNumber picks a ball by set membership. getZodiacNumber works
 * out a sign's numbers from the calendar year, so the same tag gives different numbers in
 * different years.
 */
package rdc.live.common.util.cp

import java.util.Calendar
import rdc.live.xpj8160.R

/**
 * The mark-six tables: the ball colours, the zodiac and tail-number groups of the 49 numbers, how each play's
 * options are shown (by play tag) and the pick-count rules (by play-class tag); and the time of the next draw.
 */
object H6Utils {
    /** When the issue on sale closes (epoch ms); 0 before any draw info was read. */
    var mCurrentLotteryTime: Long = 0L

    /** [lotteryTime] is the ms left until the issue on sale closes. */
    fun initAfterLotteryInfo(lotteryTime: Long) {
        // Stores an absolute time, so readers can find the time left without knowing when this was
        // called; e.g. 90000 ms left gives now plus 90 s.
        mCurrentLotteryTime = System.currentTimeMillis() + lotteryTime
    }

    /**
     * A number in neither set, e.g. 5 or 49, gets the green ball; so does any number outside 1 to
     * 49.
     */
    private val reds = setOf(1, 2, 7, 8, 12, 13, 18, 19, 23, 24, 29, 30, 34, 35, 40, 45, 46)
    private val blues = setOf(3, 4, 9, 10, 14, 15, 20, 25, 26, 31, 36, 37, 41, 42, 47, 48)

    /** The ball of number [num]: red, blue or green wave. */
    fun getBgResByNumber(num: Int): Int = when (num) {
        in reds -> R.drawable.icon_6h_red
        in blues -> R.drawable.icon_6h_blue
        else -> R.drawable.icon_6h_green
    }

    /** The twelve signs in order from the rat, with their picture. */
    val defaultZodiacSigns: List<Pair<String, Int>> =
        listOf("鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪").map { it to R.drawable.icon_6h_zodiac }

    /** Zodiac option tag to sign index. */
    val mZodiacAttrTag: List<Pair<String, Int>> = (0..11).map { "sx_$it" to it }

    /** Tail option tag to the numbers ending in that digit. */
    val mEndNumAttrTag: List<Pair<String, List<Int>>> = (0..9).map { d -> "ws_$d" to (1..49).filter { it % 10 == d } }

    /**
     * The numbers of the sign of option [attrTag] in the year of [time] (ms; 0 = now): the year's own sign holds
     * 1, 13, 25, 37, 49, the sign before it 2, 14, 26, 38, and so on.
     */
    fun getZodiacNumber(attrTag: String, time: Long): List<Int> {
        // An unknown tag gives an empty list.
        val sign = mZodiacAttrTag.firstOrNull { it.first == attrTag }?.second ?: return emptyList()
        // A time of 0 or less means now; the year follows the device's time zone.
        val year = Calendar.getInstance().apply { if (time > 0) timeInMillis = time }.get(Calendar.YEAR)
        // floorMod(year - 4, 12) is the year's sign counted from the rat. With year sign 4: sign 4
        // gives offset 0, sign 3 gives offset 1, and sign 5 gives (4 - 5 + 12) % 12 = 11.
        val offset = (Math.floorMod(year - 4, 12) - sign + 12) % 12
        // Steps by 12 from offset + 1 up to 49: offset 0 gives 1, 13, 25, 37, 49 (five numbers),
        // offset 11 gives 12, 24, 36, 48.
        return (offset + 1..49 step 12).toList()
    }

    /** Groups whose options are shown two to a row. */
    val mGroupTags: List<String> = listOf("6h_lm")

    /** Play tags of the plays shown as colour waves, zodiacs, tails, five elements, numbers and dragon / tiger. */
    val mColorTags: List<String> = listOf("6h_sb")
    val mZodiacPcTags: List<String> = listOf("6h_sx")
    val mEndNumPcTags: List<String> = listOf("6h_ws")
    val m5XPcTags: List<String> = listOf("6h_wx")
    val mNumberTags: List<String> = listOf("6h_tm", "6h_lx")
    val mDragonTigerPlayTags: List<String> = listOf("6h_lh")

    /** Options that fill a whole row. */
    val m2PanAttrTags: List<String> = listOf("6h_tm_da", "6h_tm_xiao")

    /** Play-class tag, least and most numbers a bet takes. */
    val mChooseCountMinMax: List<Triple<String, Int, Int>> = listOf(Triple("6h_lx2", 2, 6), Triple("6h_lx3", 3, 6))
}
