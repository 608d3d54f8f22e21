/*
 * Bundles three values of independent types into one data-class value.
 */
package com.cv.impl.bean

import java.io.Serializable

data class MyTriple<A, B, C>(val one: A,
                       val two: B,
                       val three: C) : Serializable {


    /**
     * Lists the values in order, e.g. one=1, two="a", three=true gives (1, a, true).
     */
    override fun toString(): String {
        return "($one, $two, $three)"
    }
}
