// Stand-in for utilcode's ActivityUtils (com.blankj.utilcode.util): the app calls it by a member name that no served
// build has (ރ), and a Kotlin extension can't add a static member, so this class replaces the served one. It holds
// the members that the app and the served UtilsBridge call, reading the served activity stack (UtilsBridge).
package com.blankj.utilcode.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent

object ActivityUtils {
    /** The app's live activities, the top one first. */
    @JvmStatic
    fun getActivityList(): List<Activity> = UtilsBridge.getActivityList()

    @JvmStatic
    fun getTopActivity(): Activity? = UtilsBridge.getTopActivity()

    @JvmStatic
    fun isActivityAlive(activity: Activity?): Boolean = activity != null && !activity.isFinishing && !activity.isDestroyed

    @JvmStatic
    fun getActivityByContext(context: Context?): Activity? {
        var c = context
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return null
    }

    /** Starts [clz] from the top activity, or from the app as a new task. */
    @JvmStatic
    fun startActivity(clz: Class<out Activity>) {
        val from: Context = getTopActivity() ?: Utils.getApp()
        from.startActivity(Intent(from, clz).apply { if (from !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) })
    }

    /** Finishes every activity of class [clz]. */
    @JvmStatic
    fun finishActivity(clz: Class<out Activity>) = getActivityList().filter { it.javaClass == clz }.forEach { it.finish() }

    @JvmStatic
    fun finishAllActivities() = getActivityList().forEach { it.finish() }

    /** Finishes the activities above the top-most one of class [clz]; false (nothing finished) when there is none. */
    @JvmStatic
    fun ރ(clz: Class<out Activity>): Boolean {
        val list = getActivityList()
        val index = list.indexOfFirst { it.javaClass == clz }
        if (index < 0) return false
        list.take(index).forEach { it.finish() }
        return true
    }

    /** The launcher activity's class name of [pkg], or "" when it has none. */
    @JvmStatic
    fun getLauncherActivity(pkg: String): String {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg)
        return Utils.getApp().packageManager.queryIntentActivities(intent, 0).firstOrNull()?.activityInfo?.name ?: ""
    }

    @JvmStatic
    fun startHomeActivity() {
        Utils.getApp().startActivity(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
