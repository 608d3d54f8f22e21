/*
 * Mutable models that the lottery tree is read into; any level or list may be null. Selection
 * lives in isSel or sel flags that screens change in place, and status ints mark what is open.
 */
package com.cv.impl.bean

import androidx.annotation.DrawableRes

/**
 * The full lottery data: series hold lotteries, a lottery holds plays, a play holds play classes (tabs), a class
 * holds play groups, and a group holds the attributes (options) a bet is made of.
 */
class FullDataSeries(
    var seriesName: String? = null,
    var seriesTag: String? = null,
    var seriesIcon: String? = null,
    var lottery: MutableList<FullDataLottery>? = null
) {
    /**
     * Defaults to false; screens set it to mark the chosen series.
     */
    var isSel: Boolean = false
}

/** A lottery or game. lotteryStatus 1 is open; iconRes, when set, is a local cover used instead of [icon]. */
class FullDataLottery(
    var lotteryName: String? = null,
    var seriesTag: String? = null,
    var lotteryId: String? = null,
    var icon: String? = null
) {
    /**
     * The default 0 means a lottery whose status never arrives reads as not open.
     */
    var lotteryStatus: Int = 0
    /**
     * 0 means there is no local cover.
     */
    @DrawableRes
    var iconRes: Int = 0
    var isSel: Boolean = false
    var peopleNum: String? = null
    var moneyNum: String? = null
    var gameId: String? = null
    /**
     * Null when no plays are present.
     */
    var play: List<FullDataPlay>? = null
}

class FullDataPlay(var playTag: String? = null, var playClass: List<FullDataPlayClass>? = null)

/** A play class, shown as a tab of the play list; [tabTag] names its pick-count rule. */
class FullDataPlayClass(var name: String? = null, var playGroup: List<FullDataPlayGroup>? = null) {
    var tabTag: String? = null
    var isSel: Boolean = false
}

/**
 * A group of options. filterList holds the lotto filter row's states; tempList holds the extra options some
 * groups show beside [attribute].
 */
class FullDataPlayGroup(
    var groupTag: String? = null,
    var groupName: String? = null,
    var attribute: ArrayList<FullDataAttribute>? = null
) {
    var filterList: List<Boolean>? = null
    var tempList: List<FullDataAttribute>? = null
}

/**
 * One option of a group: its name and odds; attrStatus 1 is open. show2Name / show3Name repeat the name two or
 * three times (K3 dice).
 */
class FullDataAttribute(
    var attrName: String? = null,
    var odds: String? = null,
    var attrTag: String? = null,
    var playGroupTag: String? = null
) {
    /**
     * Defaults to 1, so an attribute counts as open unless the server sends otherwise.
     */
    var attrStatus: Int = 1
    /**
     * Java sees a public field named sel. The isSel property below adds isSel() and setSel()
     * accessors over the same storage.
     */
    @JvmField
    var sel: Boolean = false
    /**
     * With both false, the name is shown once.
     */
    var show2Name: Boolean = false
    var show3Name: Boolean = false

    /** The same flag as [sel]. */
    var isSel: Boolean
        get() = sel
        set(value) {
            sel = value
        }
}
