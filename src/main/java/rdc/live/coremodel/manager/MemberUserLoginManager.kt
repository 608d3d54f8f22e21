/*
 * A single instance held in the companion and reached through getInstance; isVisitor asks
 * UserManager on every call and caches nothing.
 */
package rdc.live.coremodel.manager

import com.cv.impl.utils.UserManager

/** The member's login state, for the Java-style callers. */
class MemberUserLoginManager private constructor() {
    /** Signed in as a visitor (travel mode). */
    fun isVisitor(): Boolean = UserManager.isTravelMode()

    companion object {
        private val instance = MemberUserLoginManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
