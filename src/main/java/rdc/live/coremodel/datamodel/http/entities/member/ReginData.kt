/*
 * isSel is a mutable selection flag kept on the row, false by default.
 */
package rdc.live.coremodel.datamodel.http.entities.member

/** A country or region with its dialling code, to pick from. */
class ReginData {
    var code: String? = null
    var city: String? = null
    var isSel = false
}
