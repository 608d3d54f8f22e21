// Stand-in for Firebase (com.google.firebase): the app only starts the default app; nothing is sent anywhere.
package com.google.firebase

import android.content.Context

class FirebaseApp private constructor(val applicationContext: Context) {
    companion object {
        private var default: FirebaseApp? = null

        @JvmStatic
        fun initializeApp(context: Context): FirebaseApp? = synchronized(this) {
            // Never null here; Firebase returns null when the app's Firebase options are missing.
            default ?: FirebaseApp(context.applicationContext ?: context).also { default = it }
        }

        @JvmStatic
        fun getInstance(): FirebaseApp =
            checkNotNull(default) { "Default FirebaseApp is not initialized in this process." }
    }
}
