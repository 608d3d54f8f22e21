/*
 * Keeps member settings in the default MMKV store. Single values are stored directly; lists of
 * strings go through getList and setList as JSON arrays. Entries meant only for today carry the
 * day in their key, so a new day reads a fresh key and needs no clean-up. getCoinTypeList also
 * writes its result into CoinTypeManager, so reading the coin list updates shared state.
 */
package rdc.live.common.util

import com.cv.impl.bean.CoinTypeBean
import com.cv.impl.constant.AppBaseLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import rdc.live.coremodel.manager.CoinTypeManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Member settings kept across starts: the wallet's coin and coin order, search histories, notices not to show
 * again and the last verification-code time. Lists are kept as JSON.
 */
object MMkvUtils {
    /**
     * These key names are what is stored on the device; renaming one loses the values saved under
     * the old name.
     */
    private const val KEY_COIN_TYPE = "coinType"
    private const val KEY_COIN_SORT_IDS = "coinSortIds"
    private const val KEY_SPORT_SEARCH_HISTORY = "sportSearchHistory"
    private const val KEY_LAST_SEND_CODE_TIME = "lastSendCodeTime"

    /**
     * The store is looked up on each use. MMKV.initialize must have run before the first access.
     */
    private val kv get() = MMKV.defaultMMKV()

    /**
     * Gives null when nothing is stored under the key; otherwise Gson parses a JSON array, e.g.
     * ["a","b"] becomes a mutable list of a and b.
     */
    private fun getList(key: String): MutableList<String>? = kv.decodeString(key)?.let {
        Gson().fromJson<MutableList<String>>(it, object : TypeToken<MutableList<String>>() {}.type)
    }

    private fun setList(key: String, list: List<String>) = kv.encode(key, Gson().toJson(list))

    /** Keys that only hold for today carry the date. */
    private fun today(): String = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())

    /** Remembers the id of the wallet's coin. */
    fun setCoinType(id: String) = kv.encode(KEY_COIN_TYPE, id)

    /** The ids of the user's coins, in the user's order. */
    fun setCoinSortIds(ids: List<String>) = setList(KEY_COIN_SORT_IDS, ids)

    /** Adds a coin at the end of the user's coins. */
    fun addCoinSortIds(id: String) {
        val ids = getList(KEY_COIN_SORT_IDS) ?: mutableListOf()
        // A duplicate is skipped, so adding an id already present rewrites the same list; e.g. 1,
        // 2 plus 3 gives 1, 2, 3.
        if (!ids.contains(id)) ids.add(id)
        setCoinSortIds(ids)
    }

    /**
     * The user's coins: the platform's coins (AppBaseLiveData.allCoinTypeLiveData) in the stored order, all of
     * them while no order is stored. They become CoinTypeManager.mCoinTypeList.
     */
    fun getCoinTypeList(): List<CoinTypeBean> {
        val all = AppBaseLiveData.allCoinTypeLiveData.value ?: mutableListOf()
        val ids = getList(KEY_COIN_SORT_IDS)
        // With a stored order, ids whose coin is gone from the platform list are dropped, and
        // platform coins missing from the order are left out. E.g. all = A, B, C and ids = C, X, A
        // gives C, A. A stored empty list gives no coins, unlike a missing one, which gives all of
        // them.
        val list = if (ids == null) all.toList() else ids.mapNotNull { id -> all.find { it.id == id } }
        // Every read also replaces CoinTypeManager.mCoinTypeList.
        CoinTypeManager.mCoinTypeList = list
        return list
    }

    fun getSportSearchHistory(): List<String> = getList(KEY_SPORT_SEARCH_HISTORY) ?: emptyList()

    fun setSportSearchHistory(list: List<String>) = setList(KEY_SPORT_SEARCH_HISTORY, list)

    /** Puts [content] first in the search history under [key], once. */
    fun saveSearch(key: String, content: String) {
        val list = getList(key) ?: mutableListOf()
        // Removing before inserting keeps each entry once: b, a, c plus a gives a, b, c. No length
        // limit is applied here.
        list.remove(content)
        list.add(0, content)
        setList(key, list)
    }

    /** The search history under [key], newest first; null when none was saved. */
    fun getSearchHistory(key: String): MutableList<String>? = getList(key)

    /**
     * Removes any key, e.g. a search-history key used with saveSearch.
     */
    fun remove(key: String) = kv.removeValueForKey(key)

    /** Home notices that are not shown again today. */
    fun setTodayNoShowHtmlIds(ids: List<String>) = setList("todayNoShowHtmlIds_" + today(), ids)

    /** An image notice that is not shown again today. */
    fun setTodayNoShowImgId(id: String) {
        // The day is in yyyyMMdd form in the device's default time zone; earlier days' lists stay
        // stored but are no longer read.
        val key = "todayNoShowImgIds_" + today()
        val ids = getList(key) ?: mutableListOf()
        if (!ids.contains(id)) ids.add(id)
        setList(key, ids)
    }

    /** An event popup that is not shown again today. */
    fun setEveryDayNoShowEventId(id: String, noShow: Boolean) = kv.encode("everyDayNoShowEvent_${today()}_$id", noShow)

    /** An event popup that is not shown again. */
    fun set1TimeNoShowEventId(id: String, noShow: Boolean) = kv.encode("oneTimeNoShowEvent_$id", noShow)

    /** When the last verification code was sent, in ms. */
    fun setLastSendCodeTime(time: Long) = kv.encode(KEY_LAST_SEND_CODE_TIME, time)

    /**
     * decodeLong gives 0 when nothing was stored, so before the first send the last time reads as
     * 0.
     */
    fun getLastSendCodeTime(): Long = kv.decodeLong(KEY_LAST_SEND_CODE_TIME)
}
