/*
 * The values skip 2. Send type, not ordinal: TODAY's ordinal is 1 but its type is 3.
 */
package rdc.live.coremodel.datamodel.http.entities.hotfb

/** The FB sports API's match menus; [type] is what the API takes. */
enum class FbMenuType(val type: Int) {
    IN_PLAY(1),
    TODAY(3),
    EARLY(4),
}
