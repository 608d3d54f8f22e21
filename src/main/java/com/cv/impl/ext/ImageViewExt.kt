/*
 * ImageView extensions that load URLs or drawable resources with Coil. Most go through the private
 * loadCoil, which turns a width/height ratio and an optional width into a fixed decode size. It
 * also applies the scale mode, grayscale or circle transforms, the hardware-bitmap switch and
 * error or placeholder drawables. loadMy and loadCoilRes call Coil with its defaults instead. A
 * new load on a view replaces that view's earlier request, and clearLoad cancels it outright.
 */
package com.cv.impl.ext

import android.widget.ImageView
import androidx.annotation.DrawableRes
import coil.clear
import coil.load
import coil.loadAny
import coil.size.Scale
import coil.transform.CircleCropTransformation
import coil.transform.GrayscaleTransformation
import coil.transform.Transformation

/**
 * Loads [data] with Coil. [ratio] is width / height: with a known width (the given [width] or the view's
 * measured one) the image is decoded at width x width / ratio.
 */
private fun ImageView.loadCoil(
    data: Any?,
    ratio: Float,
    width: Int = 0,
    isCenterCrop: Boolean = false,
    isGrayscale: Boolean = false,
    isCircle: Boolean = false,
    allowHardware: Boolean = true,
    @DrawableRes errorRes: Int = 0,
    @DrawableRes loadingRes: Int = 0,
) {
    // Captured because inside the builder lambda, this is the request builder and width is the
    // parameter, not the view's width.
    val view = this
    loadAny(data) {
        // A positive width argument wins; otherwise the view's current width is used, which is 0
        // before layout.
        val w = if (width > 0) width else view.width
        // For example, w 300 at ratio 1.5 gives 300 x 200. The floor of 1 keeps an extreme ratio
        // from giving height 0. With no width, or a ratio of 0 or less, no size is set and Coil
        // picks one.
        if (w > 0 && ratio > 0f) size(w, (w / ratio).toInt().coerceAtLeast(1))
        // FILL crops to cover the size; FIT keeps the whole image inside it.
        scale(if (isCenterCrop) Scale.FILL else Scale.FIT)
        // Grayscale is applied before the circle crop. With neither flag an empty list is set,
        // leaving the image untransformed.
        val list = mutableListOf<Transformation>()
        if (isGrayscale) list.add(GrayscaleTransformation())
        if (isCircle) list.add(CircleCropTransformation())
        transformations(list)
        // false forces a software bitmap, which pixel reads and software canvases need.
        allowHardware(allowHardware)
        // A resource of 0 means no error or placeholder drawable is set.
        if (errorRes != 0) error(errorRes)
        if (loadingRes != 0) placeholder(loadingRes)
    }
}

/** A round head image. */
fun ImageView.loadHead(url: String?) {
    // Ratio 1 with crop and circle: a square centre cut, then made round.
    loadCoil(url, 1f, isCenterCrop = true, isCircle = true)
}

/** The image as it is. */
fun ImageView.loadMy(url: String?) {
    // A plain Coil load, with no ratio sizing, transforms or drawables.
    load(url)
}

/** An image of width / height [ratio]. */
fun ImageView.loadImgHorizontal(url: String?, ratio: Float, isCenterCrop: Boolean = false) {
    loadCoil(url, ratio, isCenterCrop = isCenterCrop)
}

/** A square image. */
fun ImageView.loadImgSquare(url: String?) {
    // Square decode size, scaled with FIT.
    loadCoil(url, 1f)
}

/** An image of width / height [ratio], in grey when [isGrayscale] (e.g. a game under maintenance). */
fun ImageView.loadImgHorizontalGrayscale(url: String?, ratio: Float, isCenterCrop: Boolean = false, isGrayscale: Boolean = false) {
    loadCoil(url, ratio, isCenterCrop = isCenterCrop, isGrayscale = isGrayscale)
}

/** Same as the other loadImgHorizontalGrayscale, for callers naming the flag mGrayscale. */
fun ImageView.loadImgHorizontalGrayscale(url: String?, ratio: Float, mGrayscale: Boolean) {
    // Delegates with the default, non-cropping scale.
    loadImgHorizontalGrayscale(url, ratio, isGrayscale = mGrayscale)
}

/** Like loadImgHorizontalGrayscale, decoded without hardware bitmaps. */
fun ImageView.loadImgHorizontalGrayscaleNoHardWare(url: String?, ratio: Float, grayscale: Boolean = false) {
    // Always scaled with FIT, never cropped.
    loadCoil(url, ratio, isGrayscale = grayscale, allowHardware = false)
}

/** A drawable resource of width / height [ratio], in grey when [isGrayscale]. */
fun ImageView.loadImgGrayscaleRes(@DrawableRes res: Int, ratio: Float, isCenterCrop: Boolean = false, isGrayscale: Boolean = false) {
    // The resource id is passed as the data, so it gets the same sizing and transforms as a URL.
    loadCoil(res, ratio, isCenterCrop = isCenterCrop, isGrayscale = isGrayscale)
}

/** Cancels the view's pending load, so it cannot overwrite an image set afterwards. */
fun ImageView.clearLoad() {
    clear()
}

/** An image of width / height [ratio] decoded at [width] px wide (0: the view's width), optionally round. */
fun ImageView.loadCoilUrl(url: String?, ratio: Float, width: Int = 0, isCenterCrop: Boolean = false, isCircle: Boolean = false) {
    // Here width sets only the decode width; the height still follows from ratio.
    loadCoil(url, ratio, width, isCenterCrop = isCenterCrop, isCircle = isCircle)
}

/** An image of width / height [ratio] with an optional error image and loading image. */
fun ImageView.loadCoilUrl(url: String?, ratio: Float, centerCrop: Boolean, @DrawableRes errorRes: Int = 0, @DrawableRes loadingDrawable: Int = 0) {
    // The loading drawable shows while the request runs; the error one replaces it on failure.
    loadCoil(url, ratio, isCenterCrop = centerCrop, errorRes = errorRes, loadingRes = loadingDrawable)
}

/** A drawable resource. */
fun ImageView.loadCoilRes(@DrawableRes res: Int) {
    load(res)
}
