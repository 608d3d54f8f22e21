/*
 * A singleton of MutableLiveData that the Euro-cup pages and the bet sheet all observe. Adding or
 * removing an option edits the cart list, sets the list again to notify observers, and then posts
 * the changed option so the rows can redraw.
 */
package com.alnonia.module_member.livedata

import androidx.lifecycle.MutableLiveData
import com.alnonia.module_member.bean.net.european.EuroCupMatchBean
import com.alnonia.module_member.bean.net.european.EuroCupOptionBean
import com.alnonia.module_member.bean.net.european.EuroCupShoppingBean
import rdc.live.coremodel.util.MMkvCoreUtils

/** The Euro-cup state shared by its pages and the bet sheet: newbie mode and the bet cart. */
object EuroCupLiveData {
    /**
     * Reads the stored newbie flag once, on first use.
     */
    private val openNewbie by lazy { MutableLiveData(MMkvCoreUtils.isOpenEuroNewbie()) }

    /** The chosen options, in the order chosen. */
    val euroCupShoppingListLiveData = MutableLiveData<MutableList<EuroCupShoppingBean>>(mutableListOf())

    /** The option last added or removed, so the match rows redraw their highlights. */
    val selChangeLiveData = MutableLiveData<EuroCupOptionBean>()

    fun isOpenNewbie(): MutableLiveData<Boolean> = openNewbie

    fun add2ShopList(match: EuroCupMatchBean, option: EuroCupOptionBean) {
        // The same list is changed and set again; setValue notifies even though the reference is
        // unchanged.
        val list = euroCupShoppingListLiveData.value ?: mutableListOf()
        // Nothing checks whether the option is already in the cart; removing by id drops every
        // copy.
        list.add(EuroCupShoppingBean(match, option))
        euroCupShoppingListLiveData.value = list
        selChangeLiveData.value = option
    }

    fun delFromShopList(option: EuroCupOptionBean) {
        val list = euroCupShoppingListLiveData.value ?: mutableListOf()
        // Matches by option id, not by reference.
        list.removeAll { it.euroCupOptionBean.id == option.id }
        euroCupShoppingListLiveData.value = list
        selChangeLiveData.value = option
    }

    /** Removes every option of [match]. */
    fun delFromShopList(match: EuroCupMatchBean) {
        val list = euroCupShoppingListLiveData.value ?: mutableListOf()
        val removed = list.filter { it.euroCupMatchBean.matchId == match.matchId }
        list.removeAll(removed)
        euroCupShoppingListLiveData.value = list
        removed.lastOrNull()?.let { selChangeLiveData.value = it.euroCupOptionBean }
    }
}
