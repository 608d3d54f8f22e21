package rdc.live.common.widget.smart

/** The app's list footer: SmartRefreshLayout's classic footer. */
typealias ClassicsFooter = com.scwang.smart.refresh.footer.ClassicsFooter
