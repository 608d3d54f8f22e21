package com.cv.impl.api

/**
 * The API's paths, one per request; each is sent to the base URL (RxHttp.baseUrl).
 */
object ApiUrl {

    /** The member API. */
    object Member {
        /** Answers the line test (PingMsKtUtils). */
        const val getCurry = "/LIVE-MEMBER/noauth/getCurry"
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
        const val getAppMember = "/LIVE-MEMBER/member/getAppMember"
        const val getUserInfo = "/LIVE-MEMBER/member/getUserInfo"
        const val updateUserInfo = "/LIVE-MEMBER/member/updateUserInfo"
        const val headList = "/LIVE-MEMBER/noauth/headList"
        const val sliderCaptcha = "/LIVE-MEMBER/noauth/sliderCaptcha"
        const val bindPhone = "/LIVE-MEMBER/member/bindPhone"
        const val balance = "/LIVE-MEMBER/member/balance"
        const val withdrawInfo = "/LIVE-MEMBER/pay/withdrawInfo"
        const val updateLoginPwd = "/LIVE-MEMBER/member/updateLoginPwd"
        const val setPayPass = "/LIVE-MEMBER/member/setPayPass"
        const val updatePayPwd = "/LIVE-MEMBER/member/updatePayPwd"
        const val verifyPayPwd = "/LIVE-MEMBER/member/verifyPayPwd"
        const val saveBankCard = "/LIVE-MEMBER/bank/saveBankCard"
        const val bankCardList = "/LIVE-MEMBER/bank/bankCardList"
        const val savePayOrder = "/LIVE-MEMBER/pay/savePayOrder"
        const val savePayWithdraw = "/LIVE-MEMBER/pay/savePayWithdraw"
        const val onlinePay = "/LIVE-MEMBER/pay/onlinePay"
        const val thirdInitInfo = "/LIVE-MEMBER/third/initInfo"
        const val thirdExit = "/LIVE-MEMBER/third/exit"
        const val thirdQueryInfo = "/LIVE-MEMBER/third/queryInfo"
    }

    /** The football (FB) API. */
    object FB {
        const val menuMatchCount = "/LIVE-FB/menu/matchCount"
        const val matchList = "/LIVE-FB/match/list"
    }

    /** Tasks. */
    object Task {
        const val unclaimedRewards = "/LIVE-MEMBER/task/unclaimedRewards"
    }

    /** The agent pages. */
    object Agent {
        const val myAgentInfo = "/LIVE-MEMBER/agent/myAgentInfo"
        const val subordinate = "/LIVE-MEMBER/agent/subordinate"
        const val proxyDataDetail = "/LIVE-MEMBER/agent/proxyDataDetail"
    }

    /** The picture library (图库). */
    object Zdr {
        const val danbao = "/LIVE-MEMBER/zdr/danbao"
        const val urls = "/LIVE-MEMBER/zdr/urls"
    }

    /** The referral bonus pages. */
    object Referral {
        const val memberList = "/LIVE-MEMBER/referral/memberList"
        const val rebateList = "/LIVE-MEMBER/referral/rebateList"
    }

    /** Loans. */
    object Loan {
        const val borrowing = "/LIVE-MEMBER/loan/borrowing"
    }
}
