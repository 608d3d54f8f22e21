package com.cv.impl.utils

import com.cv.impl.bean.UserLoginBaseBean
import com.cv.impl.config.AppConfig

/**
 * The login of the member signed in now.
 */
object UserManager {
    private var loginBean: UserLoginBaseBean? = null

    /** Keeps the login (null after logging out); the label says which step set it. */
    fun setMyLoginBean(label: String, bean: UserLoginBaseBean?) {
        AppConfig.logI("UserManager", label)
        loginBean = bean
        // The visitor login's steps are the ones labelled 游客.
        travelMode = bean != null && label.startsWith("游客")
    }

    private var travelMode = false

    /** Signed in as a visitor (travel mode): pages that need a member account ask for a real login. */
    fun isTravelMode(): Boolean = isLogin() && travelMode

    fun getMyLoginBean(): UserLoginBaseBean? = loginBean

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
}
