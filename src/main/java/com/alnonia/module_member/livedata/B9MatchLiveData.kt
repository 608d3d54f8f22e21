/*
 * Process-wide holders shared by the match-detail tabs: setting any value reaches every observer,
 * and null is allowed in order to clear a match.
 */
package com.alnonia.module_member.livedata

import androidx.lifecycle.MutableLiveData
import com.alnonia.module_member.bean.net.b9.Ob9bMatchInfoBean
import com.alnonia.module_member.bean.net.b9.Ob9bMatchLinkBean
import com.alnonia.module_member.bean.net.b9.Ob9bWosLinkBean

/** The OB match now shown, for its detail tabs: its ids, its linked names and its own names. */
object B9MatchLiveData {
    val matchLinkLiveData = MutableLiveData<Ob9bMatchLinkBean?>()
    val wosLinkLiveData = MutableLiveData<Ob9bWosLinkBean?>()
    val matchLiveData = MutableLiveData<Ob9bMatchInfoBean?>()
}
