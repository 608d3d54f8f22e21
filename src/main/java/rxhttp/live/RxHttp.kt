/*
 * Collects method, path, params and headers, then newCall turns them into a new OkHttp Request
 * each time BaseRxHttp subscribes, so subscribing again sends the params as they are at that
 * moment. Params keep their insertion order and a repeated key replaces the earlier value; where
 * they go depends on the body type fixed by get, postForm or postJson.
 */
package rxhttp.live

import com.google.gson.Gson
import okhttp3.Call
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import rxhttp.RxHttpPlugins
import rxhttp.wrapper.cache.CacheMode
import rxhttp.wrapper.intercept.CacheInterceptor

/**
 * The request builder RxHttp's annotation processor generates: a GET with query params, a POST
 * form or a POST JSON body, sent on RxHttpPlugins' client (or the one set here) to [baseUrl] plus
 * the path, unless the path is already absolute.
 */
class RxHttp private constructor(private val method: String, private val path: String, private val body: BodyType) :
    BaseRxHttp() {

    private enum class BodyType { NONE, FORM, JSON }

    private val params = LinkedHashMap<String, Any?>()
    private val headers = Headers.Builder()
    private var okClient: OkHttpClient? = null
    private var cacheMode = CacheMode.ONLY_NETWORK
    /**
     * Defaults to Long.MAX_VALUE and is read only when cacheMode is not ONLY_NETWORK.
     */
    private var cacheValidTime = Long.MAX_VALUE

    fun add(key: String, value: Any?): RxHttp = apply { params[key] = value }

    fun addAll(map: Map<String, Any?>): RxHttp = apply { params.putAll(map) }

    fun addHeader(key: String, value: String): RxHttp = apply { headers.add(key, value) }

    /**
     * Unlike addHeader, replaces every earlier value of the same name.
     */
    fun setHeader(key: String, value: String): RxHttp = apply { headers.set(key, value) }

    fun setOkClient(client: OkHttpClient): RxHttp = apply { okClient = client }

    fun setCacheMode(mode: CacheMode): RxHttp = apply { cacheMode = mode }

    /** How long (ms) a cached response may still be served. */
    fun setCacheValidTime(time: Long): RxHttp = apply { cacheValidTime = time }

    override fun newCall(): Call {
        var client = okClient ?: RxHttpPlugins.getOkHttpClient()
        // A cache mode needs its own client: newBuilder copies the base one and adds the
        // CacheInterceptor, leaving the shared client untouched.
        if (cacheMode != CacheMode.ONLY_NETWORK) {
            client = client.newBuilder().addInterceptor(CacheInterceptor(cacheMode, cacheValidTime)).build()
        }
        return client.newCall(buildRequest())
    }

    private fun buildRequest(): Request {
        // One slash is kept between the two parts: a baseUrl ending in "/" and a path starting
        // with "/" join with a single "/". With baseUrl still "", a relative path has no scheme
        // and OkHttp throws IllegalArgumentException.
        val url = if (path.startsWith("http://") || path.startsWith("https://")) path
        else baseUrl.trimEnd('/') + "/" + path.trimStart('/')
        val builder = Request.Builder().headers(headers.build())
        when (body) {
            BodyType.NONE -> {
                val httpUrl = url.toHttpUrl().newBuilder()
                // Null values are sent as empty strings, here and in the form.
                params.forEach { (k, v) -> httpUrl.addQueryParameter(k, v?.toString() ?: "") }
                builder.url(httpUrl.build()).method(method, null)
            }
            BodyType.FORM -> {
                val form = FormBody.Builder()
                params.forEach { (k, v) -> form.add(k, v?.toString() ?: "") }
                builder.url(url).method(method, form.build())
            }
            // The params map itself becomes the JSON object.
            BodyType.JSON -> builder.url(url)
                .method(method, gson.toJson(params).toRequestBody("application/json; charset=utf-8".toMediaType()))
        }
        return builder.build()
    }

    companion object {
        private val gson = Gson()

        /** Where relative paths are sent; the app's config sets it. */
        @JvmStatic
        var baseUrl: String = ""

        @JvmStatic
        fun get(url: String): RxHttp = RxHttp("GET", url, BodyType.NONE)

        @JvmStatic
        fun postForm(url: String): RxHttp = RxHttp("POST", url, BodyType.FORM)

        @JvmStatic
        fun postJson(url: String): RxHttp = RxHttp("POST", url, BodyType.JSON)
    }
}
