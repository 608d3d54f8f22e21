/*
 * Ids are strings sent as they are. _全部 sends "0", which does not match its ordinal by accident.
 */
package rdc.live.coremodel.datamodel.http.entities.hotob.util

/** The OB sports pages' sport filter; [id] is what the requests send. */
enum class ObSportType(val id: String) {
    _全部("0"),
    _足球("1"),
    _篮球("2")
}
