/*
 * Writes string settings into the private "sp_util" SharedPreferences file. apply saves in the
 * background, so put returns before the disk write ends.
 */
package rdc.live.common.util;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

/** The app's plain SharedPreferences settings. */
public final class SPUtil {
    private static final String FILE = "sp_util";

    private SPUtil() {
    }

    public static void put(String key, String value) {
        Utils.getApp().getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
