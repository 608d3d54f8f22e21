package com.alnonia.module_member.rxhttp.repository

import com.alnonia.module_member.bean.net.loan.BorrowingBean
import com.alnonia.module_member.bean.response.BaseResponse
import com.cv.impl.api.ApiUrl
import rxhttp.live.BaseRxHttp
import rxhttp.live.RxHttp
import rxhttp.toAwait
import rxhttp.wrapper.coroutines.Await
import rxhttp.wrapper.utils.javaTypeOf

/** Loan requests. */
object LoanRepository : BaseRepository() {

    /** Asks to borrow [amount]; the whole envelope, whose code the page reads. */
    fun borrowing(amount: String): Await<BaseResponse<BorrowingBean>> = RxHttp.postJson(ApiUrl.Loan.borrowing)
        .add("amount", amount)
        .toAwait(BaseRxHttp.wrapResponseOtherParser(javaTypeOf<BaseResponse<BorrowingBean>>()))
}
