package com.drakeet.multitype

import kotlin.reflect.KClass

// Obfuscated names the first-commit code calls on MultiType 4's one-to-many registration.

fun <T> OneToManyFlow<T>.Ԭ(vararg binders: ItemViewBinder<T, *>): OneToManyEndpoint<T> = to(*binders)

fun <T> OneToManyEndpoint<T>.ԭ(linker: (position: Int, item: T) -> KClass<out ItemViewDelegate<T, *>>) =
    withKotlinClassLinker(linker)
