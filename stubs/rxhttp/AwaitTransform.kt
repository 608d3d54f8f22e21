// Stand-in for RxHttp 2.x (package rxhttp: toAwait and the Await operators), which no registry here serves: runs the
// request on OkHttp from a coroutine, cancelling the call when the coroutine is cancelled.
package rxhttp

import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import rxhttp.wrapper.CallFactory
import rxhttp.wrapper.coroutines.Await
import rxhttp.wrapper.parse.Parser

/** Each await() sends the request anew and parses the response with [parser]. */
fun <T> CallFactory.toAwait(parser: Parser<T>): Await<T> = object : Await<T> {
    override suspend fun await(): T {
        val call = newCall()
        return suspendCancellableCoroutine { cont ->
            cont.invokeOnCancellation { call.cancel() }
            call.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) = cont.resumeWithException(e)

                override fun onResponse(call: Call, response: Response) {
                    val result = runCatching { parser.onParse(response) }
                    response.close()
                    result.onSuccess { cont.resume(it) }.onFailure { cont.resumeWithException(it) }
                }
            })
        }
    }
}

private inline fun <T, R> Await<T>.wrap(crossinline block: suspend (Await<T>) -> R): Await<R> {
    val source = this
    return object : Await<R> {
        override suspend fun await(): R = block(source)
    }
}

/** Runs [block] on [dispatcher] (the main thread by default) before the request is sent. */
fun <T> Await<T>.onStart(dispatcher: CoroutineDispatcher = Dispatchers.Main.immediate, block: suspend () -> Unit): Await<T> =
    wrap {
        withContext(dispatcher) { block() }
        it.await()
    }

/** Waits [delay] ms before the request is sent. */
fun <T> Await<T>.startDelay(delay: Long): Await<T> = wrap {
    kotlinx.coroutines.delay(delay)
    it.await()
}

/** Waits [delay] ms before the request is sent (its callers expect the request to start late). */
fun <T> Await<T>.delay(delay: Long): Await<T> = startDelay(delay)

/** Any failure gives [item] instead. */
fun <T> Await<T>.onErrorReturnItem(item: T): Await<T> = wrap {
    try {
        it.await()
    } catch (e: Throwable) {
        item
    }
}

fun <T, R> Await<T>.map(transform: suspend (T) -> R): Await<R> = wrap { transform(it.await()) }

suspend fun <T> Await<T>.awaitResult(): Result<T> = runCatching { await() }

/** Calls [onSuccess] with the value on success; returns the result either way. */
suspend inline fun <T> Await<T>.awaitResult(onSuccess: (value: T) -> Unit): Result<T> = awaitResult().onSuccess(onSuccess)
