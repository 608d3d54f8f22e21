/*
 * Provides one password form for three routes. The base class reads the fields, checks them and
 * runs the subclass's request. The subclasses set the title, whether the old-password field shows,
 * and which repository call and hashing to use. The request runs on an io thread and reports on
 * the main thread, and its Disposable is kept so onDestroy can cancel it. A reply counts as
 * success only when its code is the string "200".
 */
package com.alnonia.module_member.user.pwd

import android.app.Activity
import com.alnonia.module_member.comm.CommBindActivity
import com.alnonia.module_member.databinding.ActivityPwdEditBinding
import com.alnonia.module_member.rxhttp.repository.MainRepository
import com.alnonia.module_member.utils.PatternUtils
import com.cv.impl.R
import com.cv.impl.ext.toast
import com.cv.impl.ext.xmlToString
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import rdc.live.common.ext.click
import rdc.live.common.ext.gone
import rdc.live.coremodel.datamodel.http.entities.base.BaseData
import rdc.live.coremodel.datamodel.http.repository.member.MemberDataRepository

/**
 * Sets or changes a password: the new one twice, and the old one when changing. On success the member's data is read
 * again and the page closes with RESULT_OK.
 */
abstract class PwdEditActivity : CommBindActivity<ActivityPwdEditBinding>() {
    /**
     * String resource used as the page title.
     */
    abstract val titleRes: Int

    /** Whether the old password is asked for. */
    open val needsOld = true

    /** The request sending [old] (blank when not asked) and [new]. */
    abstract fun request(old: String, new: String): Observable<BaseData<*>>

    private var disposable: Disposable? = null

    override fun initView() {
        viewBinding.flTitle.titleName.text = xmlToString(titleRes)
        viewBinding.flTitle.ivBack.click { finish() }
        // Hiding the old field goes together with the check below, which requires the old password
        // only when needsOld is true.
        if (!needsOld) viewBinding.etOld.gone()
        viewBinding.tvSubmit.click {
            val old = viewBinding.etOld.text.toString()
            val new = viewBinding.etNew.text.toString()
            when {
                (needsOld && old.isEmpty()) || new.isEmpty() -> xmlToString(R.string.not_null_payPass).toast()
                // The confirm field is compared to the new one exactly, without trimming.
                new != viewBinding.etConfirm.text.toString() -> xmlToString(R.string.两次密码不一致).toast()
                else -> disposable = request(old, new).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        if (it.code == "200") {
                            xmlToString(R.string.修改成功).toast()
                            MainRepository.refreshUserInfo()
                            setResult(Activity.RESULT_OK)
                            finish()
                        } else it.msg.toast()
                    }, { it.message.toast() })
            }
        }
    }

    override fun onDestroy() {
        // Disposing keeps a late reply from calling setResult or finish on a destroyed activity.
        disposable?.dispose()
        super.onDestroy()
    }
}

/** /member/aty/setPayPass: the first pay password (MD5, as verifyPayPwd checks it). */
class SetPayPassActivity : PwdEditActivity() {
    override val titleRes = R.string.设置支付密码
    override val needsOld = false
    /**
     * The old password is ignored; only the new one is sent, as its MD5.
     */
    override fun request(old: String, new: String): Observable<BaseData<*>> =
        MemberDataRepository.setPayPass(hashMapOf<String, Any>("payPwd" to PatternUtils.getMD5Pwd(new))).map { it }
}

/** /member/aty/alterPayPass: changes the pay password. */
class AlterPayPassActivity : PwdEditActivity() {
    override val titleRes = R.string.修改支付密码
    /**
     * Both passwords are sent as MD5; map { it } only retypes the stream to
     * Observable<BaseData<*>>.
     */
    override fun request(old: String, new: String): Observable<BaseData<*>> = MemberDataRepository.updatePayPwd(
        hashMapOf<String, Any>("oldPayPwd" to PatternUtils.getMD5Pwd(old), "payPwd" to PatternUtils.getMD5Pwd(new))).map { it }
}

/** /member/aty/alterPass: changes the login password. */
class AlterPassActivity : PwdEditActivity() {
    override val titleRes = R.string.修改登录密码
    /**
     * Both login passwords are sent as the text entered.
     */
    override fun request(old: String, new: String): Observable<BaseData<*>> =
        MemberDataRepository.updateLoginPwd(hashMapOf<String, Any>("oldPassword" to old, "password" to new)).map { it }
}
