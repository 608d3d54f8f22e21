/*
 * Maps each game series to its server id. Match server data by comparing id, since a constant's
 * name is not that id.
 */
package com.cv.impl.config

/**
 * The game series the app knows, with the series id that the server uses.
 */
enum class GameSeriesType(val id: String) {
    _六合彩("lhc"),
    _竞彩足球("jczq"),
    _FB体育("fbty"),
    _9B体育_PM数据源("pmty"),
    _IM体育("imty"),
    _SB体育("sbty"),
    _AG捕鱼("agby"),
    _BBIN捕鱼("bbinby"),
    _BBIN捕鱼大师("bbinbyds"),
    _BBIN棋牌("bbinqp"),
    _BG捕鱼("bgby"),
    _CQ9捕鱼("cq9by"),
    _JDB捕鱼("jdbby"),
    _SG捕鱼("sgby"),
    _乐游捕鱼("lyby"),
    _乐游棋牌("lyqp"),
    _开元捕鱼("kyby"),
    _开元棋牌("kyqp"),
    _美天捕鱼("mtby"),
    _美天棋牌("mtqp")
}
