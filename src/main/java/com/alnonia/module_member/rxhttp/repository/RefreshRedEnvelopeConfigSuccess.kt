/*
 * Handles a successful red envelope config refresh. It publishes the bean to the LiveData and
 * persists it through MMkvBaseUtils, so the error handler can restore it later.
 */
package com.alnonia.module_member.rxhttp.repository

import com.cv.impl.bean.RedEnvelopeConfigBean
import com.cv.impl.constant.AppBaseLiveData
import com.cv.impl.utils.MMkvBaseUtils

internal object RefreshRedEnvelopeConfigSuccess : (RedEnvelopeConfigBean) -> Unit {
    override fun invoke(bean: RedEnvelopeConfigBean) {
        AppBaseLiveData.apply {
            this.红包配置信息.value = bean
            MMkvBaseUtils.setRedEnvelopeConfig(bean)
        }
    }
}
