package rdc.live.coremodel.datamodel.http.entities.member.game

/** A hot game: the game (lottery) id it names. */
class GameHotBean(var lotteryId: String? = null)
