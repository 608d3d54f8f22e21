/*
 * Drives the member service page under Robolectric. Each test opens ServiceActivity through its
 * ARouter path, waits for the rows built from the backend's answer, then taps rows and checks the
 * intents they start. The service config is held in the shared AppLiveData.serviceLiveData, which
 * outlives a single test or class. For that reason open clears it before launching, and reset
 * clears it again afterwards along with the backend's recorded state. started reads the page's own
 * started-activity queue first and falls back to the application's, so a launch made through
 * either context is found.
 */
package com.alnonia.module_member.main

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.alnonia.module_member.R
import com.alnonia.module_member.TestBackend
import com.alnonia.module_member.routeFromThisApp
import com.alnonia.module_member.item.layoutRows
import com.alnonia.module_member.item.row
import com.alnonia.module_member.item.text
import com.alnonia.module_member.main3.MainActivity3
import com.alnonia.module_member.support.ExclusiveServiceFragment
import com.alnonia.module_member.user.DeviceFragment
import com.alnonia.module_member.user.page as openPage
import com.alnonia.module_member.web.WebActivity
import com.cv.impl.api.ApiUrl
import com.cv.impl.config.AppConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import rdc.live.coremodel.livedata.AppLiveData

@RunWith(RobolectricTestRunner::class)
class ServicePageTest {
    @After
    fun reset() {
        // Resets the backend after each test, so request counts and answers taken in the next test
        // start from nothing.
        TestBackend.backend.forget()
        AppLiveData.serviceLiveData.value = null
    }

    /** Opens the service page as its callers do, through its ARouter route. */
    private fun open(): ServiceActivity {
        TestBackend.start()
        AppLiveData.serviceLiveData.value = null // another class's pages may have read the addresses
        // Sets up the main screen before routing, since callers reach the route from it.
        Robolectric.buildActivity(MainActivity3::class.java).setup()
        // The route is navigated from the application context, so the resulting intent lands on
        // the application's started queue and is read from there to build the page.
        routeFromThisApp()
        ARouter.getInstance().build("/member/aty/service").navigation()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        return Robolectric.buildActivity(ServiceActivity::class.java, intent).setup().get()
    }

    /**
     * Returns the service list after laying out its rows, so row lookups find bound child views.
     */
    private fun rows(page: ServiceActivity): RecyclerView = page.findViewById<RecyclerView>(R.id.recyclerView).apply { layoutRows() }

    private fun started(page: ServiceActivity): Intent = shadowOf(page).nextStartedActivity
        ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Test
    fun rowsFollowTheConfigAndEachTypeOpensItsService() {
        val page = open()
        val list = rows(page)
        // The default answer yields three rows. The layout is repeated after the wait because the
        // first one ran while the list was still empty.
        TestBackend.waitFor { list.adapter!!.itemCount == 3 }
        list.layoutRows()
        assertEquals(listOf("专属客服", "在线客服", "Telegram客服"), (0..2).map { list.row(it).text(R.id.tvName) })
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.llService).visibility)
        // Lets 610 ms of wall-clock time pass before the first tap; the maintenance test pauses
        // the same way before its tap.
        Thread.sleep(610)
        list.row(0).performClick()
        // The first row opens a fragment host whose fragment_name extra names
        // ExclusiveServiceFragment.
        assertEquals(ExclusiveServiceFragment::class.java.name, started(page).getStringExtra("fragment_name"))
        list.row(1).performClick()
        // The second row opens WebActivity with a relative url extra, while the third passes the
        // Telegram link as intent data rather than as an extra.
        started(page).let {
            assertEquals(WebActivity::class.java.name, it.component!!.className)
            assertEquals("/service/online1", it.getStringExtra("url"))
        }
        list.row(2).performClick()
        assertEquals("https://t.me/service", started(page).data.toString())
        // The device page, and the Q&A list embedded below the rows.
        page.findViewById<View>(R.id.tvDevice).performClick()
        val device = started(page).also { assertEquals(DeviceFragment::class.java.name, it.getStringExtra("fragment_name")) }
        // The device page lists the API host as the current line and tests its speed.
        val pings = TestBackend.backend.received.count { it.function == "PingMs" }
        val lines = openPage(device).findViewById<RecyclerView>(R.id.recyclerView).apply { layoutRows() }
        assertEquals(AppConfig.API_HOST, lines.row(0).text(R.id.tvName))
        assertEquals(View.VISIBLE, lines.row(0).findViewById<View>(R.id.tvCurrent).visibility)
        TestBackend.waitFor { TestBackend.backend.received.count { it.function == "PingMs" } > pings }
        assertTrue(page.supportFragmentManager.findFragmentById(R.id.fragment1) is CommonQAListFragment)
    }

    @Test
    fun tenTitleTapsShowTheDiagnostics() {
        val page = open()
        // Waits for the service config before tapping, so the text shown after the tenth tap can
        // include its entries.
        TestBackend.waitFor { AppLiveData.serviceLiveData.value != null }
        val title = page.findViewById<TextView>(R.id.titleName)
        val info = page.findViewById<TextView>(R.id.tvInitInfo)
        // Nine taps leave the diagnostics hidden; only the tenth shows them.
        repeat(9) { title.performClick() }
        assertEquals(View.GONE, info.visibility)
        title.performClick()
        assertEquals(View.VISIBLE, info.visibility)
        assertTrue(info.text.contains("Telegram客服[qqShow=1]:https://t.me/@service"))
    }

    @Test
    fun withoutAConfigTheMaintenanceRowIsOffered() {
        // The service request is answered with code 500, so no config arrives. The page then falls
        // back to one row whose url is the backend url plus /portal/#/service.
        TestBackend.start().answer(ApiUrl.Member.service, "500", "维护")
        val page = open()
        val list = rows(page)
        TestBackend.waitFor { list.adapter!!.itemCount == 1 }
        list.layoutRows()
        assertEquals("在线客服", list.row(0).text(R.id.tvName))
        Thread.sleep(610)
        list.row(0).performClick()
        assertEquals(TestBackend.backend.url + "/portal/#/service", started(page).getStringExtra("url"))
    }
}
