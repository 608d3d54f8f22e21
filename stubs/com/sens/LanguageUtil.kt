// Stand-in for com.sens's LanguageUtil, not served here: the app's language tag, from the default locale.
package com.sens

import java.util.Locale

object LanguageUtil {
    /** The dialling code of the region the user picked; blank until one is. */
    @JvmStatic
    var mCurrentRegionCode: String = ""

    @JvmStatic
    fun getLanguageStr(): String = Locale.getDefault().toLanguageTag()

    /** The languages told apart by the callers: simplified Chinese, and every other one. */
    enum class SupportLanguage { CHINESE_SIMPLIFIED, OTHER }

    /** Simplified Chinese for zh-CN / zh-Hans, otherwise OTHER. */
    @JvmStatic
    fun getCurrentLanguage(): SupportLanguage {
        val locale = Locale.getDefault()
        val simplified = locale.language == "zh" && (locale.script == "Hans" || locale.country == "CN" || locale.country == "SG")
        return if (simplified) SupportLanguage.CHINESE_SIMPLIFIED else SupportLanguage.OTHER
    }
}
