// Stand-in for RxHttp 2.x (rxhttp.wrapper.parse.Parser / TypeParser), which no registry here serves: turns a response into T.
package rxhttp.wrapper.parse

import java.io.IOException
import java.lang.reflect.Type
import okhttp3.Response

fun interface Parser<T> {
    @Throws(IOException::class)
    fun onParse(response: Response): T
}

/** Base of parsers that read the body into the Java type they are given. */
abstract class TypeParser<T>(protected val type: Type) : Parser<T>
