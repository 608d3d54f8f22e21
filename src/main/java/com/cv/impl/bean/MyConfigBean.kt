/*
 * Holds the configuration values the server supplies and resolves the URLs the app uses at run
 * time. It draws on three sources: in-memory overrides, values cached through MMkvBaseUtils, and
 * AppConfig defaults or the constructor fields. The animal URL getters load their base URL from
 * the cache on demand, use AppConfig.DRAW_HOST when it is blank, and append lottery query
 * parameters; their setters update both the field and the cache. Domain setters accept only values
 * with an http or ws prefix, and each matching getter falls back when there is no accepted
 * override. Two getters prefer the current base config in AppBaseLiveData over the constructor
 * values.
 */
package com.cv.impl.bean

import com.blankj.utilcode.util.StringUtils
import com.cv.impl.R
import com.cv.impl.config.AppConfig
import com.cv.impl.config.GameSeriesType
import com.cv.impl.constant.AppBaseLiveData
import com.cv.impl.ext.delEndXieGang
import com.cv.impl.utils.MMkvBaseUtils

/**
 * Constructor values are the parsed defaults. Every field defaults to an empty string except
 * sportMode and useK6, which default to "0", and host, which defaults to an empty list.
 */
data class MyConfigBean(
    private val maintain: String = "",
    private val key: String = "",
    private val styleSx: String = "",
    private val sportMode: String = "0",
    private val useK6: String = "0",
    private val service: String = "", //维护中的客服地址
    private val liveOpen: String = "",  //备用 直播开奖域名
    private val h5: String = "",  //备用
    private val imgHost: String = "", //备用图片域名
    private val openSocket: String = "", //备用 开奖长连接域名
    private val host: List<String> = mutableListOf(),   //API地址
) {
    @Suppress("UNUSED")
    var ms: Long = 0L

    /**
     * Runtime overrides. An empty string means no override, and the matching getter then falls
     * back to another source.
     */
    private var newChatApi = ""
    private var newChatSocket = ""
    private var newCpOpenSocket = ""
    private var newImgHost = ""

    /**
     * Filled from MMkvBaseUtils when read while blank. A blank value after that load makes the
     * getters use a default.
     */
    private var animal1 = ""
    private var animal3 = ""
    private var animal1P5 = ""
    private var animal5 = ""
    private var animalOfficial = ""

    fun getStyleSx(): String {
        return styleSx
    }

    fun getSportMode(): String {
        return sportMode
    }

    fun getUseK6(): String {
        return useK6
    }

    fun getAnimalUrl1(): String {
        // A blank field triggers a cache read on every call until a non-blank value is stored, so
        // an empty cache is read again each time.
        if (animal1.isBlank()) {
            animal1 = MMkvBaseUtils.getAnimalUrl1() ?: ""
        }
        // Working on a local copy keeps the fallback and the query out of the stored field, so
        // repeated calls do not stack parameters.
        var animal1New = animal1

        if (animal1New.isBlank()) {
            animal1New = AppConfig.DRAW_HOST
        }

        // Picks the separator so the query appends correctly. For example, "h/x" becomes
        // "h/x?lotteryId=1304&code=…", while "h/x?t=1" becomes "h/x?t=1&lotteryId=1304&code=…".
        animal1New += if (animal1New.contains("?")) {
            "&"
        } else {
            "?"
        }
        animal1New += "lotteryId=1304&code=${AppConfig.APP_ZUHU_CODE}"
        return animal1New
    }

    /**
     * Same steps as getAnimalUrl1, with its own field, cache slot and lotteryId.
     */
    fun getAnimalUrl1P5(): String {
        if (animal1P5.isBlank()) {
            animal1P5 = MMkvBaseUtils.getAnimalUrl1P5() ?: ""
        }
        var animal1P5New = animal1P5

        if (animal1P5New.isBlank()) {
            animal1P5New = AppConfig.DRAW_HOST
        }

        animal1P5New += if (animal1P5New.contains("?")) {
            "&"
        } else {
            "?"
        }
        animal1P5New += "lotteryId=1325&code=${AppConfig.APP_ZUHU_CODE}"
        return animal1P5New
    }

    /**
     * Same steps as getAnimalUrl1, with its own field, cache slot and lotteryId.
     */
    fun getAnimalUrl3(): String {
        if (animal3.isBlank()) {
            animal3 = MMkvBaseUtils.getAnimalUrl3() ?: ""
        }
        var animal3New = animal3

        if (animal3New.isBlank()) {
            animal3New = AppConfig.DRAW_HOST
        }

        animal3New += if (animal3New.contains("?")) {
            "&"
        } else {
            "?"
        }
        animal3New += "lotteryId=1305&code=${AppConfig.APP_ZUHU_CODE}"
        return animal3New
    }

    /**
     * Same steps as getAnimalUrl1, with its own field, cache slot and lotteryId.
     */
    fun getAnimalUrl5(): String {
        if (animal5.isBlank()) {
            animal5 = MMkvBaseUtils.getAnimalUrl5() ?: ""
        }
        var animal5New = animal5

        if (animal5New.isBlank()) {
            animal5New = AppConfig.DRAW_HOST
        }

        animal5New += if (animal5New.contains("?")) {
            "&"
        } else {
            "?"
        }
        animal5New += "lotteryId=1326&code=${AppConfig.APP_ZUHU_CODE}"
        return animal5New
    }

    // 与 getAnimalUrl1 共用同一个域名，彩种由调用方指定
    fun getAnimalUrlNormal(loid: String): String {
        if (animal1.isBlank()) {
            animal1 = MMkvBaseUtils.getAnimalUrl1() ?: ""
        }
        var animalNormalNew = animal1

        if (animalNormalNew.isBlank()) {
            animalNormalNew = AppConfig.DRAW_HOST
        }

        animalNormalNew += if (animalNormalNew.contains("?")) {
            "&"
        } else {
            "?"
        }
        animalNormalNew += "lotteryId=${loid}&code=${AppConfig.APP_ZUHU_CODE}"
        return animalNormalNew
    }

    fun getAnimalUrlOfficial(): String {
        if (animalOfficial.isBlank()) {
            animalOfficial = MMkvBaseUtils.getAnimalUrlOfficial() ?: ""
        }
        // Unlike the other animal getters, this one appends no query and falls back to
        // AppConfig.PORTAL_URL.
        return animalOfficial.ifBlank { AppConfig.PORTAL_URL }
    }

    fun getBaoXiangUrl(loId: String): String {
        // Builds a tools page URL on h5主域名(). lotteryName is chosen by loId, with a generic name
        // for any other id, and theme takes styleSx.
        return "${h5主域名()}/#/tools?tag=${GameSeriesType._六合彩.id}&lotteryId=${loId}&lotteryName=${
            when (loId) {
                "39" -> "澳门六合彩"
                "40" -> "香港六合彩"
                "1255" -> "快乐6合彩"
                "41" -> "新澳门六合彩"
                else -> "六合彩"
            }
        }&theme=$styleSx&notop=1"
    }

    /**
     * Skips the cache write when the value is unchanged. An empty url is still stored, so later
     * reads fall back to DRAW_HOST.
     */
    fun setAnimalUrl1(url: String) {
        if (this.animal1 == url) {
            return
        }
        MMkvBaseUtils.setAnimalUrl1(url)
        this.animal1 = url
    }

    fun setAnimalUrl1P5(url: String) {
        if (this.animal1P5 == url) {
            return
        }
        MMkvBaseUtils.setAnimalUrl1P5(url)
        this.animal1P5 = url
    }

    fun setAnimalUrl3(url: String) {
        if (this.animal3 == url) {
            return
        }
        MMkvBaseUtils.setAnimalUrl3(url)
        this.animal3 = url
    }

    fun setAnimalUrl5(url: String) {
        if (this.animal5 == url) {
            return
        }
        MMkvBaseUtils.setAnimalUrl5(url)
        this.animal5 = url
    }

    fun setAnimalUrlOfficial(url: String) {
        if (this.animalOfficial == url) {
            return
        }
        MMkvBaseUtils.setAnimalUrlOfficial(url)
        this.animalOfficial = url
    }

    /**
     * Case-insensitive http check. Any other value is ignored without notice and the previous
     * override stays.
     */
    fun setDomainChatApi(host: String) {
        if (host.startsWith("http", true)) {
            newChatApi = host
            MMkvBaseUtils.chatApi2025 = host
        }
    }

    fun setDomainChatSocket(host: String) {
        if (host.startsWith("ws", true)) {
            newChatSocket = host
            MMkvBaseUtils.chatSocket2025 = host
        }
    }

    fun setDomainCpOpen(host: String) {
        // Case-sensitive ws check, unlike setDomainChatSocket. An accepted value is published with
        // postValue and is not written to MMkvBaseUtils.
        if (host.startsWith("ws")) {
            newCpOpenSocket = host
            AppBaseLiveData.openSocketLiveData.postValue(host)
        }
    }

    fun setDomainImgHost(host: String) {
        // Not persisted, so this override lasts only for this instance.
        if (host.startsWith("http")) {
            newImgHost = host
        }
    }


    fun 直播开奖域名(): String {
        // Uses a non-blank liveDrawingDomain from the current base config, passed through
        // delEndXieGang. Otherwise it returns the constructor's liveOpen unchanged.
        return AppBaseLiveData.baseConfigLiveData.value?.domainConfig?.liveDrawingDomain?.takeIf { it.isNotBlank() }?.let { delEndXieGang(it) }
            ?: liveOpen
    }

    fun h5主域名(): String {
        return AppBaseLiveData.baseConfigLiveData.value?.domainConfig?.favoriteDomain?.takeIf { it.isNotBlank() }?.let { delEndXieGang(it) } ?: h5
    }

    fun 图片域名(): String {
        // A non-blank override wins. Both paths go through delEndXieGang.
        return if (newImgHost.isBlank().not()) {
            delEndXieGang(newImgHost)
        } else {
            delEndXieGang(imgHost)
        }
    }

    fun 聊天室区分后缀(): String {
        return if (AppConfig.isDebug) "_Debug" else ""
    }

    fun 维护中的客服地址(): String {
        return service
    }

    fun 维护中的灾备地址(): String {
        return maintain
    }

    fun 开奖长连接域名(): String {
        // Because of the ws prefix check, a blank override falls back to the constructor's
        // openSocket.
        return if (newCpOpenSocket.startsWith("ws", true)) {
            newCpOpenSocket
        } else {
            openSocket
        }
    }

    fun 聊天API域名(): String {
        // Reloads from the cache while blank. Any value without an http prefix falls back to
        // AppConfig.CHAT_API_HOST.
        if (newChatApi.isBlank()) {
            newChatApi = MMkvBaseUtils.chatApi2025 ?: ""
        }
        return if (newChatApi.startsWith("http", true)) {
            newChatApi
        } else {
            AppConfig.CHAT_API_HOST
        }
    }

    fun 聊天长连接域名(): String {
        // Reloads from the cache while blank. Any value without a ws prefix falls back to
        // AppConfig.CHAT_SOCKET_HOST.
        if (newChatSocket.isBlank()) {
            newChatSocket = MMkvBaseUtils.chatSocket2025 ?: ""
        }
        return if (newChatSocket.startsWith("ws", true)) {
            newChatSocket
        } else {
            AppConfig.CHAT_SOCKET_HOST
        }
    }

    fun 加密Key(): String {
        return key
    }

    fun 默认API域名(): List<MyTriple<String, String, String>> {
        return host.mapIndexed { i, it ->
            val value = (i + 1).toString()
            MyTriple(
                value, it.replace("https://", "")
                    .replace("http://", "").trim(),
                String.format(StringUtils.getString(R.string.推荐线路), value)
            )
        }.toList()
    }
}
