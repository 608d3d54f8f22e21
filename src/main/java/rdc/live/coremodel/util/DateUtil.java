/*
 * Reads the default locale on every call; zh_TW, zh_HK or a bare "zh" give false.
 */
package rdc.live.coremodel.util;

import java.util.Locale;

public class DateUtil {

    /**
     * True when the app runs in simplified Chinese for mainland China (zh_CN).
     */
    public static boolean isZH_CN() {
        Locale locale = Locale.getDefault();
        return "zh".equals(locale.getLanguage()) && "CN".equals(locale.getCountry());
    }
}
