/*
 * Send type, not ordinal: FOOTBALL's ordinal is 0 but its type is 1.
 */
package rdc.live.coremodel.datamodel.http.entities.hotfb

/** The FB sports API's sports; [type] is its sportId. */
enum class FbSportType(val type: Int) {
    FOOTBALL(1),
    BASKETBALL(2),
}
