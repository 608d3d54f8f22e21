/*
 * Blurs images loaded by Coil, passing through any bitmap whose radius is out of range.
 */
package com.cv.impl.utils.coil

import android.annotation.SuppressLint
import android.graphics.Bitmap
import androidx.annotation.FloatRange
import coil.bitmap.BitmapPool
import coil.size.Size
import coil.transform.Transformation
import com.blankj.utilcode.util.ImageUtils

/**
 * Coil 模糊效果转换
 */
class BlurTransformation(
    @FloatRange(0.0, 25.0) private val radius: Float = 0f
) : Transformation {

    /**
     * Radius goes into the key so each radius caches separately.
     */
    override fun key(): String {
        return String.format("%s-%s", BlurTransformation::class.java.name, radius)
    }

    @SuppressLint("Range")
    override suspend fun transform(pool: BitmapPool, input: Bitmap, size: Size): Bitmap {
        // Only a radius in (0, 25] blurs; the default 0 returns input unchanged.
        return if (radius > 0f && radius <= 25f) ImageUtils.renderScriptBlur(input, radius) else input
    }
}
