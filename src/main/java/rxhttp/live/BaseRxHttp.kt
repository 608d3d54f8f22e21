/*
 * Turns a built call into an RxJava Observable: each subscription makes a new OkHttp call, runs it
 * blocking on the subscribing thread and hands the Response to a Parser. The parsers share one
 * Gson: ResponseParser unwraps the BaseData envelope, OtherParser reads the body as it is, and
 * both throw MyApiException so failures reach the subscriber through onError.
 */
package rxhttp.live

import com.cv.impl.utils.MyApiException
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import java.lang.reflect.Type
import okhttp3.Response
import rdc.live.coremodel.datamodel.http.entities.base.BaseData
import rxhttp.wrapper.CallFactory
import rxhttp.wrapper.parse.Parser
import rxhttp.wrapper.parse.TypeParser

/**
 * What RxHttp's annotation processor generates from the app's parsers: the request's Observable
 * form and the parsers of the app's responses.
 */
abstract class BaseRxHttp : CallFactory {

    /** Sends the request when subscribed and emits what [parser] makes of the response. */
    fun <T : Any> toObservable(parser: Parser<T>): Observable<T> = Observable.create { emitter ->
        val call = newCall()
        // Disposing cancels the call, which makes execute fail; tryOnError then drops that error
        // because the emitter is already disposed.
        emitter.setCancellable { call.cancel() }
        val result = try {
            parser.onParse(call.execute())
        } catch (e: Exception) {
            emitter.tryOnError(e)
            return@create
        }
        emitter.onNext(result)
        emitter.onComplete()
    }

    /** Reads the BaseData envelope: code "200" gives its data, any other code throws MyApiException(code, msg). */
    private class ResponseParser<T>(type: Type) : TypeParser<T>(type) {
        override fun onParse(response: Response): T {
            // A non-2xx status fails with the HTTP code, for example 404, before the body is read.
            if (!response.isSuccessful) throw MyApiException(response.code, "HTTP ${response.code}")
            // Example: type String gives BaseData<String>, so Gson reads the envelope and its data
            // in one pass.
            val envelopeType = TypeToken.getParameterized(BaseData::class.java, type).type
            val envelope: BaseData<T> = gson.fromJson(response.body!!.string(), envelopeType)
            // Code "401" throws with 401; a null or non-numeric code throws with -1.
            if (envelope.code != "200") throw MyApiException(envelope.code?.toIntOrNull() ?: -1, envelope.msg)
            @Suppress("UNCHECKED_CAST")
            return envelope.data as T
        }
    }

    /** Reads the whole body as T: the other hosts' answers have no envelope. */
    private class OtherParser<T>(type: Type) : TypeParser<T>(type) {
        override fun onParse(response: Response): T {
            if (!response.isSuccessful) throw MyApiException(response.code, "HTTP ${response.code}")
            return gson.fromJson(response.body!!.string(), type)
        }
    }

    companion object {
        private val gson = Gson()

        @JvmStatic
        fun <T> wrapResponseLiveParser(type: Type): Parser<T> = ResponseParser(type)

        @JvmStatic
        fun <T> wrapResponseFbParser(type: Type): Parser<T> = ResponseParser(type)

        @JvmStatic
        fun <T> wrapResponseOtherParser(type: Type): Parser<T> = OtherParser(type)
    }
}
