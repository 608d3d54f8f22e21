// Stand-in for RxHttp 2.x (rxhttp.wrapper.cache.CacheMode), which no registry here serves: the cache modes the app uses.
package rxhttp.wrapper.cache

/**
 * Only two of RxHttp's cache modes are declared here.
 */
enum class CacheMode {
    /** Network only; nothing is read from or written to the cache. */
    ONLY_NETWORK,

    /** Network first; a good response is cached, and when the network fails the cached one is served. */
    REQUEST_NETWORK_FAILED_READ_CACHE,
}
