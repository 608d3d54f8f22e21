/*
 * Two nullable HTML strings; either can be missing from the answer.
 */
package rdc.live.coremodel.datamodel.http.entities.member

/** The app's HTML texts: about us, and the football rules. */
class HtmlBean {
    var aboutus: String? = null
    var footballdesc: String? = null
}
