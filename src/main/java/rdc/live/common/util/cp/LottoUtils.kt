package rdc.live.common.util.cp

/** The Lotto / Bingo tables: group layouts, pick-count rules and the options that exclude each other. */
object LottoUtils {
    /** Groups shown in one column (their options fill a row). */
    val mGroup1SpanTags: List<String> = listOf("lotto_zh")

    /** Groups shown in two columns (two-sided options: big / small, odd / even). */
    val mGroup2SpanTags: List<String> = listOf("lotto_lm")

    /** Play-class tag, least and most numbers a bet takes. */
    val mChooseCountMinMax: List<Triple<String, Int, Int>> = listOf(
        Triple("lotto_rx2", 2, 5), Triple("lotto_rx3", 3, 6)
    )

    /** Options of which only one may be picked: picking one drops the other. */
    val mSingleChooseAttr: List<Pair<String, String>> = listOf("lotto_da" to "lotto_xiao", "lotto_dan" to "lotto_shuang")
}
