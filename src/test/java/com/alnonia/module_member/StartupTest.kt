/*
 * Checks what MemberApplication's startup leaves behind. Robolectric creates the application
 * before the test method runs, so startupManager.finished already lists the initializer class
 * names in the order they ran. The test checks that order pair by pair, then checks a Crashlytics
 * custom key, the header a new SmartRefreshLayout gets with none set, the cache path, the MMKV
 * flag, and a write-then-read of an MMKV-backed setting.
 */
package com.alnonia.module_member

import android.app.Activity
import com.alnonia.module_member.startup.AppLastInit
import com.alnonia.module_member.startup.CoilInit
import com.alnonia.module_member.startup.MmkvInit
import com.alnonia.module_member.startup.RxHttpInit
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.cv.impl.utils.MMkvBaseUtils
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import rdc.live.common.config.PathConfig
import rdc.live.common.startup.ARouterInit
import rdc.live.common.startup.CommInit
import rdc.live.common.startup.SensInit
import rdc.live.common.startup.SmartInit
import rdc.live.common.startup.UtilsInit

@RunWith(RobolectricTestRunner::class)
class StartupTest {

    @Test
    fun applicationRunsInitializersInDependencyOrder() {
        val app = RuntimeEnvironment.getApplication() as MemberApplication
        val ran = app.startupManager.finished
        fun before(first: Class<*>, then: Class<*>) =
            assertTrue("${first.simpleName} before ${then.simpleName}", ran.indexOf(first.name) in 0 until ran.indexOf(then.name))
        before(UtilsInit::class.java, ARouterInit::class.java)
        before(ARouterInit::class.java, SensInit::class.java)
        before(SmartInit::class.java, CommInit::class.java)
        before(CommInit::class.java, MmkvInit::class.java)
        before(RxHttpInit::class.java, CoilInit::class.java)
        before(CoilInit::class.java, AppLastInit::class.java)
        assertEquals("member", FirebaseCrashlytics.getInstance().customKeys["ZuhuCode"])

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // No header is added here, so the assertion checks what the layout picks up on
        // construction. The layout must be in a window for its header to be queried.
        val refresh = SmartRefreshLayout(activity).also { activity.setContentView(it) }
        assertTrue(refresh.refreshHeader is MaterialHeader)
        assertNotNull(PathConfig.CACHE_DIR)
        assertTrue(MemberApplication.hasInitMMKV)
        // Written and then read back, so the check passes only when the setter stores the value
        // where the getter looks.
        MMkvBaseUtils.chatApi2025 = "http://127.0.0.1/chat"
        assertEquals("http://127.0.0.1/chat", MMkvBaseUtils.chatApi2025)
    }
}
