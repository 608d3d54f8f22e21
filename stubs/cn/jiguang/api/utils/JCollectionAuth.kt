// Stand-in for JPush's collection consent switch (cn.jiguang.api.utils), not served here.
package cn.jiguang.api.utils

import android.content.Context

object JCollectionAuth {
    @JvmStatic
    var auth = false
        private set

    @JvmStatic
    fun setAuth(context: Context, auth: Boolean) {
        this.auth = auth
    }
}
