/*
 * The Base64 strings must be decoded before drawing. height defaults to 0 when absent.
 */
package rdc.live.coremodel.datamodel.http.entities.member

/** A slider captcha: the background with a gap (big) and the piece (small), as Base64 pictures, and the piece's top. */
class VerificationBean {
    var big: String? = null
    var small: String? = null
    var height: Int = 0
}
