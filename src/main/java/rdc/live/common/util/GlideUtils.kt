/*
 * Loads list-cell images through Coil's ImageView.load extension. A size of 0 or below leaves
 * sizing to Coil's own view-based default.
 */
package rdc.live.common.util

import android.widget.ImageView
import coil.load

/**
 * Image loading for list cells, handed on to Coil.
 */
object GlideUtils {

    /** Loads [url] into [imageView]; a [size] above 0 decodes it at size x size px. */
    @JvmStatic
    fun showImage(imageView: ImageView, url: String?, size: Int) {
        imageView.load(url) {
            if (size > 0) size(size, size)
        }
    }
}
