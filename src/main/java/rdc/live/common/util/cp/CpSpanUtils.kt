package rdc.live.common.util.cp

/** The option layout of the SSC-style right-hand lists. */
object CpSpanUtils {
    /** Options that fill a whole row (both columns): dragon, tiger and tie. */
    val m2PanAttrTags: List<String> = listOf("lh_long", "lh_hu", "lh_he")
}
