// Stand-in for com.sens's LanguageUtil, not served here: the app's language tag, from the default locale.
package com.sens

import java.util.Locale

object LanguageUtil {
    @JvmStatic
    fun getLanguageStr(): String = Locale.getDefault().toLanguageTag()
}
