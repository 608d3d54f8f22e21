package rdc.live.coremodel.util

import com.blankj.utilcode.util.GsonUtils
import com.tencent.mmkv.MMKV
import rdc.live.coremodel.datamodel.http.entities.member.MemberInfoData

/**
 * The member's data kept across starts.
 */
object MMkvCoreUtils {
    private const val KEY_MY_INFO = "myInfoData"

    var myInfoData: MemberInfoData?
        get() = MMKV.defaultMMKV().decodeString(KEY_MY_INFO)?.let { GsonUtils.fromJson(it, MemberInfoData::class.java) }
        set(value) {
            MMKV.defaultMMKV().encode(KEY_MY_INFO, value?.let { GsonUtils.toJson(it) })
        }

    private const val KEY_OPEN_EURO_NEWBIE = "openEuroNewbie"

    /** Whether the Euro-cup pages show the newbie (胜平负 only) match rows. */
    fun isOpenEuroNewbie(): Boolean = MMKV.defaultMMKV().decodeBool(KEY_OPEN_EURO_NEWBIE, false)

    fun setOpenEuroNewbie(open: Boolean) {
        MMKV.defaultMMKV().encode(KEY_OPEN_EURO_NEWBIE, open)
    }
}
