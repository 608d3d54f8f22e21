// Stand-in for RxHttp 2.x (rxhttp.wrapper.intercept.CacheInterceptor), which no registry here serves: serves the last good
// response of the same request (method, url, body) when the network fails, in REQUEST_NETWORK_FAILED_READ_CACHE mode.
package rxhttp.wrapper.intercept

import java.io.IOException
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import rxhttp.wrapper.cache.CacheMode

class CacheInterceptor(private val cacheMode: CacheMode, private val cacheValidTime: Long) : Interceptor {

    private class Entry(val code: Int, val message: String, val headers: Headers, val type: MediaType?, val body: ByteArray, val time: Long)

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (cacheMode == CacheMode.ONLY_NETWORK) return chain.proceed(request)
        val key = cacheKey(request)
        val response = try {
            chain.proceed(request)
        } catch (e: IOException) {
            val entry = synchronized(store) { store[key] }
            if (entry == null || System.currentTimeMillis() - entry.time > cacheValidTime) throw e
            val now = System.currentTimeMillis()
            return Response.Builder().request(request).protocol(Protocol.HTTP_1_1)
                .code(entry.code).message(entry.message).headers(entry.headers)
                .body(entry.body.toResponseBody(entry.type))
                .sentRequestAtMillis(now).receivedResponseAtMillis(now).build()
        }
        if (!response.isSuccessful) return response
        val type = response.body?.contentType()
        val bytes = response.body?.bytes() ?: ByteArray(0)
        synchronized(store) {
            store[key] = Entry(response.code, response.message, response.headers, type, bytes, System.currentTimeMillis())
        }
        return response.newBuilder().body(bytes.toResponseBody(type)).build()
    }

    private fun cacheKey(request: Request): String {
        val body = Buffer().also { request.body?.writeTo(it) }.readUtf8()
        return request.method + " " + request.url + " " + body
    }

    /**
     * Entries stay in process memory without a size limit, whereas RxHttp keeps its cache in a
     * disk folder of bounded size.
     */
    private companion object {
        /** Held for the life of the process. */
        val store = HashMap<String, Entry>()
    }
}
