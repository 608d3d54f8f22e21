// Stand-in for RxHttp 2.x (rxhttp.wrapper.CallFactory), which no registry here serves: what toAwait calls a request from.
package rxhttp.wrapper

import okhttp3.Call

interface CallFactory {
    fun newCall(): Call
}
