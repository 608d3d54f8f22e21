/*
 * Static access to MMKV stores; memberMMKV stays null until initMMkvId runs.
 */
package rdc.live.coremodel.util;

import com.tencent.mmkv.MMKV;

/** The app's MMKV stores: the common one, and the logged-in member's own. */
public final class MMKVUtil {
    private static MMKV memberMMKV;

    private MMKVUtil() {
    }

    public static MMKV commonMMKV() {
        return MMKV.defaultMMKV();
    }

    /** Opens the store of the member [memberId]. */
    public static void initMMkvId(String memberId) {
        // Member "42" opens store "member_42"; a null id gives "member_null".
        memberMMKV = MMKV.mmkvWithID("member_" + memberId);
    }
}
