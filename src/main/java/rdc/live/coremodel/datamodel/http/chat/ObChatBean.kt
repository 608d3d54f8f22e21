/*
 * A mutable chat message filled from JSON, which may nest the message it replies to. The three
 * Chinese-named checks read the red-envelope counts, the expiry and UserManager.uid to describe
 * the envelope's state.
 */
package rdc.live.coremodel.datamodel.http.chat

import com.cv.impl.utils.UserManager

/** One chat message: who sent it and what it says; [replayInfo] is the message it answers. */
class ObChatBean {
    var msgUserName: String? = null
    var avatar: String? = null
    var vipLevel: Int = 0
    var content: String? = null
    var replayInfo: ObChatBean? = null

    /** The message's text taken from its HTML form, shown when [content] is empty. */
    var contentToHtml: String? = null

    /** A red envelope's greeting; older messages carry it in [extrasBean]. */
    var redTitle: String? = null
    var extrasBean: Extras? = null

    /** The red envelope's shares, how many are taken, when it expires (ms; 0: never) and who took one. */
    var redNum: Int = 0
    var redReceivedNum: Int = 0
    var redExpireTime: Long = 0
    var redReceivedUids: List<String>? = null

    /**
     * True only when there is at least one share and the taken count has reached it. With redNum 5
     * and received 5 it is true; with redNum 0 it is always false.
     */
    fun 红包是否被领完(): Boolean = redNum in 1..redReceivedNum

    /**
     * With an expiry 1 ms in the past the result is true; a future time gives false.
     */
    fun 红包是否过期(): Boolean = redExpireTime in 1 until System.currentTimeMillis()

    /**
     * False when UserManager.uid is null. A null list of takers counts as empty, so the result is
     * false as well.
     */
    fun 我是否领取(): Boolean = UserManager.uid?.let { it in redReceivedUids.orEmpty() } == true

    class Extras {
        var redTitle: String? = null
    }
}
