// Stand-in for RxHttp 2.x (rxhttp.RxHttpPlugins), which no registry here serves: holds the OkHttpClient that requests use.
package rxhttp

import okhttp3.OkHttpClient

object RxHttpPlugins {
    private var okClient: OkHttpClient? = null

    /** Sets the client every request uses unless the request sets its own. */
    @JvmStatic
    fun init(okHttpClient: OkHttpClient): RxHttpPlugins {
        okClient = okHttpClient
        return this
    }

    /** The client given to [init], or a plain client when init was never called. */
    @JvmStatic
    fun getOkHttpClient(): OkHttpClient = okClient ?: OkHttpClient().also { okClient = it }
}
