/*
 * Connects the member screens to MemberDataRepository for login, registration, account checks,
 * balance, passwords, bank cards, payments, SMS codes, version checks and third-party game
 * sessions. Almost every request method wraps NetUtils.netConnected in Transformations.switchMap.
 * While the returned LiveData is observed, each "connected" emission starts a fresh RxJava request
 * on the io scheduler and hands back a new MutableLiveData that is filled on the main thread. A
 * "disconnected" emission returns the shared ABSENT holder, which carries null. Login-type calls
 * also reset and then re-establish the session state held by UserManager and CommonHeader. The
 * remembered phone, user name and SMS send times are kept on the instance, and the first two are
 * mirrored into MMKV.
 */
package rdc.live.coremodel.viewmodel.member;

import android.app.Application;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.databinding.ObservableField;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.blankj.utilcode.util.MyToastUtils;
import com.blankj.utilcode.util.Utils;
import com.cv.impl.bean.BaseConfigBean;
import com.cv.impl.bean.CheckAccountBean;
import com.cv.impl.bean.UserLoginBaseBean;
import com.cv.impl.config.AppConfig;
import com.cv.impl.constant.AppBaseConstants;
import com.cv.impl.constant.AppBaseLiveData;
import com.cv.impl.utils.UserManager;
import com.jeremyliao.liveeventbus.LiveEventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rdc.live.coremodel.common.entity.PhoneData;
import rdc.live.coremodel.datamodel.http.entities.base.BaseData;
import rdc.live.coremodel.datamodel.http.entities.base.BaseListData;
import rdc.live.coremodel.datamodel.http.entities.member.BankInfoData;
import rdc.live.coremodel.datamodel.http.entities.member.CheckVersionData;
import rdc.live.coremodel.datamodel.http.entities.member.LoginLogData;
import rdc.live.coremodel.datamodel.http.entities.member.LotteryHot;
import rdc.live.coremodel.datamodel.http.entities.member.MemberInfoData;
import rdc.live.coremodel.datamodel.http.entities.member.NumberMoneyType;
import rdc.live.coremodel.datamodel.http.entities.member.OnlinePayData;
import rdc.live.coremodel.datamodel.http.entities.member.PayWayData;
import rdc.live.coremodel.datamodel.http.entities.member.PopDownloadUrlData;
import rdc.live.coremodel.datamodel.http.entities.member.ReginData;
import rdc.live.coremodel.datamodel.http.entities.member.ThirdBalanceData;
import rdc.live.coremodel.datamodel.http.factory.CommonHeader;
import rdc.live.coremodel.datamodel.http.repository.member.MemberDataRepository;
import rdc.live.coremodel.observable.BalanceLiveData;
import rdc.live.coremodel.observer.ApiException;
import rdc.live.coremodel.observer.RdcBalanceObserver;
import rdc.live.coremodel.observer.RdcListObserver;
import rdc.live.coremodel.observer.RdcObjObserver;
import rdc.live.coremodel.observer.RdcObserver;
import rdc.live.coremodel.util.MMKVUtil;
import rdc.live.coremodel.util.MMkvCoreUtils;
import rdc.live.coremodel.util.NetUtils;
import rdc.live.coremodel.viewmodel.BaseLoadingViewModel;
import rdc.live.coremodel.viewmodel.RdcObserverImpl;

import rxbus.RxBus;

/**
 * 用户相关模块业务逻辑ViewModel
 */
public class MemberUserViewModel extends BaseLoadingViewModel {

    /**
     * MMKV key under which rememberPhone stores the region code and phone number.
     * initRememberPhone reads it back and deleteRememberPhone removes it.
     */
    public static final String KEY_PHONE_REMEMBER = "phone_remember";
    /**
     * MMKV key for the pair written by rememberUserName. It holds a PhoneData like the phone key,
     * using that object's user-name and password fields instead of the phone fields.
     */
    public static final String KEY_PHONE_PWD_REMEMBER = "phone_pwd_remember";
    /**
     * Shared by every instance. Each switchMap returns this holder while the network is reported
     * down, so observers receive null instead of a request result.
     */
    private static final MutableLiveData ABSENT = new MutableLiveData();
    /**
     * Non-null marker that thirdInitInfo and gameExt emit when a call succeeds without data.
     * Observers can then tell "succeeded, nothing returned" (this object) apart from failure
     * (null).
     */
    private static final Object sucObj = new Object();

    public boolean isTest = true;

    /**
     * Collects the subscriptions of requests started here. onCleared clears it, disposing every
     * tracked request still in flight when the ViewModel is destroyed.
     */
    private final CompositeDisposable mDisposable;

    /**
     * Each of these fields keeps the LiveData last returned by its method, and every call replaces
     * it. baseDataLiveData is assigned by the balance, password, bank card, order, withdraw, SMS
     * and pay-pass methods, so it holds whichever of them ran last.
     */
    private LiveData<BaseData<UserLoginBaseBean>> liveRegister;
    private LiveData<BaseData<UserLoginBaseBean>> mLiveObservableData;
    /**
     * Bindable holder for a login result. It is filled only through setUiObservableData.
     */
    public ObservableField<BaseData<UserLoginBaseBean>> uiObservableData;

    private LiveData<BaseData<MemberInfoData>> memberInfoLiveData;
    private LiveData<BaseData<CheckVersionData>> checkVersionLiveData;
    private LiveData<BaseListData<ReginData>> reginsListLiveData;
    private LiveData<BaseListData<NumberMoneyType>> moneyTypeLiveData;
    private LiveData<BaseListData<BankInfoData>> bankListLiveData;
    private LiveData<BaseListData<LoginLogData>> loginListLiveData;
    private LiveData<BaseData<BaseConfigBean>> baseConfigData;
    private LiveData<LotteryHot> lotteryHotLiveData;
    private LiveData<PayWayData> payWayLiveData;
    private LiveData<BaseData<OnlinePayData>> onlinePayLiveData;
    private LiveData<CheckAccountBean> liveAccountEnable;
    private LiveData<BaseData<PopDownloadUrlData>> popDownloadUrlData;
    private LiveData<BaseData> baseDataLiveData;

    public MemberUserViewModel(@NonNull Application application) {
        super(application);
        // A MutableLiveData built without a value never notifies observers. Setting null gives
        // ABSENT a value, so observers do get a null callback when offline. Because the holder is
        // static, every new ViewModel re-applies this.
        ABSENT.setValue(null);
        uiObservableData = new ObservableField<>();
        mDisposable = new CompositeDisposable();
    }

    /**
     * 校验账号是否可用
     *
     * @param account 需要检验的账号
     */
    public LiveData<CheckAccountBean> checkAccountEnable(String account) {
        // switchMap is lazy. Nothing is requested until the result is observed and the
        // connectivity source emits. Each later emission builds a new inner LiveData, so a drop to
        // offline (null) followed by reconnection (true) re-sends the check for the same account.
        return liveAccountEnable = Transformations.<Boolean, CheckAccountBean>switchMap(NetUtils.netConnected(Utils.getApp()), isNetConnect -> {
            if (!isNetConnect) {
                return ABSENT;
            }
            MutableLiveData<CheckAccountBean> checkLiveData = new MutableLiveData<>();
            MemberDataRepository.checkAccount(account).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RdcObserver<BaseData<String>>("checkAccountEnable", false) {


                @Override
                public void onSubscribe(Disposable d) {
                    super.onSubscribe(d);
                    // Registering the disposable lets onCleared cancel a check that is still
                    // running.
                    mDisposable.add(d);

                }

                @Override
                public void onNext(BaseData<String> baseData) {
                    super.onNext(baseData);
                    // Only a "200" response with non-null data produces a value. Any other code
                    // leaves checkLiveData unset, so observers hear nothing. Transport, permission
                    // and result errors emit null instead.
                    if ("200".equals(baseData.code) && baseData.data != null) {
                        CheckAccountBean checkAccountBean = new CheckAccountBean(baseData.data);
                        // The bean is tagged with the account that was asked about, so an observer
                        // can match a reply to its query when several checks overlap.
                        checkAccountBean.setAccount(account);
                        checkLiveData.setValue(checkAccountBean);
                    }
                }

                @Override
                public void onError(ApiException e) {
                    checkLiveData.setValue(null);
                }

                @Override
                public void onPermissionError(ApiException e) {
                    checkLiveData.setValue(null);
                }

                @Override
                public void onResultError(ApiException e) {
                    checkLiveData.setValue(null);
                }
            });
            return checkLiveData;
        });
    }

    /**
     * Uses the tracked variant, whose subscription is disposed with the ViewModel.
     */
    public LiveData<BaseData<MemberInfoData>> getAppMember() {
        return getAppMember(false);
    }

    /**
     * In-memory copies of the remembered phone and user-name entries. They stay null until
     * initRememberPhone loads them or rememberPhone/rememberUserName create them.
     */
    private PhoneData rememberedPhone;
    private PhoneData rememberedUserName;

    /**
     * Returns true only when both values match the remembered pair. With ("+1","5550100")
     * remembered, ("+1","5550100") gives true and ("+1","5550101") gives false. TextUtils.equals
     * treats two nulls as equal, so a remembered null region matches a null argument.
     */
    public boolean checkPhoneRemembered(String regionCode, String phoneNumber) {
        if (rememberedPhone == null) {
            return false;
        }
        return TextUtils.equals(regionCode, rememberedPhone.getRegionCode())
                && TextUtils.equals(phoneNumber, rememberedPhone.getPhoneNumer());
    }

    /**
     * The fields are blanked before the reference is dropped, so any other holder of the same
     * PhoneData sees empty values. The MMKV entry is then removed. Nothing happens when no phone
     * is held in memory, for example before initRememberPhone has run.
     */
    public void deleteRememberPhone() {
        if (rememberedPhone != null) {
            rememberedPhone.setRegionCode("");
            rememberedPhone.setPhoneNumer("");
            rememberedPhone = null;
            MMKVUtil.commonMMKV().remove(KEY_PHONE_REMEMBER);
        }
    }

    /**
     * Same sequence as deleteRememberPhone, applied to the user-name and password pair and its
     * MMKV key.
     */
    public void deleteRememberUserName() {
        if (rememberedUserName != null) {
            rememberedUserName.setUserName("");
            rememberedUserName.setUserPwd("");
            rememberedUserName = null;
            MMKVUtil.commonMMKV().remove(KEY_PHONE_PWD_REMEMBER);
        }
    }

    public LiveData<BaseData> getAccountBalance() {
        // Fetches the balance and, besides emitting the raw response, pushes the parsed amount
        // into the app-wide balance holders.
        return baseDataLiveData = Transformations.<Boolean, BaseData>switchMap(NetUtils.netConnected(Utils.getApp()), isNetConnect -> {
            if (!isNetConnect) {
                return ABSENT;
            }
            MutableLiveData<BaseData> applyData = new MutableLiveData<>();
            // RdcBalanceObserver receives the loading-state data and the name "getAccountBalance".
            // This onSubscribe only registers the subscription with mDisposable.
            MemberDataRepository.getAccountBalance().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RdcBalanceObserver(getLoadingStateData(), "getAccountBalance") {
                @Override
                public void onSubscribe(Disposable d) {
                    mDisposable.add(d);
                }

                @Override
                public void onNext(BaseData baseData) {
                    super.onNext(baseData);
                    if (baseData != null && baseData.data != null) {
                        // data is parsed as a double: "125.50" posts 125.5 to
                        // AppBaseLiveData.balanceLiveData and resets BalanceLiveData with the same
                        // text. A value such as "n/a" throws during parsing, so both updates are
                        // skipped and only the stack trace is printed.
                        try {
                            AppBaseLiveData.balanceLiveData.postValue(Double.parseDouble(baseData.data.toString()));
                            BalanceLiveData.getInstance().reset(baseData.data.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The response is emitted whether or not parsing succeeded, including when
                    // baseData itself is null.
                    applyData.setValue(baseData);
                }
            });
            return applyData;
        });
    }

    /**
     * Returns the SystemClock.elapsedRealtime value recorded by saveSmsSendCache for this number.
     * It returns -1 when nothing was ever saved, the mobile is empty, or the number has no entry.
     * Saved at 120000 with a current reading of 150000 means 30000 ms have passed since the send.
     */
    public long getPreSendSmsTime(String mobile) {
        if (codeSmsSendCache == null || TextUtils.isEmpty(mobile)) {
            return -1;
        }
        return codeSmsSendCache.getOrDefault(mobile, -1L);
    }

    public LiveData<BaseListData<ReginData>> getRegins() {
        // Region list request. The response passes through unchanged, and every error path emits
        // null.
        return reginsListLiveData = Transformations.<Boolean, BaseListData<ReginData>>switchMap(NetUtils.netConnected(Utils.getApp()), isNetConnect -> {
            if (!isNetConnect) {
                return ABSENT;
            }
            MutableLiveData<BaseListData<ReginData>> applyData = new MutableLiveData<>();
            MemberDataRepository.getRegins().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RdcObserver<BaseListData<ReginData>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    mDisposable.add(d);
                }

                @Override
                public void onNext(BaseListData<ReginData> baseData) {
                    super.onNext(baseData);
                    applyData.setValue(baseData);
                }

                @Override
                public void onError(ApiException e) {
                    applyData.setValue(null);
                }

                @Override
                public void onPermissionError(ApiException e) {
                    applyData.setValue(null);
                }

                @Override
                public void onResultError(ApiException e) {
                    applyData.setValue(null);
                }
            });
            return applyData;
        });
    }

    /**
     * pos 0 returns the region code and any other value returns the phone number, so both 1 and 2
     * give the number. Returns null when nothing is remembered.
     */
    public String getRememberPhoneEntry(int pos) {
        if (rememberedPhone == null) {
            return null;
        }
        return pos == 0 ? rememberedPhone.getRegionCode() : rememberedPhone.getPhoneNumer();
    }

    /**
     * pos 0 returns the remembered user name and any other value returns the stored password.
     * Returns null when nothing is remembered.
     */
    public String getRememberUserNameEntry(int pos) {
        if (rememberedUserName == null) {
            return null;
        }
        return pos == 0 ? rememberedUserName.getUserName() : rememberedUserName.getUserPwd();
    }

    public LiveData<BaseData<CheckVersionData>> getVersionStatus() {
        return checkVersionLiveData = Transformations.<Boolean, BaseData<CheckVersionData>>switchMap(NetUtils.netConnected(Utils.getApp()), isNetConnect -> {
            if (!isNetConnect) {
                return ABSENT;
            }
            MutableLiveData<BaseData<CheckVersionData>> applyData = new MutableLiveData<>();
            // delay holds the response for 200 ms before it is observed on the main thread. The io
            // and main-thread switches still apply around it.
            MemberDataRepository.getVersionStatus().delay(200, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RdcObserver<BaseData<CheckVersionData>>() {

                @Override
                public void onSubscribe(Disposable d) {
                    mDisposable.add(d);
                }

                @Override
                public void onNext(BaseData<CheckVersionData> baseData) {
                    super.onNext(baseData);
                    // After the response arrives, the observer is handed this ViewModel's
                    // loading-state data and an API name, and an entry named "getVersionStatus" is
                    // added to that state before the result is emitted. onlinePay, savePayWithdraw
                    // and updateLoginPwd repeat this pattern with their own names.
                    setmLoadingStateData(MemberUserViewModel.this.getLoadingStateData());
                    setApiName("getVersionStatus");
                    MemberUserViewModel.this.getLoadingStateData().addLoading("getVersionStatus");
                    applyData.setValue(baseData);
                }

                @Override
                public void onError(ApiException e) {
                    applyData.setValue(null);
                }

                @Override
                public void onPermissionError(ApiException e) {
                    // postValue queues the null for the next main-loop pass instead of delivering
                    // it immediately as setValue does. If several posts happen before that pass,
                    // only the last one reaches observers.
                    applyData.postValue(null);
                }

                @Override
                public void onResultError(ApiException e) {
                    applyData.postValue(null);
                }
            });
            return applyData;
        });
    }

    /**
     * Replaces both in-memory copies with whatever MMKV decodes for the two keys. Call this before
     * checkPhoneRemembered, the getRemember*Entry methods or the delete methods, or they will see
     * null.
     */
    public void initRememberPhone() {
        rememberedPhone = MMKVUtil.commonMMKV().decodeParcelable(KEY_PHONE_REMEMBER, PhoneData.class);
        rememberedUserName = MMKVUtil.commonMMKV().decodeParcelable(KEY_PHONE_PWD_REMEMBER, PhoneData.class);
    }

    public LiveData<BaseData<UserLoginBaseBean>> login(Map<String, Object> map) {
        // The session is cleared at call time, before connectivity is known. Even when offline,
        // the previous chat login bean and auth token are gone once login is called. userRegister
        // instead clears them inside switchMap.
        UserManager.INSTANCE.setMyLoginBean("用户登录前清空聊天Token", null);
        CommonHeader.getInstance().setAuthToken(null);
        // Shares mLiveObservableData with visitorLogin.
        return mLiveObservableData = Transformations.<Boolean, BaseData<UserLoginBaseBean>>switchMap(NetUtils.netConnected(Utils.getApp()), isNetConnect -> {
            if (!isNetConnect) {
                return ABSENT;
            }
             MutableLiveData<BaseData<UserLoginBaseBean>> applyData = new MutableLiveData<>();
            // The observer is registered under the loading name "login", the same name
            // visitorLogin uses.
            MemberDataRepository.login(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RdcObserver<BaseData<UserLoginBaseBean>>(getLoadingStateData(), "login") {

                @Override
                public void onSubscribe(Disposable d) {
                    super.onSubscribe(d);
                    mDisposable.add(d);
                }

                @Override
                public void onNext(BaseData<UserLoginBaseBean> baseData) {
                    super.onNext(baseData);
                    // Full session setup happens only for "200" where isSecurityQuestion is not
                    // "1". A "200" response with "1" falls through to the fourth branch, and other
                    // codes go to the 21041/21049 branches or the toast branch.
                    if ("200".equals(baseData.code) && !TextUtils.equals("1", baseData.data.isSecurityQuestion())) {
                        UserManager.INSTANCE.setMyLoginBean("用户登录后更新聊天Token", baseData.data);
                        // The token goes into CommonHeader before the refresh broadcasts below, so
                        // listeners that react to them and read the header or UserManager see the
                        // new session.
                        CommonHeader.getInstance().setAuthToken(baseData.data.getToken());
                        // Records a diagnostic string holding the current time and whether a web
                        // public key came back with the login.
                        AppBaseConstants.INSTANCE.set登录拿到Token信息("用户登录更新Token " + System.currentTimeMillis() + " 有密钥:" +
                                (!TextUtils.isEmpty(baseData.data.getWebPublicKey())));
                        if (baseData.data != null) {
                            // Switches MMKV to the storage id derived from the member id of the
                            // logged-in user.
                            MMKVUtil.initMMkvId(baseData.data.getMemberId());
                        }
                        // Two buses announce the login: RxBus with "REFRESH_LOGIN_INFO" and
                        // LiveEventBus channel "EVENT_LOGIN" with true. Both fire before the
                        // result is emitted to this call's observer.
                        RxBus.getDefault().post("REFRESH_LOGIN_INFO");
                        LiveEventBus.get("EVENT_LOGIN").post(true);
                        applyData.setValue(baseData);
                    } else if ("21041".equals(baseData.code)) {
                        // Codes "21041" and "21049" reach the observer unchanged without any
                        // session being stored. The observer decides what to do from the code.
                        applyData.setValue(baseData);

                    } else if ("21049".equals(baseData.code)) {
                        applyData.setValue(baseData);

                    } else if ("200".equals(baseData.code)) {
                        // Reached only by a "200" response whose isSecurityQuestion is "1". The
                        // result is handed on, but no token, member storage or broadcast is set
                        // up.
                        applyData.setValue(baseData);
                    } else {
                        // Any other code emits null and shows the server message as a short toast.
                        applyData.setValue(null);
                        MyToastUtils.showShort(baseData.getMsg());
                    }

                }

                @Override
                public void onError(ApiException e) {
                    applyData.setValue(null);
                    MyToastUtils.showShort(e.getMessage());
                }

                @Override
                public void onPermissionError(ApiException e) {
                    applyData.setValue(null);

                    MyToastUtils.showShort(e.getMessage());

                }

                @Override
                public void onResultError(ApiException e) {

                    applyData.setValue(null);
                    MyToastUtils.showShort(e.getMessage());
                }
            });
            return applyData;
        });
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Disposes every subscription added to mDisposable. getAppMember(true) never adds its
        // subscription, so that request is not stopped here.
        mDisposable.clear();
    }


    public LiveData<BaseData<OnlinePayData>> onlinePay(HashMap<String, Object> map) {

        // The payment request result passes through unchanged. Errors emit null.
        return onlinePayLiveData = Transformations.<Boolean, BaseData<OnlinePayData>>switchMap(NetUtils.netConnected(Utils.getApp()), isNetConnect -> {
            if (!isNetConnect) {
                return ABSENT;
            }
            MutableLiveData<BaseData<OnlinePayData>> applyData = new MutableLiveData<>();
            MemberDataRepository.onlinePay(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RdcObserver<BaseData<OnlinePayData>>() {

                @Override
                public void onSubscribe(Disposable d) {
                    mDisposable.add(d);
                }

                @Override
                public void onNext(BaseData<OnlinePayData> baseData) {
                    super.onNext(baseData);
                    setmLoadingStateData(MemberUserViewModel.this.getLoadingStateData());
                    setApiName("onlinePay");
                    MemberUserViewModel.this.getLoadingStateData().addLoading("onlinePay");
                    applyData.setValue(baseData);
                }

                @Override
                public void onError(ApiException e) {
                    applyData.setValue(null);
                }

                @Override
                public void onPermissionError(ApiException e) {
                    applyData.setValue(null);
                }

                @Override
                public void onResultError(ApiException e) {
                    applyData.setValue(null);
                }
            });
            return applyData;
        });
    }

    public void rememberPhone(String regionCode, String phoneNumber) {
        if (rememberedPhone == null) {
            // The existing object is reused when present, so a PhoneData already loaded by
            // initRememberPhone is overwritten in place.
            rememberedPhone = new PhoneData();
        }
        rememberedPhone.setRegionCode(regionCode);
        rememberedPhone.setPhoneNumer(phoneNumber);
        // encode writes the updated object to MMKV at once, so the entry survives the ViewModel.
        MMKVUtil.commonMMKV().encode(KEY_PHONE_REMEMBER, rememberedPhone);
    }

    public void rememberUserName(String userName, String userPwd) {
        if (rememberedUserName == null) {
            // Uses the same PhoneData type as the phone entry, filling only its user-name and
            // password fields.
            rememberedUserName = new PhoneData();
        }
        rememberedUserName.setUserName(userName);
        rememberedUserName.setUserPwd(userPwd);
        // Persists the pair exactly as given under KEY_PHONE_PWD_REMEMBER.
        MMKVUtil.commonMMKV().encode(KEY_PHONE_PWD_REMEMBER, rememberedUserName);
    }

    public LiveData<BaseData> resetLoginPwd(HashMap<String, Object> map) {
        // Password reset request. The response passes through unchanged, and every error path
        // emits null.
        return baseDataLiveData = Transformations.<Boolean, BaseData>switchMap(NetUtils.netConnected(Utils.getApp()), isNetConnect -> {
            if (!isNetConnect) {
                return ABSENT;
            }
            MutableLiveData<BaseData> applyData = new MutableLiveData<>();
            MemberDataRepository.resetLoginPwd(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RdcObserver<BaseData>() {


                @Override
                public void onSubscribe(Disposable d) {
                    mDisposable.add(d);
                }

                @Override
                public void onNext(BaseData baseData) {
                    super.onNext(baseData);
                    applyData.setValue(baseData);
                }

                @Override
                public void onError(ApiException e) {
                    applyData.setValue(null);
                }

                @Override
                public void onPermissionError(ApiException e) {
                    applyData.setValue(null);
                }

                @Override
                public void onResultError(ApiException e) {
                    applyData.setValue(null);
                }
            });
            return applyData;
        });
    }

    public LiveData<BaseData> saveBankCard(HashMap<String, Object> map) {
        // Bank card save request. Plain pass-through of the response, with null on any error.
        return baseDataLiveData = Transformations.<Boolean, BaseData>switchMap(NetUtils.netConnected(Utils.getApp()), isNetConnect -> {
            if (!isNetConnect) {
                return ABSENT;
            }
            MutableLiveData<BaseData> applyData = new MutableLiveData<>();
            MemberDataRepository.saveBankCard(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RdcObserver<BaseData>() {

                @Override
                public void onSubscribe(Disposable d) {
                    mDisposable.add(d);
                }

                @Override
                public void onNext(BaseData baseData) {
                    super.onNext(baseData);
                    applyData.setValue(baseData);
                }

                @Override
                public void onError(ApiException e) {
                    applyData.setValue(null);
                }

                @Override
                public void onPermissionError(ApiException e) {
                    applyData.setValue(null);
                }

                @Override
                public void onResultError(ApiException e) {
                    applyData.setValue(null);
                }
            });
            return applyData;
        });
    }

    public LiveData<BaseData> savePayOrder(HashMap<String, Object> map) {
        return baseDataLiveData = Transformations.<Boolean, BaseData>switchMap(NetUtils.netConnected(Utils.getApp()), isNetConnect -> {
            if (!isNetConnect) {
                return ABSENT;
            }
            MutableLiveData<BaseData> applyData = new MutableLiveData<>();
            // Unlike the post-response pattern in onlinePay, this observer gets the loading-state
            // data and the name "savePayOrder" at construction.
            MemberDataRepository.savePayOrder(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RdcObserver<BaseData>(getLoadingStateData(), "savePayOrder") {

                @Override
                public void onSubscribe(Disposable d) {
                    mDisposable.add(d);
                }

                @Override
                public void onNext(BaseData baseData) {
                    super.onNext(baseData);
                    applyData.setValue(baseData);
                }

                @Override
                public void onError(ApiException e) {
                    applyData.setValue(null);
                }

                @Override
                public void onPermissionError(ApiException e) {
                    applyData.setValue(null);
                }

                @Override
                public void onResultError(ApiException e) {
                    applyData.setValue(null);
                }
            });
            return applyData;
        });
    }

    public LiveData<BaseData> savePayWithdraw(HashMap<String, Object> map) {
        // Withdrawal request. It follows the post-response loading-state pattern under the name
        // "savePayWithdraw".
        return baseDataLiveData = Transformations.<Boolean, BaseData>switchMap(NetUtils.netConnected(Utils.getApp()), isNetConnect -> {
            if (!isNetConnect) {
                return ABSENT;
            }
            MutableLiveData<BaseData> applyData = new MutableLiveData<>();
            MemberDataRepository.savePayWithdraw(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RdcObserver<BaseData>() {

                @Override
                public void onSubscribe(Disposable d) {
                    mDisposable.add(d);
                }

                @Override
                public void onNext(BaseData baseData) {
                    super.onNext(baseData);
                    setmLoadingStateData(MemberUserViewModel.this.getLoadingStateData());
                    setApiName("savePayWithdraw");
                    MemberUserViewModel.this.getLoadingStateData().addLoading("savePayWithdraw");
                    applyData.setValue(baseData);
                }

                @Override
                public void onError(ApiException e) {
                    applyData.setValue(null);
                }

                @Override
                public void onPermissionError(ApiException e) {
                    applyData.setValue(null);
                }

                @Override
                public void onResultError(ApiException e) {
                    applyData.setValue(null);
                }
            });
            return applyData;
        });
    }

    /**
     * Maps each mobile number to the elapsedRealtime of its last recorded SMS send. It is created
     * lazily and held only in memory, so the times are lost when the ViewModel is cleared.
     */
    private ArrayMap<String, Long> codeSmsSendCache;
    /**
     * Ignores empty numbers. A later call for the same number overwrites its earlier time.
     */
    public void saveSmsSendCache(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            return;
        }
        if (codeSmsSendCache == null) {
            codeSmsSendCache = new ArrayMap<>();
        }
        codeSmsSendCache.put(mobile, SystemClock.elapsedRealtime());
    }


    public LiveData<BaseListData<BankInfoData>> selectBankCardList() {
        // Bank card list request, registered under the loading name "bankList".
        return bankListLiveData = Transformations.<Boolean, BaseListData<BankInfoData>>switchMap(NetUtils.netConnected(Utils.getApp()), isNetConnect -> {
            if (!isNetConnect) {
                return ABSENT;
            }
            MutableLiveData<BaseListData<BankInfoData>> applyData = new MutableLiveData<>();
            MemberDataRepository.selectBankCardList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RdcObserver<BaseListData<BankInfoData>>(getLoadingStateData(), "bankList") {

                @Override
                public void onSubscribe(Disposable d) {
                    super.onSubscribe(d);
                    mDisposable.add(d);
                }

                @Override
                public void onNext(BaseListData<BankInfoData> baseData) {
                    super.onNext(baseData);
                    applyData.setValue(baseData);
                }

                // On a logout signal from the base observer, the base handling runs first and then
                // null is posted so the list observer clears.
                @Override
                public void doLogout() {
                    super.doLogout();
                    applyData.postValue(null);
                }

                @Override
                public void onError(ApiException e) {
                    // Each failure path logs through AppConfig.logI under the tag "test" and then
                    // posts null.
                    AppConfig.logI("test", "onError=====" + e.getDisplayMessage());
                    applyData.postValue(null);
                }

                @Override
                public void onPermissionError(ApiException e) {
                    AppConfig.logI("test", "onPermissionError");
                    applyData.postValue(null);
                }

                @Override
                public void onResultError(ApiException e) {
                    AppConfig.logI("test", "onPermissionError");
                    applyData.postValue(null);
                }
            });
            return applyData;
        });
    }

    public LiveData<BaseData> sendSmsCode(Map<String, Object> stringObjectMap) {
        // Only requests the captcha. To make getPreSendSmsTime report the send, the caller must
        // record it with saveSmsSendCache.
        return baseDataLiveData = Transformations.<Boolean, BaseData>switchMap(NetUtils.netConnected(Utils.getApp()), isNetConnect -> {
            if (!isNetConnect) {
                return ABSENT;
            }
            MutableLiveData<BaseData> applyData = new MutableLiveData<>();
            MemberDataRepository.getSmsCaptcha(stringObjectMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RdcObserver<BaseData>(getLoadingStateData(), "sms") {

                @Override
                public void onSubscribe(Disposable d) {
                    super.onSubscribe(d);
                    mDisposable.add(d);
                }

                @Override
                public void onNext(BaseData baseData) {
                    super.onNext(baseData);
                    applyData.setValue(baseData);
                }

                @Override
                public void onError(ApiException e) {
                    applyData.setValue(null);
                }

                @Override
                public void onPermissionError(ApiException e) {
                    applyData.setValue(null);
                }

                @Override
                public void onResultError(ApiException e) {
                    applyData.setValue(null);
                }
            });
            return applyData;
        });
    }

    public LiveData<BaseData> setPayPass(HashMap<String, Object> map) {
        // Pay-password setup request. The response passes through unchanged, with null on every
        // error path.
        return baseDataLiveData = Transformations.<Boolean, BaseData>switchMap(NetUtils.netConnected(Utils.getApp()), isNetConnect -> {
            if (!isNetConnect) {
                return ABSENT;
            }
            MutableLiveData<BaseData> applyData = new MutableLiveData<>();
            MemberDataRepository.setPayPass(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RdcObserver<BaseData>() {

                @Override
                public void onSubscribe(Disposable d) {
                    mDisposable.add(d);
                }

                @Override
                public void onNext(BaseData baseData) {
                    super.onNext(baseData);
                    applyData.setValue(baseData);
                }

                @Override
                public void onError(ApiException e) {
                    applyData.setValue(null);
                }

                @Override
                public void onPermissionError(ApiException e) {
                    applyData.setValue(null);
                }

                @Override
                public void onResultError(ApiException e) {
                    applyData.setValue(null);
                }
            });
            return applyData;
        });
    }

    /**
     * Fills the bindable uiObservableData so data-bound views pick up the given login result.
     */
    public void setUiObservableData(BaseData<UserLoginBaseBean> baseData) {
        uiObservableData.set(baseData);
    }

    public LiveData<Object> thirdInitInfo(String code, String userName, String password, boolean tryPlay) {
        // The result is not stored in a field; each call returns its own LiveData.
        return Transformations.<Boolean, Object>switchMap(NetUtils.netConnected(Utils.getApp()), isNetConnect -> {
            if (!isNetConnect) {
                return ABSENT;
            }
            MutableLiveData<Object> applyData = new MutableLiveData<>();
            // RdcObjObserver splits the response into onSucGetted for success and onFailEnd for
            // failure, and these overrides map them to a value or to null.
            MemberDataRepository.thirdInitInfo(code, userName, password, tryPlay).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RdcObjObserver<Object>(getLoadingStateData(), "thirdInitInfo") {

                @Override
                public void onFailEnd() {
                    applyData.postValue(null);
                }

                @Override
                public void onSubscribe(Disposable d) {
                    super.onSubscribe(d);
                    mDisposable.add(d);
                }

                @Override
                public void onSucGetted(BaseData<Object> baseData) {
                    // A success with data {"url":...} emits that object. A success with null data
                    // emits sucObj, so a non-null value always means success.
                    applyData.setValue(baseData.data == null ? sucObj : baseData.data);
                }
            });
            return applyData;
        });
    }

    public LiveData<Object> gameExt(String code, String userName, boolean tryPlay) {
        // The repository call used here is gameExit, and the loading name is "gameExt".
        return Transformations.<Boolean, Object>switchMap(NetUtils.netConnected(Utils.getApp()), isNetConnect -> {
            if (!isNetConnect) {
                return ABSENT;
            }
            MutableLiveData<Object> applyData = new MutableLiveData<>();
            MemberDataRepository.gameExit(code, userName, tryPlay).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RdcObjObserver<Object>(getLoadingStateData(), "gameExt") {

                @Override
                public void onError(Throwable t) {
                    super.onError(t);
                    // After the base error handling, null is also posted when the base observer
                    // reports an authorization error. onNext below does the same after a normal
                    // response.
                    if (isAuthorError()) {
                        applyData.postValue(null);
                    }
                }

                @Override
                public void onFailEnd() {
                    applyData.postValue(null);
                }

                @Override
                public void onSubscribe(Disposable d) {
                    super.onSubscribe(d);
                    mDisposable.add(d);
                }

                @Override
                public void onNext(BaseData<Object> baseData) {
                    super.onNext(baseData);
                    if (isAuthorError()) {
                        applyData.postValue(null);
                    }
                }

                @Override
                public void onSucGetted(BaseData<Object> baseData) {
                    // Same success mapping as thirdInitInfo: data when present, otherwise the
                    // sucObj marker.
                    applyData.setValue(baseData.data == null ? sucObj : baseData.data);
                }
            });
            return applyData;
        });
    }

    public LiveData<List<ThirdBalanceData>> thirdQeryInfo() {
        // Third-party balance list request.
        return Transformations.<Boolean, List<ThirdBalanceData>>switchMap(NetUtils.netConnected(Utils.getApp()), isNetConnect -> {
            if (!isNetConnect) {
                return ABSENT;
            }
            MutableLiveData<List<ThirdBalanceData>> applyData = new MutableLiveData<>();
            MemberDataRepository.thirdQeryInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RdcListObserver<ThirdBalanceData>(getLoadingStateData(), "thirdQeryInfo") {

                @Override
                public void onFailEnd() {
                    applyData.postValue(null);
                }

                @Override
                public void onSubscribe(Disposable d) {
                    super.onSubscribe(d);
                    mDisposable.add(d);
                }

                @Override
                public void onSucGetted(BaseListData<ThirdBalanceData> baseData) {
                    // Success with no items emits an empty list instead of null. Observers can
                    // treat null as failure and an empty list as "no balances".
                    applyData.setValue(baseData.items == null ? new ArrayList<>() : baseData.items);
                }
            });
            return applyData;
        });
    }

    public LiveData<BaseData> updateLoginPwd(HashMap<String, Object> map) {
        // Login-password change request. It follows the post-response loading-state pattern under
        // the name "updateLoginPwd".
        return baseDataLiveData = Transformations.<Boolean, BaseData>switchMap(NetUtils.netConnected(Utils.getApp()), isNetConnect -> {
            if (!isNetConnect) {
                return ABSENT;
            }
            MutableLiveData<BaseData> applyData = new MutableLiveData<>();
            MemberDataRepository.updateLoginPwd(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RdcObserver<BaseData>() {

                @Override
                public void onSubscribe(Disposable d) {
                    mDisposable.add(d);
                }

                @Override
                public void onNext(BaseData baseData) {
                    super.onNext(baseData);
                    setmLoadingStateData(MemberUserViewModel.this.getLoadingStateData());
                    setApiName("updateLoginPwd");
                    MemberUserViewModel.this.getLoadingStateData().addLoading("updateLoginPwd");
                    applyData.setValue(baseData);
                }

                @Override
                public void onError(ApiException e) {
                    applyData.setValue(null);
                }

                @Override
                public void onPermissionError(ApiException e) {
                    applyData.setValue(null);
                }

                @Override
                public void onResultError(ApiException e) {
                    applyData.setValue(null);
                }
            });
            return applyData;
        });
    }

    public LiveData<BaseData> updatePayPwd(HashMap<String, Object> map) {
        // Pay-password change request. Plain pass-through of the response, with null on any error.
        return baseDataLiveData = Transformations.<Boolean, BaseData>switchMap(NetUtils.netConnected(Utils.getApp()), isNetConnect -> {
            if (!isNetConnect) {
                return ABSENT;
            }
            MutableLiveData<BaseData> applyData = new MutableLiveData<>();
            MemberDataRepository.updatePayPwd(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RdcObserver<BaseData>() {

                @Override
                public void onSubscribe(Disposable d) {
                    mDisposable.add(d);
                }

                @Override
                public void onNext(BaseData baseData) {
                    super.onNext(baseData);
                    applyData.setValue(baseData);
                }

                @Override
                public void onError(ApiException e) {
                    applyData.setValue(null);
                }

                @Override
                public void onPermissionError(ApiException e) {
                    applyData.setValue(null);
                }

                @Override
                public void onResultError(ApiException e) {
                    applyData.setValue(null);
                }
            });
            return applyData;
        });
    }


    public LiveData<BaseData<UserLoginBaseBean>> userRegister(HashMap<String, Object> map) {
        // Here the session is cleared inside switchMap. Nothing is cleared while offline, and each
        // reconnection while observed clears it again before re-sending the registration.
        return liveRegister = Transformations.<Boolean, BaseData<UserLoginBaseBean>>switchMap(NetUtils.netConnected(Utils.getApp()), isNetConnect -> {
            if (!isNetConnect) {
                return ABSENT;
            }
            UserManager.INSTANCE.setMyLoginBean("用户注册前清空聊天Token", null);
            CommonHeader.getInstance().setAuthToken(null);
            MutableLiveData<BaseData<UserLoginBaseBean>> applyData = new MutableLiveData<>();
            MemberDataRepository.userRegister(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RdcObserver<BaseData<UserLoginBaseBean>>(getLoadingStateData(), "register") {

                @Override
                public void onSubscribe(Disposable d) {
                    super.onSubscribe(d);
                    mDisposable.add(d);
                }

                @Override
                public void onNext(BaseData<UserLoginBaseBean> baseData) {
                    super.onNext(baseData);
                    // Any "200" response sets the session token, records the diagnostic string and
                    // fires both login broadcasts. Unlike login, no member storage id is
                    // initialised here.
                    if ("200".equals(baseData.code)) {
                        UserManager.INSTANCE.setMyLoginBean("用户注册后更新聊天Token", baseData.data);
                        CommonHeader.getInstance().setAuthToken(baseData.data.getToken());
                        AppBaseConstants.INSTANCE.set登录拿到Token信息("用户注册更新Token " + System.currentTimeMillis() + " 有密钥:" +
                                (!TextUtils.isEmpty(baseData.data.getWebPublicKey())));
                        RxBus.getDefault().post("REFRESH_LOGIN_INFO");
                        LiveEventBus.get("EVENT_LOGIN").post(true);
                        applyData.setValue(baseData);
                    } else {
                        // A non-200 response emits null and shows the server message as a short
                        // toast.
                        applyData.setValue(null);

                        MyToastUtils.showShort(baseData.getMsg());
                    }
                }

                @Override
                public void onError(ApiException e) {
                    applyData.setValue(null);

                    MyToastUtils.showShort(e.getMessage());
                }

                @Override
                public void onPermissionError(ApiException e) {
                    applyData.setValue(null);

                    MyToastUtils.showShort(e.getMessage());
                }

                @Override
                public void onResultError(ApiException e) {
                    applyData.setValue(null);

                    MyToastUtils.showShort(e.getMessage());
                }
            });
            return applyData;
        });
    }

    public LiveData<BaseData<UserLoginBaseBean>> visitorLogin(Map<String, Object> map) {
        // Like login, the previous session is cleared at call time, before connectivity is known.
        UserManager.INSTANCE.setMyLoginBean("游客登录前清空聊天Token", null);
        CommonHeader.getInstance().setAuthToken(null);
        return mLiveObservableData = Transformations.<Boolean, BaseData<UserLoginBaseBean>>switchMap(NetUtils.netConnected(Utils.getApp()), isNetConnect -> {
            if (!isNetConnect) {
                return ABSENT;
            }
            MutableLiveData<BaseData<UserLoginBaseBean>> applyData = new MutableLiveData<>();
            MemberDataRepository.visitorLogin(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RdcObserver<BaseData<UserLoginBaseBean>>(getLoadingStateData(), "login") {

                @Override
                public void onSubscribe(Disposable d) {
                    super.onSubscribe(d);
                    mDisposable.add(d);
                }

                @Override
                public void onNext(BaseData<UserLoginBaseBean> baseData) {
                    super.onNext(baseData);
                    // Every "200" response sets up the full session; there is no security-question
                    // branch as in login.
                    if ("200".equals(baseData.code)) {
                        UserManager.INSTANCE.setMyLoginBean("游客登录后更新聊天Token", baseData.data);
                        CommonHeader.getInstance().setAuthToken(baseData.data.getToken());
                        AppBaseConstants.INSTANCE.set登录拿到Token信息("游客登录更新Token " + System.currentTimeMillis() + " 有密钥:" +
                                (!TextUtils.isEmpty(baseData.data.getWebPublicKey())));
                        if (baseData.data != null) {
                            // The member id is converted with String.valueOf before being passed
                            // to initMMkvId.
                            MMKVUtil.initMMkvId(String.valueOf(baseData.data.getMemberId()));
                        }
                        RxBus.getDefault().post("REFRESH_LOGIN_INFO");
                        LiveEventBus.get("EVENT_LOGIN").post(true);
                        applyData.setValue(baseData);
                    } else {
                        applyData.setValue(null);

                        MyToastUtils.showShort(baseData.getMsg());
                    }
                }

                @Override
                public void onError(ApiException e) {
                    applyData.setValue(null);

                    MyToastUtils.showShort(e.getMessage());
                }

                @Override
                public void onPermissionError(ApiException e) {
                    applyData.setValue(null);

                    MyToastUtils.showShort(e.getMessage());
                }

                @Override
                public void onResultError(ApiException e) {
                    applyData.setValue(null);

                    MyToastUtils.showShort(e.getMessage());
                }
            });
            return applyData;
        });
    }

    public LiveData<BaseData<Integer>> verifyPayPwd(HashMap<String, Object> map) {
        // Unlike the other requests, this one has no connectivity gate and no scheduler switch in
        // this method. The request starts as soon as the method is called, whether or not anyone
        // observes the result.
        MutableLiveData<BaseData<Integer>> liveData = new MutableLiveData<>();
        MemberDataRepository.verifyPayPwd(map)
                .subscribe(new RdcObserverImpl(mDisposable, liveData));
        return liveData;
    }

    public LiveData<BaseData<MemberInfoData>> getAppMember(boolean isLogin) {
        // Member info request. isLogin only controls whether the subscription is tracked by
        // mDisposable.
        return memberInfoLiveData = Transformations.<Boolean, BaseData<MemberInfoData>>switchMap(NetUtils.netConnected(Utils.getApp()), isNetConnect -> {
            if (!isNetConnect) {
                return ABSENT;
            }
            MutableLiveData<BaseData<MemberInfoData>> applyData = new MutableLiveData<>();
            MemberDataRepository.getAppMember().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RdcObserver<BaseData<MemberInfoData>>(getLoadingStateData(), "appMember") {

                @Override
                public void onSubscribe(Disposable d) {
                    super.onSubscribe(d);
                    // With isLogin true, the disposable is never added to mDisposable, so
                    // onCleared does not cancel this request.
                    if (!isLogin) {//登陆后这个会一直在
                        mDisposable.add(d);
                    }
                }

                @Override
                public void doLogout() {
                    // On a logout signal from the base observer, null is posted after the base
                    // handling so member-info observers clear.
                    super.doLogout();
                    applyData.postValue(null);
                }

                @Override
                public void onNext(BaseData<MemberInfoData> baseData) {
                    super.onNext(baseData);
                    // For "200", the MMKV storage id is switched when data exists, and the data,
                    // even if null, is stored through MMkvCoreUtils before being emitted.
                    if ("200".equals(baseData.code)) {
                        if (baseData.data != null) {
                            MMKVUtil.initMMkvId(baseData.data.memberId);
                        }
                        MMkvCoreUtils.INSTANCE.setMyInfoData(baseData.data);
                        applyData.setValue(baseData);
                        // "REFRESH_USER_INFO" is posted after this call's observer has received
                        // the value, so bus listeners that read MMkvCoreUtils find the new data
                        // already stored.
                        RxBus.getDefault().post("REFRESH_USER_INFO");
                    } else {
                        // Any other code posts null instead of the response.
                        applyData.postValue(null);
                    }
                }

                @Override
                public void onError(ApiException e) {
                    applyData.setValue(null);
                }

                @Override
                public void onPermissionError(ApiException e) {
                    applyData.postValue(null);
                }

                @Override
                public void onResultError(ApiException e) {
                    applyData.postValue(null);
                }
            });
            return applyData;
        });
    }
}
