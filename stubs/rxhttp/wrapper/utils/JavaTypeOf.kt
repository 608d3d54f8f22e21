// Stand-in for RxHttp 2.x (rxhttp.wrapper.utils.javaTypeOf), which no registry here serves: the Java Type of T, generics kept.
package rxhttp.wrapper.utils

import java.lang.reflect.Type
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

@OptIn(ExperimentalStdlibApi::class)
inline fun <reified T> javaTypeOf(): Type = typeOf<T>().javaType
