// ImmersionBar's builder calls under the names the app's code uses (an obfuscated build's names), handing on to the
// served com.gyf.immersionbar.ImmersionBar.
package com.gyf.immersionbar

/** statusBarDarkFont: dark status-bar text. */
fun ImmersionBar.ĩ(isDarkFont: Boolean): ImmersionBar = statusBarDarkFont(isDarkFont)

/** init: applies the bar settings. */
fun ImmersionBar.ྉ() = init()
