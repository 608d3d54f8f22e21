package com.alnonia.module_member.heartwater

import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.main3.MainActivity3
import com.alnonia.module_member.main3.MainMineFragment
import com.cv.impl.utils.UserManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import rdc.live.coremodel.datamodel.http.factory.CommonHeader
import rdc.live.coremodel.datamodel.http.repository.member.MemberDataRepository

/** Signs test01 in (or out) as the login page leaves it: the request header and UserManager. */
fun signIn(yes: Boolean = true) {
    if (!yes) {
        CommonHeader.getInstance().authToken = null
        return UserManager.setMyLoginBean("test", null)
    }
    val login = MemberDataRepository.login(mapOf("account" to "test01", "password" to "abc123")).blockingFirst().data
    CommonHeader.getInstance().authToken = login.token
    UserManager.setMyLoginBean("test", login)
}

/** The activity started by the MainActivity3 mine page's row [title]. */
fun openFromMine(title: String): FragmentParentActivity {
    val home = Robolectric.buildActivity(MainActivity3::class.java).setup().get()
    home.changeTab(MainMineFragment::class.java)
    val mine = home.supportFragmentManager.findFragmentByTag(MainMineFragment::class.java.name)!!
    val rows = (mine.view as ScrollView).getChildAt(0) as LinearLayout
    while (shadowOf(home).nextStartedActivity != null) Unit // what the home page started before the tap
    (0 until rows.childCount).map { rows.getChildAt(it) as TextView }.single { it.text == title }.performClick()
    return Robolectric.buildActivity(FragmentParentActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
}

/** Runs the layout's load-more listener, as a pull up to its end does. */
fun SmartRefreshLayout.loadMore() {
    val field = SmartRefreshLayout::class.java.getDeclaredField("mLoadMoreListener").apply { isAccessible = true }
    (field.get(this) as OnLoadMoreListener).onLoadMore(this)
}
