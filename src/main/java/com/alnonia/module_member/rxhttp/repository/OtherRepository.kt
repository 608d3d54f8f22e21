/*
 * Holds the last IP look-up answer for the app to share.
 */
package com.alnonia.module_member.rxhttp.repository

import com.alnonia.module_member.bean.local.IpBean

object OtherRepository : BaseRepository() {

    /** The last IP look-up's answer. */
    var mIpBean: IpBean? = null
}
