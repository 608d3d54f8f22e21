// Stand-in for MMKV (com.tencent.mmkv), whose native library does not load on a JVM: a key-value store kept in one
// properties file per store id under the app's files/mmkv folder, written through on every change.
package com.tencent.mmkv

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.Base64
import java.io.File
import java.util.Properties

class MMKV private constructor(private val file: File) {

    private val values = Properties().apply { if (file.exists()) file.inputStream().use { load(it) } }

    private fun put(key: String, value: String?): Boolean = synchronized(this) {
        if (value == null) values.remove(key) else values.setProperty(key, value)
        file.parentFile?.mkdirs()
        // Every change rewrites the whole properties file, whereas MMKV itself appends to a
        // memory-mapped file.
        file.outputStream().use { values.store(it, null) }
        true
    }

    private fun get(key: String): String? = synchronized(this) { values.getProperty(key) }

    fun encode(key: String, value: String?) = put(key, value)
    fun encode(key: String, value: Boolean) = put(key, value.toString())
    fun encode(key: String, value: Int) = put(key, value.toString())
    fun encode(key: String, value: Long) = put(key, value.toString())
    fun encode(key: String, value: Float) = put(key, value.toString())
    fun encode(key: String, value: Double) = put(key, value.toString())
    fun encode(key: String, value: Set<String>?) = put(key, value?.joinToString("\u0000"))

    fun encode(key: String, value: Parcelable?): Boolean {
        if (value == null) return put(key, null)
        val parcel = Parcel.obtain()
        try {
            value.writeToParcel(parcel, 0)
            return put(key, Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP))
        } finally {
            parcel.recycle()
        }
    }

    @JvmOverloads
    fun decodeString(key: String, defaultValue: String? = null): String? = get(key) ?: defaultValue

    @JvmOverloads
    fun decodeBool(key: String, defaultValue: Boolean = false) = get(key)?.toBoolean() ?: defaultValue

    @JvmOverloads
    fun decodeInt(key: String, defaultValue: Int = 0) = get(key)?.toIntOrNull() ?: defaultValue

    @JvmOverloads
    fun decodeLong(key: String, defaultValue: Long = 0L) = get(key)?.toLongOrNull() ?: defaultValue

    @JvmOverloads
    fun decodeFloat(key: String, defaultValue: Float = 0f) = get(key)?.toFloatOrNull() ?: defaultValue

    @JvmOverloads
    fun decodeDouble(key: String, defaultValue: Double = 0.0) = get(key)?.toDoubleOrNull() ?: defaultValue

    @JvmOverloads
    fun decodeStringSet(key: String, defaultValue: Set<String>? = null): Set<String>? =
        get(key)?.let { if (it.isEmpty()) emptySet() else it.split("\u0000").toSet() } ?: defaultValue

    fun <T : Parcelable> decodeParcelable(key: String, tClass: Class<T>): T? {
        val bytes = get(key)?.let { Base64.decode(it, Base64.NO_WRAP) } ?: return null
        val parcel = Parcel.obtain()
        try {
            parcel.unmarshall(bytes, 0, bytes.size)
            parcel.setDataPosition(0)
            @Suppress("UNCHECKED_CAST")
            val creator = tClass.getField("CREATOR").get(null) as Parcelable.Creator<T>
            return creator.createFromParcel(parcel)
        } finally {
            parcel.recycle()
        }
    }

    fun containsKey(key: String) = get(key) != null

    fun removeValueForKey(key: String) {
        put(key, null)
    }

    fun remove(key: String) = apply { put(key, null) }

    fun clearAll() = synchronized(this) {
        values.clear()
        file.delete()
        Unit
    }

    companion object {
        private var rootDir: File? = null
        private val stores = HashMap<String, MMKV>()

        @JvmStatic
        fun initialize(context: Context): String {
            val dir = File(context.filesDir, "mmkv")
            rootDir = dir
            return dir.absolutePath
        }

        @JvmStatic
        fun defaultMMKV(): MMKV = mmkvWithID("mmkv.default")

        @JvmStatic
        fun mmkvWithID(mmapID: String): MMKV = synchronized(stores) {
            val dir = checkNotNull(rootDir) { "You should Call MMKV.initialize() first." }
            stores.getOrPut(mmapID) { MMKV(File(dir, mmapID)) }
        }
    }
}
