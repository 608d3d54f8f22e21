package rdc.live.coremodel.datamodel.http.entities.obsport

/** An OB match as far as its collect toggle goes: the game id and the collect flag ("true" / "false"). */
class ObMatchBean(val collect: String? = null, val gameId: String? = null)
