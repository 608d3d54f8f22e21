/*
 * Server configuration: the domain overrides are fixed at construction, and the other settings are
 * mutable fields set afterwards, each null when absent.
 */
package com.cv.impl.bean

/**
 * The app's base configuration from the server.
 */
data class BaseConfigBean(val domainConfig: DomainConfig? = null) {
    /** Whether the loan (借呗) is offered: 1 yes, 0 no. */
    var showBorrow: Int? = null

    /** The card-game and fishing series shown, as comma-separated series tags in their order. */
    var boardGame: String? = null
    /**
     * Uses the same comma-separated form as boardGame.
     */
    var fishGame: String? = null

    /** Domains that override the built-in ones. */
    data class DomainConfig(
        val liveDrawingDomain: String? = null,
        val favoriteDomain: String? = null
    )
}
