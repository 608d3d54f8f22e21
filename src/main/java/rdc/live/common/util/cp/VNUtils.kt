package rdc.live.common.util.cp

/** The Vietnamese lottery tables: groups shown as two-column options, pick-count rules. */
object VNUtils {
    /** Groups shown with the two-column option rows (big / small and the like), not as number balls. */
    val m2SpanPlayGroupTags: List<String> = listOf("vn_lm")

    /** Play-class tag, least and most numbers a bet takes. */
    val mChooseCountMinMax: List<Triple<String, Int, Int>> = listOf(
        Triple("vn_c2", 2, 10), Triple("vn_c3", 3, 10), Triple("vn_c4", 4, 10)
    )
}
