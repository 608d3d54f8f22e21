/*
 * orderShare stays null for a plain text message; nickname and content may be null as well.
 */
package com.alnonia.module_member.bean.net

import rdc.live.coremodel.datamodel.http.entities.hotob.ObOrderShareBean

/** A message of a chat room; one that shares a bet order carries it in [orderShare]. */
class ChatMessageBean {
    var nickname: String? = null
    var content: String? = null
    var orderShare: ObOrderShareBean? = null
}
