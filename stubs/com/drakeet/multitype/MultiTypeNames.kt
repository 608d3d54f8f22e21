// The names under which the app's code calls MultiType 4's one-to-many registration (to, withKotlinClassLinker),
// handing on to them.
package com.drakeet.multitype

import kotlin.reflect.KClass

fun <T> OneToManyFlow<T>.Ԭ(vararg binders: ItemViewBinder<T, *>): OneToManyEndpoint<T> = to(*binders)

fun <T> OneToManyEndpoint<T>.ԭ(linker: (position: Int, item: T) -> KClass<out ItemViewDelegate<T, *>>) =
    withKotlinClassLinker(linker)
