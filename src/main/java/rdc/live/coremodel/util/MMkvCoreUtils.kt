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
}
