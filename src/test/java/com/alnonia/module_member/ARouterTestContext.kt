/*
 * Test helper that uses reflection to swap ARouter's stored context for the application of the
 * test now running.
 */
package com.alnonia.module_member

import org.robolectric.RuntimeEnvironment

/**
 * ARouter.init runs once a JVM and keeps the first test's application, on which navigation() without a context
 * starts its activities; points it at this test's application.
 */
fun routeFromThisApp() {
    // Passing null as the receiver works only because the field is static; the new value stays
    // until the next call.
    Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
        .apply { isAccessible = true }.set(null, RuntimeEnvironment.getApplication())
}
