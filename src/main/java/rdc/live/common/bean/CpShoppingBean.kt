/*
 * Holds the data for one bet-slip row, all kept as text, plus state the slip changes while the
 * member types: the amount, the input mode, the row's TextView and a coupon. The pick-count fields
 * describe a bet that stands for several options.
 */
package rdc.live.common.bean

import android.widget.TextView
import com.cv.impl.bean.FullDataAttribute
import com.cv.impl.bean.TicketInfoBean
import java.lang.ref.WeakReference

/**
 * One bet of the bet slip: the lottery, the play / class / group / option it was picked from, its odds and limits,
 * and the amount typed in. A pick-count play ([mulMinCount] above 1) stands for several options, named [mulName].
 */
class CpShoppingBean(
    var loId: String = "",
    var loName: String = "",
    var playTag: String = "",
    var playName: String = "",
    var playClassName: String = "",
    var groupTag: String = "",
    var showGroupName: String = "",
    var attrTag: String = "",
    var attrName: String = "",
    var odds: String = "",
    var minAmount: String = "",
    var maxAmount: String = ""
) {
    /**
     * 1 means a single option; a value above 1 makes 是否是多选 true.
     */
    var mulMinCount: Int = 1
    var mulName: String = ""

    /** The options a pick-count bet is made of. */
    var mulItems: List<FullDataAttribute> = emptyList()

    /** The options picked across groups of one play, bet as one. */
    var isOutGroupMul: Boolean = false
    var inputMoney: String = ""

    /** The row is in input mode (the amount keyboard types into it). */
    var isSel: Boolean = false
    /**
     * Held weakly, so keeping the bean does not keep the row's view alive.
     */
    var textViewReference: WeakReference<TextView>? = null
    var mTicketInfoBean: TicketInfoBean? = null

    /** The coupon's deduction for lottery [loId]: none without a coupon. */
    var ticketMoney: String = "0"

    fun 是否是组外多选(): Boolean = isOutGroupMul

    /** A pick-count bet: several options of one group bet as one. */
    fun 是否是多选(): Boolean = mulMinCount > 1

    /**
     * Returns the stored ticketMoney only while a coupon is attached; otherwise returns "0".
     */
    fun getTicketMoney(loId: String): String = if (mTicketInfoBean == null) "0" else ticketMoney
}
