// Stand-in for Firebase Crashlytics: keeps the custom keys that the app sets, in memory; reports nothing.
package com.google.firebase.crashlytics

import com.google.firebase.FirebaseApp

class FirebaseCrashlytics private constructor() {
    /** The custom keys set so far. */
    val customKeys = LinkedHashMap<String, String>()

    fun setCustomKeys(keysAndValues: CustomKeysAndValues) {
        // Keeps every key at full length; Crashlytics holds at most 64 keys and truncates long
        // values.
        customKeys.putAll(keysAndValues.keysAndValues)
    }

    companion object {
        private val crashlytics by lazy { FirebaseCrashlytics() }

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics {
            FirebaseApp.getInstance()
            return crashlytics
        }
    }
}

class CustomKeysAndValues private constructor(val keysAndValues: Map<String, String>) {
    class Builder {
        private val map = LinkedHashMap<String, String>()

        fun putString(key: String, value: String) = apply { map[key] = value }

        fun build() = CustomKeysAndValues(map)
    }
}
