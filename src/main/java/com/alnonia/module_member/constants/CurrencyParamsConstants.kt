/*
 * Keeps the coin lottery ids and turns an id into its display name, returning the id unchanged
 * when the name map lacks it.
 */
package com.alnonia.module_member.constants

/** The online digital-coin lotteries: their ids, drawn from the coins' live USD prices. */
object CurrencyParamsConstants {
    val digitalIds: List<Int> = listOf(1501, 1502)

    /** The coin lottery's name as the full data names it (MMkvFullDataUtils), else its id. */
    fun getCurrencyShowNameById(id: String): String = com.cv.impl.utils.MMkvFullDataUtils.mLoNameIdMap[id] ?: id
}
