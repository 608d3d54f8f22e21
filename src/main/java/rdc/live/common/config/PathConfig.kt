/*
 * Resolves the cache root once through initCacheDir; CACHE_DIR stays null until that has run.
 */
package rdc.live.common.config

import com.blankj.utilcode.util.Utils
import java.io.File

/**
 * The app's cache folders.
 */
object PathConfig {
    /** The root cache folder: the external cache where there is one, else the internal one. */
    @JvmStatic
    var CACHE_DIR: File? = null
        private set

    /** Makes the cache folder if it is missing and remembers it. */
    @JvmStatic
    fun initCacheDir() {
        val app = Utils.getApp()
        // externalCacheDir is null when external storage is unavailable, so the internal cache is
        // used instead.
        val dir = app.externalCacheDir ?: app.cacheDir
        if (!dir.exists()) dir.mkdirs()
        CACHE_DIR = dir
    }
}
