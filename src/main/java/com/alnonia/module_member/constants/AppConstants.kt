/*
 * Plain global strings, all starting empty, that other code writes and reads directly; nothing
 * here formats, clears or guards them.
 */
package com.alnonia.module_member.constants

/** What the start-up and the draw socket recorded, for the service page's diagnostics. */
object AppConstants {
    var mInitInfo = ""
    var mPreHostInfo = ""
    var mPreUrl = ""
    var mPreCoinRateInfo = ""
    var mPrePmTokenInfo = ""
    var mPreFVInfo = ""
    var mPreFDInfo = ""
    var mPreStatusInfo = ""
    var mSocketStatus = ""
    var mSocketError = ""
}
