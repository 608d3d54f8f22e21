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
    }

    fun getMyLoginBean(): UserLoginBaseBean? = loginBean

    @get:JvmName("myLoginBeanProperty")
    val myLoginBean: UserLoginBaseBean?
        get() = loginBean

    /** Signed in: there is a login with a token. */
    fun isLogin(): Boolean = !loginBean?.token.isNullOrBlank()

    @get:JvmName("isLoginProperty")
    val isLogin: Boolean
        get() = isLogin()

    /** The number with all but its first 3 and last 4 digits hidden: "13812345678" gives "138****5678"; a number of
     * 7 digits or fewer is shown as it is. */
    fun hidePhoneNumber(phone: String): String =
        if (phone.length <= 7) phone else phone.take(3) + "*".repeat(phone.length - 7) + phone.takeLast(4)
}
