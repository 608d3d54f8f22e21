/*
 * BigDecimal keeps the cap exact. Test for zero with compareTo, because 0 and 0.00 are not equals.
 */
package rdc.live.coremodel.datamodel.http.entities.member.game

import java.math.BigDecimal

/** The chat room's interaction settings: the most a single tip may be (null or 0 = no cap). */
class ChatRoomCofigBean {
    var maxRewardAmount: BigDecimal? = null
}
