/*
 * Reads and writes string settings in the default MMKV store, one fixed key per setting, so a
 * value written here survives restarts and is read back under the same key. Getters return null
 * for a key that was never written. The red-envelope configuration is stored as Gson JSON text and
 * turned back into a RedEnvelopeConfigBean on each read.
 */
package com.cv.impl.utils

import com.cv.impl.bean.RedEnvelopeConfigBean
import com.google.gson.Gson
import com.tencent.mmkv.MMKV

/**
 * Settings kept across starts: the draw-animation addresses and the chat hosts.
 */
object MMkvBaseUtils {
    private const val KEY_ANIMAL_URL_1 = "animalUrl1"
    private const val KEY_ANIMAL_URL_1P5 = "animalUrl1P5"
    private const val KEY_ANIMAL_URL_3 = "animalUrl3"
    private const val KEY_ANIMAL_URL_5 = "animalUrl5"
    private const val KEY_ANIMAL_URL_OFFICIAL = "animalUrlOfficial"
    private const val KEY_CHAT_API = "chatApi2025"
    private const val KEY_CHAT_SOCKET = "chatSocket2025"
    private const val KEY_RED_ENVELOPE_CONFIG = "redEnvelopeConfig"

    /**
     * Looked up on every access rather than cached, so each call goes through MMKV.defaultMMKV().
     * MMKV.initialize must have run before any of these calls.
     */
    private val kv get() = MMKV.defaultMMKV()

    fun getAnimalUrl1(): String? = kv.decodeString(KEY_ANIMAL_URL_1)
    fun setAnimalUrl1(url: String) = kv.encode(KEY_ANIMAL_URL_1, url)
    fun getAnimalUrl1P5(): String? = kv.decodeString(KEY_ANIMAL_URL_1P5)
    fun setAnimalUrl1P5(url: String) = kv.encode(KEY_ANIMAL_URL_1P5, url)
    fun getAnimalUrl3(): String? = kv.decodeString(KEY_ANIMAL_URL_3)
    fun setAnimalUrl3(url: String) = kv.encode(KEY_ANIMAL_URL_3, url)
    fun getAnimalUrl5(): String? = kv.decodeString(KEY_ANIMAL_URL_5)
    fun setAnimalUrl5(url: String) = kv.encode(KEY_ANIMAL_URL_5, url)
    fun getAnimalUrlOfficial(): String? = kv.decodeString(KEY_ANIMAL_URL_OFFICIAL)
    fun setAnimalUrlOfficial(url: String) = kv.encode(KEY_ANIMAL_URL_OFFICIAL, url)

    var chatApi2025: String?
        get() = kv.decodeString(KEY_CHAT_API)
        set(value) {
            kv.encode(KEY_CHAT_API, value)
        }

    var chatSocket2025: String?
        get() = kv.decodeString(KEY_CHAT_SOCKET)
        set(value) {
            kv.encode(KEY_CHAT_SOCKET, value)
        }

    /** The last red-envelope configuration, kept as JSON. */
    fun getRedEnvelopeConfig(): RedEnvelopeConfigBean? =
        kv.decodeString(KEY_RED_ENVELOPE_CONFIG)?.let { Gson().fromJson(it, RedEnvelopeConfigBean::class.java) }

    /**
     * Every write replaces the whole stored JSON. The getter builds a new Gson on each call and
     * returns null when nothing has been saved.
     */
    fun setRedEnvelopeConfig(bean: RedEnvelopeConfigBean) = kv.encode(KEY_RED_ENVELOPE_CONFIG, Gson().toJson(bean))
}
