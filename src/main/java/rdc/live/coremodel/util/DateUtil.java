package rdc.live.coremodel.util;

import java.util.Locale;

public class DateUtil {
    /**
     * Whether the device language is Chinese as used in mainland China (zh-CN).
     */
    public static boolean isZH_CN() {
        Locale locale = Locale.getDefault();
        return "zh".equals(locale.getLanguage()) && "CN".equals(locale.getCountry());
    }
}
