/*
 * Shared helpers: signIn logs test01 in through the member repository, or clears both the header
 * token and the stored login. loadMore runs the refresh layout's load-more listener without a drag
 * gesture.
 */
package com.alnonia.module_member.heartwater

import com.cv.impl.utils.UserManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import rdc.live.coremodel.datamodel.http.factory.CommonHeader
import rdc.live.coremodel.datamodel.http.repository.member.MemberDataRepository

/** Signs test01 in (or out) as the login page leaves it: the request header and UserManager. */
fun signIn(yes: Boolean = true) {
    // Signing out clears the token first, then stores a null login bean.
    if (!yes) {
        CommonHeader.getInstance().authToken = null
        return UserManager.setMyLoginBean("test", null)
    }
    // blockingFirst waits on the repository call, so the token is set before the caller goes on.
    val login = MemberDataRepository.login(mapOf("account" to "test01", "password" to "abc123")).blockingFirst().data
    CommonHeader.getInstance().authToken = login.token
    UserManager.setMyLoginBean("test", login)
}

/** Runs the layout's load-more listener, as a pull up to its end does. */
fun SmartRefreshLayout.loadMore() {
    // Reads the private listener field by reflection. The cast fails if no load-more listener was
    // set.
    val field = SmartRefreshLayout::class.java.getDeclaredField("mLoadMoreListener").apply { isAccessible = true }
    (field.get(this) as OnLoadMoreListener).onLoadMore(this)
}
