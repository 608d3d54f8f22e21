/*
 * Holds every request path as a constant, grouped by feature. Each path starts with a service
 * segment such as /LIVE-MEMBER, /LIVE-LOTTERY, /LIVE-LIVE, /LIVE-FB, /LIVE-B9 or /LIVE-CHAT and is
 * appended to the base URL by the RxHttp call that uses it, as ZdrSimpleViewModel does with
 * RxHttp.get. The nested objects only sort the paths for callers; the segment in the string, not
 * the object, decides which service gets the request, so several objects mix services. As const
 * val the paths can be used wherever a compile-time constant is required, such as annotations and
 * when branches.
 */
package com.cv.impl.api

/**
 * The API's paths, one per request; each is sent to the base URL (RxHttp.baseUrl).
 */
object ApiUrl {

    /** The member API. */
    object Member {
        /** Answers the line test (PingMsKtUtils). */
        const val getCurry = "/LIVE-MEMBER/noauth/getCurry"
        /**
         * login through resetLoginPwd share the /LIVE-MEMBER/noauth/ segment, as do regins,
         * versionStatus, service, html, baseConfig, headList, sliderCaptcha and banner below;
         * every other Member path sits under /member/, /pay/, /bank/ or /third/.
         */
        const val login = "/LIVE-MEMBER/noauth/login"
        const val visitorLogin = "/LIVE-MEMBER/noauth/visitorLogin"
        const val register = "/LIVE-MEMBER/noauth/register"
        const val checkAccount = "/LIVE-MEMBER/noauth/checkAccount"
        const val smsCaptcha = "/LIVE-MEMBER/noauth/smsCaptcha"
        const val resetLoginPwd = "/LIVE-MEMBER/noauth/resetLoginPwd"
        const val regins = "/LIVE-MEMBER/noauth/regins"
        const val versionStatus = "/LIVE-MEMBER/noauth/versionStatus"
        const val service = "/LIVE-MEMBER/noauth/service"
        const val html = "/LIVE-MEMBER/noauth/html"
        /** The app's base configuration (BaseConfigBean). */
        const val baseConfig = "/LIVE-MEMBER/noauth/baseConfig"
        const val getAppMember = "/LIVE-MEMBER/member/getAppMember"
        const val getUserInfo = "/LIVE-MEMBER/member/getUserInfo"
        const val updateUserInfo = "/LIVE-MEMBER/member/updateUserInfo"
        const val headList = "/LIVE-MEMBER/noauth/headList"
        const val sliderCaptcha = "/LIVE-MEMBER/noauth/sliderCaptcha"
        const val bindPhone = "/LIVE-MEMBER/member/bindPhone"
        const val roomNotice = "/LIVE-MEMBER/member/roomNotice"
        const val balance = "/LIVE-MEMBER/member/balance"
        /** The wallet's sums: rewards, rebates, activity money. */
        const val baoBiaoAll = "/LIVE-MEMBER/member/baoBiaoAll"
        /**
         * withdrawInfo goes to /pay/ though it is listed among /member/ paths; the order of the
         * constants carries no meaning.
         */
        const val withdrawInfo = "/LIVE-MEMBER/pay/withdrawInfo"
        const val updateLoginPwd = "/LIVE-MEMBER/member/updateLoginPwd"
        const val setPayPass = "/LIVE-MEMBER/member/setPayPass"
        const val updatePayPwd = "/LIVE-MEMBER/member/updatePayPwd"
        const val verifyPayPwd = "/LIVE-MEMBER/member/verifyPayPwd"
        /**
         * The /bank/ segment serves both the bank card paths and the crypto wallet paths that
         * follow.
         */
        const val saveBankCard = "/LIVE-MEMBER/bank/saveBankCard"
        const val bankCardList = "/LIVE-MEMBER/bank/bankCardList"
        /** The crypto wallet types a wallet can be added under. */
        const val walletTypeList = "/LIVE-MEMBER/bank/walletTypeList"
        /** Adds a crypto wallet (type id, address, remark). */
        const val saveWallet = "/LIVE-MEMBER/bank/saveWallet"
        /** The user's crypto wallets. */
        const val walletList = "/LIVE-MEMBER/bank/walletList"
        /**
         * These share /LIVE-MEMBER/pay/ with withdrawInfo above and with all four Pay2024 paths.
         */
        const val savePayOrder = "/LIVE-MEMBER/pay/savePayOrder"
        const val savePayWithdraw = "/LIVE-MEMBER/pay/savePayWithdraw"
        const val onlinePay = "/LIVE-MEMBER/pay/onlinePay"
        /**
         * The constant names carry a third prefix that the paths put in a segment instead:
         * thirdInitInfo is /third/initInfo.
         */
        const val thirdInitInfo = "/LIVE-MEMBER/third/initInfo"
        const val thirdExit = "/LIVE-MEMBER/third/exit"
        const val thirdQueryInfo = "/LIVE-MEMBER/third/queryInfo"
        /**
         * The same string as Recommend.banner, so both constants reach one endpoint and changing
         * only one would split them.
         */
        const val banner = "/LIVE-MEMBER/noauth/banner"
    }

    /** The football (FB) API. */
    object FB {
        /**
         * FB paths go to their own /LIVE-FB service.
         */
        const val menuMatchCount = "/LIVE-FB/menu/matchCount"
        /**
         * FB.matchList, Euro.matchList and B9.matchList share a name but are three different
         * paths, told apart only by their object.
         */
        const val matchList = "/LIVE-FB/match/list"
    }

    /** Tasks. */
    object Task {
        /**
         * All Task paths share /LIVE-MEMBER/task/; Task.list is unrelated to other list constants
         * such as Currency.list.
         */
        const val unclaimedRewards = "/LIVE-MEMBER/task/unclaimedRewards"
        const val typeList = "/LIVE-MEMBER/task/typeList"
        const val list = "/LIVE-MEMBER/task/list"
    }

    /** The agent pages. */
    object Agent {
        const val myAgentInfo = "/LIVE-MEMBER/agent/myAgentInfo"
        const val subordinate = "/LIVE-MEMBER/agent/subordinate"
        const val proxyDataDetail = "/LIVE-MEMBER/agent/proxyDataDetail"
        /** An agent's statistics, one line per type (agentId). */
        const val proxyData = "/LIVE-MEMBER/agent/proxyData"
    }

    /** The picture library (图库). */
    object Zdr {
        /**
         * ZdrSimpleViewModel sends danbao as a plain GET and urls as a GET with a lotteryId
         * parameter; these Zdr paths are separate from the HeartWater picture paths under
         * /LIVE-LOTTERY/picture/.
         */
        const val danbao = "/LIVE-MEMBER/zdr/danbao"
        const val urls = "/LIVE-MEMBER/zdr/urls"
        const val tukuSeries = "/LIVE-MEMBER/zdr/tukuSeries"
        const val tukuSeriesByYear = "/LIVE-MEMBER/zdr/tukuSeriesByYear"
    }

    /** The referral bonus pages. */
    object Referral {
        const val memberList = "/LIVE-MEMBER/referral/memberList"
        const val rebateList = "/LIVE-MEMBER/referral/rebateList"
    }

    /** The Euro cup: matches with their odds, match days, a country's group table. */
    object Euro {
        const val matchList = "/LIVE-MEMBER/euro/matchList"
        const val dateList = "/LIVE-MEMBER/euro/dateList"
        const val ranking = "/LIVE-MEMBER/euro/ranking"
        const val passTypes = "/LIVE-MEMBER/euro/passTypes"
        /**
         * Euro.bet is its own path, apart from Lottery.bet at /LIVE-LOTTERY/order/bet.
         */
        const val bet = "/LIVE-MEMBER/euro/bet"
    }

    /** Loans. */
    object Loan {
        const val borrowing = "/LIVE-MEMBER/loan/borrowing"
        const val explain = "/LIVE-MEMBER/loan/explain"
    }

    /** VIP privileges and red envelopes. */
    object Vip {
        /**
         * The Vip paths share /LIVE-MEMBER/vip/ with HeartWater.vipInfo, which is grouped
         * elsewhere.
         */
        const val redEnvelopeExplain = "/LIVE-MEMBER/vip/redEnvelopeExplain"
        const val allLevelInfo = "/LIVE-MEMBER/vip/allLevelInfo"
        const val redEnvelopeDetail = "/LIVE-MEMBER/vip/redEnvelopeDetail"
        const val redEnvelopePickUp = "/LIVE-MEMBER/vip/redEnvelopePickUp"
        const val redEnvelopeRecord = "/LIVE-MEMBER/vip/redEnvelopeRecord"
    }

    /** Sports. */
    object Sport {
        const val searchTeam = "/LIVE-MEMBER/sport/searchTeam"
        const val orderDetail = "/LIVE-MEMBER/sport/orderDetail"
        const val orderCancel = "/LIVE-MEMBER/sport/orderCancel"
    }

    /** The game platforms: bet histories ("/LIVE-MEMBER/game/<platform>/history" and ".../total") and hot games. */
    object Game {
        /**
         * The %s takes the platform's segment and has to be filled in by a format call before
         * sending; String.format(history, "bbin") gives /LIVE-MEMBER/game/bbin/history, while an
         * unformatted path would send the literal %s.
         */
        const val history = "/LIVE-MEMBER/game/%s/history"
        const val total = "/LIVE-MEMBER/game/%s/total"
        /**
         * The platform is fixed in this path, so it needs no formatting.
         */
        const val bbinDetailUrl = "/LIVE-MEMBER/game/bbin/detailUrl"
        const val hotGames = "/LIVE-MEMBER/game/hotGames"
        /**
         * Grouped under Game but sent to /LIVE-LOTTERY/order/, the segment of Lottery.bet,
         * todayOrder and todayTotal.
         */
        const val orderList = "/LIVE-LOTTERY/order/list"
        const val orderTotal = "/LIVE-LOTTERY/order/total"
    }

    /** Tui-dan (expert orders): rankings, follows and applying to be an expert. */
    object TuiDan {
        /**
         * TuiDan uses /LIVE-MEMBER/guru/, while HeartWater's guru paths use /LIVE-LOTTERY/guru/,
         * so TuiDan.applyGuru and HeartWater.guruApply are two different endpoints.
         */
        const val guruConfig = "/LIVE-MEMBER/guru/config"
        const val rankList = "/LIVE-MEMBER/guru/rankList"
        const val expertRank = "/LIVE-MEMBER/guru/expertRank"
        const val applyGuru = "/LIVE-MEMBER/guru/apply"
        const val rule = "/LIVE-MEMBER/guru/rule"
        const val myTuiDanHistory = "/LIVE-MEMBER/guru/myTuiDanHistory"
        const val myFollowTuiDanList = "/LIVE-MEMBER/guru/myFollowTuiDanList"
        const val userTuiDanHistoryList = "/LIVE-MEMBER/guru/userTuiDanHistoryList"
        const val userTuiDanPending = "/LIVE-MEMBER/guru/userTuiDanPending"
        const val tuiDanOrderDetail = "/LIVE-MEMBER/guru/tuiDanOrderDetail"
        /** A plan's comments, with their replies (planId). */
        const val planComment = "/LIVE-MEMBER/guru/planComment"
    }

    /** OB (9b) sports data: match lists, leagues, standings. */
    object B9 {
        /**
         * B9 paths go to the /LIVE-B9 service: the two match paths under /match/ and the four
         * ranking paths under /rank/.
         */
        const val matchList = "/LIVE-B9/match/list"
        const val leagueList = "/LIVE-B9/match/leagueList"
        const val leagueTeamRank = "/LIVE-B9/rank/leagueTeamRank"
        const val stages = "/LIVE-B9/rank/stages"
        const val paiMing = "/LIVE-B9/rank/paiMing"
        const val teamBeforeRank = "/LIVE-B9/rank/teamBeforeRank"
    }

    /** Heart-water: experts and follow-orders, comments, circle posts, picture library, chat rooms. */
    object HeartWater {
        /**
         * HeartWater spans three services: most paths go to /LIVE-LOTTERY, vipInfo to /LIVE-MEMBER
         * and the chat-room paths to /LIVE-CHAT.
         */
        const val commentCreate = "/LIVE-LOTTERY/comment/create"
        const val commentList = "/LIVE-LOTTERY/comment/list"
        const val circleReplyDelete = "/LIVE-LOTTERY/circle/replyDelete"
        const val circleReplyCreate = "/LIVE-LOTTERY/circle/replyCreate"
        const val circleDelete = "/LIVE-LOTTERY/circle/delete"
        /**
         * The post paths, myFocus to postLike, share /LIVE-LOTTERY/post/; postSave and postUpdate
         * end in save and update.
         */
        const val myFocus = "/LIVE-LOTTERY/post/myFocus"
        const val newPost = "/LIVE-LOTTERY/post/newPost"
        const val postSave = "/LIVE-LOTTERY/post/save"
        const val postUpdate = "/LIVE-LOTTERY/post/update"
        const val postUserLike = "/LIVE-LOTTERY/post/userLike"
        const val postLike = "/LIVE-LOTTERY/post/like"
        /**
         * The picture paths, markSixIssue to predictionStatus, share /LIVE-LOTTERY/picture/.
         */
        const val markSixIssue = "/LIVE-LOTTERY/picture/markSixIssue"
        const val pictureList = "/LIVE-LOTTERY/picture/list"
        const val pictureComment = "/LIVE-LOTTERY/picture/comment"
        const val pictureCommentList = "/LIVE-LOTTERY/picture/commentList"
        const val pictureDetailList = "/LIVE-LOTTERY/picture/detailList"
        const val predictionStatus = "/LIVE-LOTTERY/picture/predictionStatus"
        /**
         * The share paths end in segments other than their names: otherShareLatest is
         * /share/otherLatest and sharePostOtherInfo is /share/otherInfo.
         */
        const val followAndFans = "/LIVE-LOTTERY/share/followAndFans"
        const val otherShareLatest = "/LIVE-LOTTERY/share/otherLatest"
        const val sharePostOtherInfo = "/LIVE-LOTTERY/share/otherInfo"
        /**
         * lotteryIssue ends in currentIssue, and lotteryHistory is the same string as
         * Lottery.history.
         */
        const val lotteryIssue = "/LIVE-LOTTERY/lottery/currentIssue"
        const val lotteryHistory = "/LIVE-LOTTERY/lottery/history"
        const val vipInfo = "/LIVE-MEMBER/vip/vipInfo"
        /**
         * The documentary paths, pushOrderDetail to myDocumentary, share
         * /LIVE-LOTTERY/documentary/; pushOrder ends in myPushOrder and documentaryHot in hot.
         */
        const val pushOrderDetail = "/LIVE-LOTTERY/documentary/pushOrderDetail"
        const val pushOrderDocumentaryList = "/LIVE-LOTTERY/documentary/pushOrderDocumentaryList"
        const val reward = "/LIVE-LOTTERY/documentary/reward"
        const val documentaryIncome = "/LIVE-LOTTERY/documentary/income"
        const val myReward = "/LIVE-LOTTERY/documentary/myReward"
        const val expertDetail = "/LIVE-LOTTERY/documentary/expertDetail"
        const val attention = "/LIVE-LOTTERY/documentary/attention"
        const val expertList = "/LIVE-LOTTERY/documentary/expertList"
        const val interactiveConfig = "/LIVE-LOTTERY/documentary/interactiveConfig"
        const val expertDetailSale = "/LIVE-LOTTERY/documentary/expertDetailSale"
        const val documentaryBuild = "/LIVE-LOTTERY/documentary/build"
        const val documentaryBase = "/LIVE-LOTTERY/documentary/base"
        const val rewardList = "/LIVE-LOTTERY/documentary/rewardList"
        const val myAttention = "/LIVE-LOTTERY/documentary/myAttention"
        const val pushOrder = "/LIVE-LOTTERY/documentary/myPushOrder"
        const val expertRanking = "/LIVE-LOTTERY/documentary/expertRanking"
        const val documentaryHot = "/LIVE-LOTTERY/documentary/hot"
        const val myDocumentary = "/LIVE-LOTTERY/documentary/myDocumentary"
        const val guruSearch = "/LIVE-LOTTERY/guru/search"
        const val guruRecommend = "/LIVE-LOTTERY/guru/recommend"
        const val guruApply = "/LIVE-LOTTERY/guru/apply"
        const val guruInfo = "/LIVE-LOTTERY/guru/info"
        const val guruFollow = "/LIVE-LOTTERY/guru/follow"
        /**
         * The chat paths share /LIVE-CHAT/room/; onlineRoom ends in online and chatToken in token.
         */
        const val chatRoomList = "/LIVE-CHAT/room/list"
        const val chatToken = "/LIVE-CHAT/room/token"
        const val onlineRoom = "/LIVE-CHAT/room/online"
        const val chatMessages = "/LIVE-CHAT/room/messages"
        const val chatSend = "/LIVE-CHAT/room/send"
    }

    /** The home page's recommendations: banners, notices, coin market, hot lotteries. */
    object Recommend {
        /**
         * The same string as Member.banner.
         */
        const val banner = "/LIVE-MEMBER/noauth/banner"
        const val notice = "/LIVE-MEMBER/noauth/notice"
        /**
         * hotLottery goes to /LIVE-LOTTERY/noauth/, the segment that Lottery.fullData,
         * fullDataStatus, rule and seriesRule also use.
         */
        const val hotLottery = "/LIVE-LOTTERY/noauth/hotLottery"
    }

    /** The 2024 deposit and withdrawal pages. */
    object Pay2024 {
        const val depositWithdrawSwitch = "/LIVE-MEMBER/pay/depositWithdrawSwitch"
        const val withdrawType = "/LIVE-MEMBER/pay/withdrawType"
        const val payAwayList = "/LIVE-MEMBER/pay/payAwayList"
        /** The member's recharge records. */
        const val rechargeRecord = "/LIVE-MEMBER/pay/rechargeRecord"
    }

    /** The coin-market lotteries: list, detail, draw history and the last draw. */
    object Currency {
        /**
         * The Currency paths sit under /currency/, apart from Lottery.history and
         * Lottery.lastNumber, which sit under /lottery/.
         */
        const val list = "/LIVE-LOTTERY/currency/list"
        const val info = "/LIVE-LOTTERY/currency/info"
        const val history = "/LIVE-LOTTERY/currency/history"
        const val lastNumber = "/LIVE-LOTTERY/currency/lastNumber"
    }

    /** Live channels and rooms. */
    object Live {
        /**
         * Live paths go to their own /LIVE-LIVE service; Live.ranking is a different path from
         * Euro.ranking.
         */
        const val channelList = "/LIVE-LIVE/live/channelList"
        const val categoryList = "/LIVE-LIVE/live/categoryList"
        const val roomList = "/LIVE-LIVE/live/roomList"
        const val lotteryPrize = "/LIVE-LIVE/live/lotteryPrize"
        const val prizeSeries = "/LIVE-LIVE/live/prizeSeries"
        const val ranking = "/LIVE-LIVE/live/ranking"
        const val subscribe = "/LIVE-LIVE/live/subscribe"
    }

    /** The lotteries: full play data, draw info, rules and bets. */
    object Lottery {
        const val fullData = "/LIVE-LOTTERY/noauth/fullData"
        /** The lotteries' statuses by series (FullDataStatusSeries), read beside the full data. */
        const val fullDataStatus = "/LIVE-LOTTERY/noauth/fullDataStatus"
        /**
         * detailInfo, lastNumber and history share /LIVE-LOTTERY/lottery/, while bet, todayOrder
         * and todayTotal share /order/.
         */
        const val detailInfo = "/LIVE-LOTTERY/lottery/detailInfo"
        const val lastNumber = "/LIVE-LOTTERY/lottery/lastNumber"
        const val rule = "/LIVE-LOTTERY/noauth/rule"
        const val seriesRule = "/LIVE-LOTTERY/noauth/seriesRule"
        const val bet = "/LIVE-LOTTERY/order/bet"
        const val todayOrder = "/LIVE-LOTTERY/order/todayOrder"
        const val todayTotal = "/LIVE-LOTTERY/order/todayTotal"
        /**
         * The same string as HeartWater.lotteryHistory.
         */
        const val history = "/LIVE-LOTTERY/lottery/history"
    }
}
