// Stand-in for RxHttp 2.x (rxhttp.wrapper.coroutines.Await), which no registry here serves: a request awaited in a coroutine.
package rxhttp.wrapper.coroutines

interface Await<T> {
    suspend fun await(): T
}
