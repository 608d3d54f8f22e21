/*
 * Holds each service entry as nullable strings. Gson maps older JSON names onto three of the
 * flags. The onLine* methods return the two online entries' raw strings under neutral names, so
 * callers still compare them with "1".
 */
package rdc.live.coremodel.datamodel.http.entities.member

import com.google.gson.annotations.SerializedName

/**
 * The customer-service addresses; each "Show" flag is "1" when its entry is offered. The server names the
 * 曾道人, online 1 and online 2 flags liuheShow, threeShow and whatappShow.
 */
class AddressBean {
    var serviceShow: String? = null
    var appServiceName: String? = null
    var appServiceAvatar: String? = null
    var telegramShow: String? = null
    var telegram: String? = null
    var service3Show: String? = null
    var service3Name: String? = null
    var service3: String? = null

    /**
     * Gson fills this field from either key and writes it out as the first name. If both keys
     * appear, the one read last wins.
     */
    @SerializedName(value = "liuheShow", alternate = ["zdrServiceShow"])
    var zdrServiceShow: String? = null
    var zdrService: String? = null

    /**
     * Same rule: either key fills service11Show.
     */
    @SerializedName(value = "threeShow", alternate = ["service11Show"])
    var service11Show: String? = null
    var service11: String? = null

    /**
     * Same rule: either key fills service22Show.
     */
    @SerializedName(value = "whatappShow", alternate = ["service22Show"])
    var service22Show: String? = null
    var service22: String? = null

    /**
     * These only forward the service11 and service22 fields, unchanged.
     */
    fun onLineServiceShow1(): String? = service11Show
    fun onLineService1(): String? = service11
    fun onLineServiceShow2(): String? = service22Show
    fun onLineService2(): String? = service22
}
