/*
 * A startup step that does no work: create returns 0 at once, off the main thread, with no
 * main-thread wait and no dependencies.
 */
package rdc.live.common.startup

import android.content.Context
import com.rousetime.android_startup.AndroidStartup

/**
 * Screen-size adaptation. The adaptation library is not served here, so this only keeps its place before CommInit.
 */
class AutoSizeInit : AndroidStartup<Int>() {
    override fun callCreateOnMainThread() = false

    override fun create(context: Context) = 0

    override fun waitOnMainThread() = false

    override fun dependenciesByName() = ArrayList<String>()
}
