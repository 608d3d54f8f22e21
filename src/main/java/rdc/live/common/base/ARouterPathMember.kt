package rdc.live.common.base

/** ARouter paths of the member pages opened by name. */
object ARouterPathMember {
    /** The 2024 withdrawal page (Withdraw2024Activity). */
    const val ActivityWithDrawNews = "/member/aty/withDraw2024"
}
