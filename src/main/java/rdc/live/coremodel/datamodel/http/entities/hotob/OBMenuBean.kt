package rdc.live.coremodel.datamodel.http.entities.hotob

/** One entry of the hot sports menu. */
class OBMenuBean
