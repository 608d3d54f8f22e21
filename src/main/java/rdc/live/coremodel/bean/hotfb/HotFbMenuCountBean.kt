package rdc.live.coremodel.bean.hotfb

/** One menu's match count from the FB sports API. */
class HotFbMenuCountBean
