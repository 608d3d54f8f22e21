package com.cv.impl.config

import android.util.Log
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.Utils
import com.cv.impl.R
import java.util.concurrent.TimeUnit
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import rdc.live.coremodel.datamodel.http.factory.CommonHeader

/**
 * App-wide switches and constants.
 */
object AppConfig {
    /**
     * Tag used by the one-argument logI and logE.
     */
    private const val TAG = "AppConfig"

    /** The winning streak from which an expert's streak badge is shown. */
    const val APP_MIN_WINSTREAK = 3

    /** Debug build: the app is debuggable. */
    @JvmStatic
    val isDebug: Boolean
        get() = AppUtils.isAppDebug()

    /** Turns logging on in a release build too. */
    @JvmStatic
    var isOpenLog = false

    /** The channel builds: 58 and 495 (tenant codes) offer the mark-six picture library and live draws. */
    @JvmStatic
    fun is58Channel() = APP_ZUHU_CODE == "58"

    /**
     * Like is58Channel, this compares against the tenant code string resource, which is read
     * afresh on every call.
     */
    @JvmStatic
    fun is495Channel() = APP_ZUHU_CODE == "495"

    /** The blue-style builds (not this one): mark six offers the tips and the picture library. */
    @JvmStatic
    fun isUseBlueStyle() = false

    /** The home page shows its top tabs (tui-dan among them) in this build. */
    @JvmStatic
    fun showHomeTopTab() = true

    /** Whether the happy-six lottery stands in for new Macau mark six (blue style only). */
    @JvmStatic
    fun useHappy6() = false

    /** Bet coupons (tickets) are offered on the bet slip. */
    @JvmStatic
    var IS_OPEN_TICKET = false

    /** Whether the app runs in an emulator; set once at startup (AppLastInit). */
    @JvmStatic
    var 是否是模拟器 = false

    /** When this build was installed on the device. */
    @JvmStatic
    val BUILD_TIME: Long
        get() = Utils.getApp().packageManager.getPackageInfo(Utils.getApp().packageName, 0).lastUpdateTime

    /** The tenant code, sent with draw and tool links. */
    @JvmStatic
    val APP_ZUHU_CODE: String
        get() = StringUtils.getString(R.string.zuhu)

    /** The platform's own coin's id (CoinTypeManager.defaultCoinType). */
    const val DEFAULT_COIN_ID = "1"

    /** The platform coin's name, shown beside balances when no coin is chosen. */
    @JvmStatic
    fun APP_COIN_PREFIX_NAME(): String = rdc.live.coremodel.manager.CoinTypeManager.getDefaultCoinType().name ?: ""

    /** The API's base URL, where the requests' paths go (RxHttpInit hands it to RxHttp.baseUrl). */
    @JvmStatic
    var API_HOST = ""

    /** The image host that image requests are sent to; blank keeps each image's own host. */
    @JvmStatic
    var IMG_HOST = ""

    /** The live-draw pages' host when the config names none. */
    @JvmStatic
    var DRAW_HOST = "https://draw.example"

    /** The official draw portal when the config names none. */
    @JvmStatic
    var PORTAL_URL = "https://portal.example/#"

    /** The customer-service address offered when the config gives none (under maintenance); the same for [isLive] pages. */
    @JvmStatic
    fun getWeiHuService(isLive: Boolean): String = "$PORTAL_URL/service"

    /** The draw socket's host, as the config last set it. */
    @JvmStatic
    fun getWsOpenCp(): String = com.cv.impl.constant.AppBaseLiveData.openSocketLiveData.value ?: ""

    /** The chat API and socket when the config names none: the debug or the release one unless set. */
    private var chatApiHost: String? = null
    /**
     * Both stay null until a setter runs. While null, the getters choose by isDebug each time they
     * are read.
     */
    private var chatSocketHost: String? = null

    /**
     * A set value stays for the rest of the process. Since the setter takes a non-null String,
     * there is no way back to the built-in fallback.
     */
    @JvmStatic
    var CHAT_API_HOST: String
        get() = chatApiHost ?: if (isDebug) "https://messaging-dev.example" else "https://messaging.example"
        set(value) {
            chatApiHost = value
        }

    /**
     * Follows the same fallback rule as CHAT_API_HOST, for the websocket address.
     */
    @JvmStatic
    var CHAT_SOCKET_HOST: String
        get() = chatSocketHost ?: if (isDebug) "wss://messaging-socket-dev.example:443" else "wss://messaging-socket.example"
        set(value) {
            chatSocketHost = value
        }

    /** The IP look-ups, tried in this order when the previous one gave no IP. */
    @JvmStatic
    var IP_WHO_URL = "https://ipwho.is"

    /**
     * This is plain http, so the client that calls it must allow cleartext: getOkBuilder with
     * ishttps false.
     */
    @JvmStatic
    var IP_API_URL = "http://ip-api.com/json?lang=zh-CN"

    /** What the last IP look-up found. */
    @JvmStatic
    var COUNTRY_IP = ""

    /**
     * Stays false while no look-up has succeeded.
     */
    @JvmStatic
    var COUNTRY_IS_CHINA = false

    /**
     * Empty until a look-up fills it.
     */
    @JvmStatic
    var COUNTRY_ADDRESS = ""

    /** A client builder with [timeSecond] timeouts; [ishttps] keeps it to TLS, else plain http is allowed too. */
    @JvmStatic
    fun getOkBuilder(timeSecond: Int, ishttps: Boolean): OkHttpClient.Builder = OkHttpClient.Builder()
        .connectTimeout(timeSecond.toLong(), TimeUnit.SECONDS)
        .readTimeout(timeSecond.toLong(), TimeUnit.SECONDS)
        .writeTimeout(timeSecond.toLong(), TimeUnit.SECONDS)
        .connectionSpecs(
            if (ishttps) listOf(ConnectionSpec.MODERN_TLS) else listOf(ConnectionSpec.MODERN_TLS, ConnectionSpec.CLEARTEXT)
        )

    /** Logs each request with its answer's code and time. */
    @JvmStatic
    fun addLogInInterceptor(builder: OkHttpClient.Builder): OkHttpClient.Builder = builder.addInterceptor { chain ->
        val request = chain.request()
        // The request is forwarded first so the code and timestamps exist before logging. An
        // exception from proceed skips the log and reaches the caller.
        val response = chain.proceed(request)
        // The time is received minus sent, e.g. sent at 1000 and received at 1250 logs 250ms. It
        // prints only when logI's gate is open.
        logI("http", "${request.method} ${request.url} -> ${response.code} " +
            "${response.receivedResponseAtMillis - response.sentRequestAtMillis}ms")
        // The response is returned unread, so its body is still there for the caller.
        response
    }

    /**
     * The place of the request encryption: requests go as they are while no encryption key is configured, which is
     * the case for every line this build knows.
     */
    @JvmStatic
    fun addEncDecInInterceptor(builder: OkHttpClient.Builder): OkHttpClient.Builder =
        builder.addInterceptor { chain -> chain.proceed(chain.request()) }

    /** Adds the login token (CommonHeader) to every request, last before the network. */
    @JvmStatic
    fun addLastInterceptor(builder: OkHttpClient.Builder): OkHttpClient.Builder = builder.addInterceptor { chain ->
        val token = CommonHeader.getInstance().authToken
        // The token is read per request, so a new login or logout applies to the next call without
        // rebuilding the client.
        val request = chain.request()
        // A null or empty token sends the request untouched. Otherwise header() replaces any token
        // header already set.
        chain.proceed(if (token.isNullOrEmpty()) request else request.newBuilder().header("token", token).build())
    }

    /** The app's main (theme) colour, #C62430. */
    const val APP_MAIN_COLOR = 0xFFC62430.toInt()

    /** The platform coin's sign, shown before amounts. */
    const val APP_COIN_PREFIX = "¥"

    /** The build's channel (brand): some pages differ by channel. This build is the xpj8160 one. */
    const val CHANNEL = "xpj8160"

    /**
     * Each of these compares the CHANNEL constant, so with "xpj8160" they all return false in this
     * build.
     */
    fun isAmxjpChannel() = CHANNEL == "amxjp"
    fun isAmxjp8160Channel() = CHANNEL == "amxjp8160"
    fun isAmylcChannel() = CHANNEL == "amylc"
    fun isCSZHChannel() = CHANNEL == "cszh"
    fun is9BYLChannel() = CHANNEL == "9byl"

    /** The zdr-style heart-water (xin-shui) page, not used by this build: the old page with its tab row is shown. */
    fun isUseZdrXinShui() = false

    /** The home page holds the sport page itself (not this build: sport is a bottom tab of its own). */
    fun useHomeSport() = false

    /** The top bar's app icon, shown selected. */
    fun getTopIconSel(): Int = R.drawable.icon_top_98com_sel

    /** Sizes the top bar's app icon: 32dp square. */
    fun changeTopIconSize(view: android.widget.ImageView) {
        // Converts 32dp to pixels, e.g. density 3.0 gives 96 px; toInt cuts any fraction.
        val size = (32 * view.resources.displayMetrics.density).toInt()
        // Reassigning layoutParams makes the view lay out again at the new size. The view must
        // already have layout params, or this fails.
        view.layoutParams = view.layoutParams.apply { width = size; height = size }
    }
    /** The dialling code offered when the member's region is not known. */
    const val DEFAULT_COUNTRY_CODE = "+86"

    /** The captcha kinds the server has turned on: 1 slider picture, 2 the captcha service, 3 picture code. */
    var OPEN_VERIFICATION: List<Int> = listOf(1)

    /** The kind the server last answered an SMS request with; -1 before any. */
    var VERIFICATION_TYPE = -1

    /** The kind to try first: the first that is turned on. */
    fun getVerificationType(): Int = OPEN_VERIFICATION.firstOrNull() ?: 1

    @JvmStatic
    fun logI(msg: String) = logI(TAG, msg)

    @JvmStatic
    fun logI(tag: String, msg: String) {
        // Both levels print only in a debuggable build or when isOpenLog is set; otherwise the
        // message is dropped.
        if (isDebug || isOpenLog) Log.i(tag, msg)
    }

    @JvmStatic
    fun logE(msg: String) = logE(TAG, msg)

    @JvmStatic
    fun logE(tag: String, msg: String) {
        if (isDebug || isOpenLog) Log.e(tag, msg)
    }
}
