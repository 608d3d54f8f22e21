/*
 * Acts as a facade: myInfoData forwards to UserManagerApp and stores nothing here, while the Euro
 * newbie flag lives in the default MMKV store, shared by every member on the device.
 */
package rdc.live.coremodel.util

import com.alnonia.module_member.config.UserManagerApp
import com.tencent.mmkv.MMKV
import rdc.live.coremodel.datamodel.http.entities.member.MemberInfoData

/**
 * The member's data and settings.
 */
object MMkvCoreUtils {
    /** The signed-in member's data, held by UserManagerApp.myInfoData. */
    var myInfoData: MemberInfoData?
        get() = UserManagerApp.myInfoData
        set(value) {
            UserManagerApp.myInfoData = value
        }

    /**
     * Read back with a default of false until setOpenEuroNewbie writes it.
     */
    private const val KEY_OPEN_EURO_NEWBIE = "openEuroNewbie"

    /** Whether the Euro-cup pages show the newbie (胜平负 only) match rows. */
    fun isOpenEuroNewbie(): Boolean = MMKV.defaultMMKV().decodeBool(KEY_OPEN_EURO_NEWBIE, false)

    fun setOpenEuroNewbie(open: Boolean) {
        MMKV.defaultMMKV().encode(KEY_OPEN_EURO_NEWBIE, open)
    }
}
