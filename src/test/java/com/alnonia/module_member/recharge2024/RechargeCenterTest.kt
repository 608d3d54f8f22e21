/*
 * Drives the bet page's balance label through both login states under Robolectric, with
 * TestBackend serving the requests. Logged out, a tap must start the login fragment. After
 * signIn(), the same tap must route to RechargeCenterActivity, whose payment-method list is then
 * loaded, priced against a typed amount and tapped. Started intents are read back in order from
 * the shadow application, so each click is followed by exactly one nextStartedActivity read.
 * signOut runs after the test so the next test starts logged out.
 */
package com.alnonia.module_member.recharge2024

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.alnonia.module_member.R
import com.alnonia.module_member.TestBackend
import com.alnonia.module_member.routeFromThisApp
import com.alnonia.module_member.heartwater.signIn
import com.alnonia.module_member.item.layoutRows
import com.alnonia.module_member.item.row
import com.alnonia.module_member.item.text
import com.alnonia.module_member.login.page.LoginFragment
import com.alnonia.module_member.user.nextAppPage
import com.alnonia.module_member.user.openFromMine
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RechargeCenterTest {
    @After
    fun signOut() = signIn(false)

    /** The bet page's balance: logged out it opens the login page, logged in the recharge centre (its route). */
    @Test
    fun balanceOpensLoginOrTheRechargeCentreWhoseMethodOpensTheRemittanceForm() {
        TestBackend.start()
        routeFromThisApp()
        signIn(false)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val balance = openFromMine("彩票投注").findViewById<android.widget.TextView>(R.id.tvBalance)
        assertEquals("去登录", balance.hint.toString()) // its word while there is no balance
        balance.performClick()
        // The login page is opened through a host activity whose fragment_name extra names the
        // fragment class.
        assertEquals(LoginFragment::class.java.name, app.nextStartedActivity.getStringExtra("fragment_name"))
        signIn()
        Thread.sleep(610) // the listener drops a second tap within 600 ms
        balance.performClick()
        val route = app.nextStartedActivity
        assertEquals(RechargeCenterActivity::class.java.name, route.component!!.className)
        // Robolectric only records the route intent and does not run it, so the activity is built
        // from that intent by hand.
        Robolectric.buildActivity(RechargeCenterActivity::class.java, route).create()
        val centre = nextAppPage()
        val methods = centre.findViewById<RecyclerView>(R.id.recyclerView)
        // Waits for the methods request to fill the list with its single entry before any row is
        // read.
        TestBackend.waitFor { methods.adapter!!.itemCount == 1 }
        centre.findViewById<EditText>(R.id.etAmount).setText("500")
        // Rows are laid out by hand so that row(0) exists. With 500 typed, the first method's
        // extra text must end in its 2% rate.
        methods.layoutRows()
        assertTrue(methods.row(0).text(R.id.tvExt).endsWith("2%"))
        methods.row(0).performClick()
        // The remittance form receives the typed amount and the method's data, which carries the
        // account number, through the fragment_args bundle.
        val form = app.nextStartedActivity.getBundleExtra("fragment_args")!!
        assertEquals("500", form.getString("INTENT_KEY_AMOUNT"))
        assertTrue(form.getString("INTENT_KEY_DATA")!!.contains("6222000011112222"))
    }
}
