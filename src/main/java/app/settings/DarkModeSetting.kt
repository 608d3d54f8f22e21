/*
 * Maps dark mode choices to AppCompatDelegate night mode integers and back.
 */
package app.settings

import androidx.appcompat.app.AppCompatDelegate

enum class DarkModeSetting(val value: Int) {
    NO(AppCompatDelegate.MODE_NIGHT_NO),
    YES(AppCompatDelegate.MODE_NIGHT_YES),
    FOLLOW_SYSTEM(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);

    companion object {
        /**
         * Returns null for a null or unrecognized value, since no constant's value can equal it.
         */
        fun fromValue(value: Int?): DarkModeSetting? {
            return values().find { value == it.value }
        }

        fun allValues(): List<DarkModeSetting> {
            return values().toList()
        }
    }
}
