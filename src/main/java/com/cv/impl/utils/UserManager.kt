/*
 * Holds the current login in memory for the life of the process. setMyLoginBean replaces it and
 * decides visitor mode from the label; every other member reads the stored login. Being signed in
 * needs a non-blank token, so a login without a token counts as signed out.
 */
package com.cv.impl.utils

import com.cv.impl.bean.UserLoginBaseBean
import com.cv.impl.config.AppConfig

/**
 * The login of the member signed in now.
 */
object UserManager {
    private var loginBean: UserLoginBaseBean? = null
    /**
     * Written only by setMyLoginBean. isTravelMode also requires isLogin, so this flag alone never
     * reports visitor mode.
     */
    private var travelMode = false

    /** Keeps the login (null after logging out); the label says which step set it. */
    fun setMyLoginBean(label: String, bean: UserLoginBaseBean?) {
        AppConfig.logI("UserManager", label)
        loginBean = bean
        // The visitor login's labels (MemberUserViewModel.visitorLogin) start with 游客.
        travelMode = bean != null && label.startsWith("游客")
    }

    fun getMyLoginBean(): UserLoginBaseBean? = loginBean

    /**
     * Returns the same login as getMyLoginBean; its getter is renamed for Java so it does not
     * clash with that method.
     */
    @get:JvmName("myLoginBeanProperty")
    val myLoginBean: UserLoginBaseBean?
        get() = loginBean

    /** The member signed in now, null when nobody is. */
    val uid: String?
        get() = loginBean?.memberId

    /** Signed in: there is a login with a token. */
    fun isLogin(): Boolean = !loginBean?.token.isNullOrBlank()

    @get:JvmName("isLoginProperty")
    val isLogin: Boolean
        get() = isLogin()

    /** The number with all but its first 3 and last 4 digits hidden: "13812345678" gives "138****5678"; a number of
     * 7 digits or fewer is shown as it is. */
    fun hidePhoneNumber(phone: String): String =
        if (phone.length <= 7) phone else phone.take(3) + "*".repeat(phone.length - 7) + phone.takeLast(4)

    /** Signed in as a visitor (游客), not as a member. */
    fun isTravelMode(): Boolean = isLogin() && travelMode
}
