// Stand-in for ViewBindingKTX's ViewBindingUtil (com.dylanc.viewbinding), not served here: inflates the view binding
// class that the owner's class (or a superclass) names as a type argument.
package com.dylanc.viewbinding.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

object ViewBindingUtil {

    @JvmStatic
    fun <VB : ViewBinding> inflateWithGeneric(genericOwner: Any, layoutInflater: LayoutInflater): VB =
        inflateWithGeneric(genericOwner, layoutInflater, null, false)

    @JvmStatic
    fun <VB : ViewBinding> inflateWithGeneric(
        genericOwner: Any, layoutInflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean
    ): VB {
        // If inflate itself throws, the caller gets the InvocationTargetException that
        // Method.invoke wraps it in. The library unwraps that exception and rethrows its cause.
        @Suppress("UNCHECKED_CAST")
        return bindingClass(genericOwner.javaClass)
            .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            .invoke(null, layoutInflater, parent, attachToParent) as VB
    }

    private fun bindingClass(start: Class<*>): Class<*> {
        var clazz: Class<*>? = start
        while (clazz != null) {
            (clazz.genericSuperclass as? ParameterizedType)?.actualTypeArguments?.forEach {
                if (it is Class<*> && ViewBinding::class.java.isAssignableFrom(it)) return it
            }
            clazz = clazz.superclass
        }
        throw IllegalArgumentException("no ViewBinding type argument on ${start.name}")
    }
}
