package com.cv.impl.bean

/**
 * The app's base configuration from the server.
 */
data class BaseConfigBean(val domainConfig: DomainConfig? = null) {
    /** Domains that override the built-in ones. */
    data class DomainConfig(
        val liveDrawingDomain: String? = null,
        val favoriteDomain: String? = null
    )
}
