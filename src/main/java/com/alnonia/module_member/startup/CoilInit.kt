/*
 * Builds the global Coil image loader on a background thread once RxHttpInit has finished. It
 * takes the RxHttp OkHttp client builder, adds cache and image-host interceptors plus Coil's disk
 * cache, and registers fetchers and decoders for video frames, SVG and GIF. The result is
 * installed with Coil.setImageLoader, and the main thread does not wait for this step.
 */
package com.alnonia.module_member.startup

import android.content.Context
import android.net.Uri
import android.os.Build
import coil.Coil
import coil.ImageLoader
import coil.ComponentRegistry
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.decode.SvgDecoder
import coil.decode.VideoFrameDecoder
import coil.fetch.VideoFrameFileFetcher
import coil.fetch.VideoFrameUriFetcher
import coil.util.CoilUtils
import com.cv.impl.ext.logI
import com.cv.impl.interceptor.ImageHostInterceptor
import com.alnonia.module_member.rxhttp.config.RxHttpConfig
import com.alnonia.module_member.rxhttp.interceptor.NetCacheInterceptor
import com.alnonia.module_member.rxhttp.interceptor.OfflineCacheInterceptor
import com.rousetime.android_startup.AndroidStartup
import java.io.File

class CoilInit : AndroidStartup<Int>() {
    override fun callCreateOnMainThread() = false

    override fun create(context: Context): Int {
        // Images fade in over 300 ms when they replace the placeholder.
        val imageLoaderBuilder = ImageLoader.Builder(context)
            .crossfade(300)
            .okHttpClient {
                // The network interceptor only sees responses fetched from the network, while the
                // two application interceptors run for every request, cache hits included.
                RxHttpConfig.okHttpClient.addNetworkInterceptor(
                    NetCacheInterceptor()
                ).addInterceptor(
                    OfflineCacheInterceptor()
                ).addInterceptor(
                    ImageHostInterceptor("Coil")
                )
                    .cache(CoilUtils.createDefaultCache(context))
                    .build()
            }

        val componentBuilder = ComponentRegistry.Builder().apply {
            // These fetchers let File and Uri video sources reach VideoFrameDecoder, which
            // extracts a single frame.
            add(VideoFrameFileFetcher(context), File::class.java)
            add(VideoFrameUriFetcher(context), Uri::class.java)

            // API 28 is Android P, where the platform ImageDecoder is available.
            val apiLevel28 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P

            // video
            add(VideoFrameDecoder(context))

            // svg
            add(SvgDecoder(context))

            // gif
            //   apiLevel28使用ImageDecoderDecoder，不考虑兼容性的话可以适用
            when {
                apiLevel28 -> {
                    // For example, on SDK 29 animated images go through ImageDecoderDecoder, while
                    // on SDK 27 they fall back to GifDecoder.
                    add(ImageDecoderDecoder(context))
                }

                else -> add(GifDecoder())
            }
        }.build()

        val imageLoader = imageLoaderBuilder.componentRegistry(componentBuilder).build()

        // 同时向全局注册
        Coil.setImageLoader(imageLoader)

        "初始化完成".logI()
        return 0
    }

    override fun waitOnMainThread() = false

    /**
     * Declared after RxHttpInit so that RxHttpConfig.okHttpClient is ready when the client is
     * built.
     */
    override fun dependenciesByName() = listOf(
        RxHttpInit::class.java.name
    )
}
