/*
 * Classifies a lottery by comparing its series tag with one fixed tag per check. The digital-coin
 * check also accepts a lottery id found in CurrencyParamsConstants.digitalIds, compared as text.
 * getEmptyNums fills the number slots of a draw row that has no result yet.
 */
package com.cv.impl.utils

import com.alnonia.module_member.constants.CurrencyParamsConstants

/** Lottery-kind tables of the draw rows: which kind (series tag) a lottery is, placeholders for undrawn numbers. */
object CPUtils2 {
    /** The 3D-style lotteries (three digits drawn). */
    @get:JvmName("lotto3dIds")
    val 乐透3D系列: List<String> = listOf("118", "119", "121")

    /**
     * Returns the same list as the property, whose getter Java sees as lotto3dIds.
     */
    fun get乐透3D系列(): List<String> = 乐透3D系列

    /** [count] placeholders ("-") for numbers not drawn yet. */
    fun getEmptyNums(count: Int): MutableList<String> = MutableList(count) { "-" }

    /**
     * Tags are compared exactly, so any difference in case or spacing gives false.
     */
    fun 是否是六合彩(seriesTag: String, lotteryId: String) = seriesTag == "lhc"
    fun 是否是时时彩(seriesTag: String, lotteryId: String) = seriesTag == "ssc"
    fun 是否是动物会(seriesTag: String, lotteryId: String) = seriesTag == "dwh"
    fun 是否是PK10(seriesTag: String, lotteryId: String) = seriesTag == "pk10"
    fun 是否是快3(seriesTag: String, lotteryId: String) = seriesTag == "k3"
    fun 是否是越南彩(seriesTag: String, lotteryId: String) = seriesTag == "vn"

    /** The online digital coins (their ids, or their series). */
    fun 是否是数字货币(seriesTag: String, lotteryId: String) =
        seriesTag == "szhb" || CurrencyParamsConstants.digitalIds.any { it.toString() == lotteryId }
}
