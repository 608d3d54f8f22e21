/*
 * Shared helpers that log in, build the home activity and open the pages reached from it, so that
 * member tests drive real navigation under Robolectric. A tap becomes an Intent by draining the
 * shadow's queue of started activities; tapMineRow and lastStarted keep the last Intent queued.
 * page() then builds and sets up a FragmentParentActivity from that Intent. Login writes the token
 * into CommonHeader and the login data into UserManager.
 */
package com.alnonia.module_member.user

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.alnonia.module_member.R
import com.alnonia.module_member.TestBackend
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.config.UserManagerApp
import com.alnonia.module_member.main3.MainActivity3
import com.alnonia.module_member.main3.MainMineFragment
import com.cv.impl.utils.UserManager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import rdc.live.common.util.UIUtils
import rdc.live.coremodel.datamodel.http.factory.CommonHeader
import rdc.live.coremodel.datamodel.http.repository.member.MemberDataRepository

/** Logs in as test01 on the backend stand-in. */
fun logInTest01() {
    // blockingFirst waits for the login reply, so the token is already set when the helper
    // returns.
    val login = MemberDataRepository.login(mapOf("account" to "test01", "password" to "abc123")).blockingFirst()
    CommonHeader.getInstance().authToken = login.data.token
    UserManager.setMyLoginBean("test", login.data)
}

/** Taps the mine page's row [title] (of a new home unless [home] is given) and starts the page it opens. */
fun openFromMine(title: String, home: MainActivity3 = newHome()): FragmentParentActivity = page(tapMineRow(title, home))

/**
 * setup() has run create, start and resume before the home is returned.
 */
private fun newHome() = Robolectric.buildActivity(MainActivity3::class.java).setup().get()

/** A new home, logged in, once the member data its start loads has arrived (a test's own values set after it stay). */
fun homeWithMemberData(): MainActivity3 {
    // Cleared first, so the wait below ends only once the home's own start has stored new member
    // data.
    UserManagerApp.myInfoData = null
    return newHome().also { TestBackend.waitFor { UserManagerApp.myInfoData != null } }
}

/** Taps the mine page's row [title]: the Intent it starts. */
fun tapMineRow(title: String, home: MainActivity3 = newHome()): Intent {
    home.changeTab(MainMineFragment::class.java)
    val mine = home.supportFragmentManager.findFragmentByTag(MainMineFragment::class.java.name)!!
    // Expects the mine fragment's root to be a ScrollView whose first child is a LinearLayout of
    // TextView rows. single() throws if no row, or more than one row, has the title.
    val rows = (mine.view as ScrollView).getChildAt(0) as LinearLayout
    (0 until rows.childCount).map { rows.getChildAt(it) as TextView }.single { it.text == title }.performClick()
    // The tap's start is the last one: the home page may have started others before it.
    return generateSequence { shadowOf(home).nextStartedActivity }.last()
}

/** Starts the FragmentParentActivity that [from] started last. */
fun nextPage(from: Activity): FragmentParentActivity = page(shadowOf(from).nextStartedActivity)

/** Starts the FragmentParentActivity that the application started last. */
fun nextAppPage(): FragmentParentActivity = page(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)

/** The activity that the application started last. */
fun lastStarted(): Intent = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.last()

/** Opens the login page and taps login with test01 and [password]: the login page. */
fun loginPage(password: String): FragmentParentActivity {
    UIUtils.openLoginActivity()
    return page(lastStarted()).apply {
        findViewById<EditText>(R.id.etAccount).setText("test01")
        findViewById<EditText>(R.id.etPassword).setText(password)
        // Pauses just over 600 ms before the tap, the same gap the withdrawal test leaves between
        // two clicks.
        Thread.sleep(610)
        findViewById<View>(R.id.btnLogin).performClick()
    }
}

/**
 * Builds the activity for [intent] and runs setup() on it. Every page helper in this file ends in
 * this call.
 */
fun page(intent: Intent): FragmentParentActivity =
    Robolectric.buildActivity(FragmentParentActivity::class.java, intent).setup().get()
