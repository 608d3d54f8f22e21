/*
 * Every field defaults to empty, so a series without rules still builds; Child and Play are plain
 * nullable pairs of name and text.
 */
package com.alnonia.module_member.bean.net

/** A lottery series' rules: the introduction (HTML when [hasHtml]), each lottery's draw frequency, each play's rule. */
class GameRuleParentBean(
    val hasHtml: Boolean = false,
    val description: String = "",
    val childAll: List<Child> = emptyList(),
    val playsAll: List<Play> = emptyList()
) {
    class Child(val lotteryName: String? = null, val frequency: String? = null)
    class Play(val playName: String? = null, val explain: String? = null)
}
