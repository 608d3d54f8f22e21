package rdc.live.coremodel.datamodel.http.entities.obsport

/** One odds option of an OB match market (win / draw, handicap, over / under), as a tap hands it on. */
class ObMatchListHpsHlOlBean
