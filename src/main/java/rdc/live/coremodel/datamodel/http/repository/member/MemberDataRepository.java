/*
 * Builds each member request with RxHttp and turns its response into a Gson-parsed envelope.
 * envelope ties the request to read, which rejects non-2xx statuses and parses the body with the
 * given Type. list wraps envelope for list answers and moves the envelope's code and message onto
 * the BaseListData. The public methods only choose GET or JSON POST, the url, the parameters and
 * the target type.
 */
package rdc.live.coremodel.datamodel.http.repository.member;

import com.cv.impl.api.ApiUrl;
import com.cv.impl.bean.UserLoginBaseBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.Response;
import rdc.live.coremodel.datamodel.http.entities.base.BaseData;
import rdc.live.coremodel.datamodel.http.entities.base.BaseListData;
import rdc.live.coremodel.datamodel.http.entities.member.BankInfoData;
import rdc.live.coremodel.datamodel.http.entities.member.CheckVersionData;
import rdc.live.coremodel.datamodel.http.entities.member.MemberInfoData;
import rdc.live.coremodel.datamodel.http.entities.member.OnlinePayData;
import rdc.live.coremodel.datamodel.http.entities.member.ReginData;
import rdc.live.coremodel.datamodel.http.entities.member.ThirdBalanceData;
import rxhttp.live.RxHttp;

/**
 * The member API's requests as Observables of the BaseData envelope (the code is left to the caller); each is sent
 * when subscribed, on the shared client, so the login token goes with it.
 */
public final class MemberDataRepository {
    /**
     * One Gson is shared by every call; Gson instances are thread-safe.
     */
    private static final Gson GSON = new Gson();

    private MemberDataRepository() {
    }

    /** Sends the request when subscribed and reads the whole envelope; an HTTP failure is an error. */
    private static <T> Observable<T> envelope(RxHttp request, Type type) {
        // T is taken on trust from the caller. A T that doesn't match type only shows up where the
        // value is used.
        return request.toObservable(response -> read(response, type));
    }

    private static <T> T read(Response response, Type type) throws IOException {
        // isSuccessful covers 200 to 299. A 404 ends the stream with IOException "HTTP 404" before
        // the body is read, so an error page is never parsed as an envelope.
        if (!response.isSuccessful()) {
            throw new IOException("HTTP " + response.code());
        }
        // The whole body is read into a string and then parsed with the given type.
        return GSON.fromJson(response.body().string(), type);
    }

    /** A list answer: the envelope's data holds the items. */
    private static <T> Observable<BaseListData<T>> list(RxHttp request, Type itemType) {
        // A TypeToken literal can't name a type known only as a Class argument, so it is built at
        // runtime. For example, ReginData.class gives BaseData<BaseListData<ReginData>>.
        Type type = TypeToken.getParameterized(BaseData.class,
                TypeToken.getParameterized(BaseListData.class, itemType).getType()).getType();
        // The explicit type witness fixes envelope's T so the lambda sees typed data.
        return MemberDataRepository.<BaseData<BaseListData<T>>>envelope(request, type).map(envelope -> {
            // Missing data becomes an empty BaseListData whose items stay null, so callers always
            // get a list object but must still null-check items.
            BaseListData<T> list = envelope.data != null ? envelope.data : new BaseListData<>();
            // Copying code and message lets callers check the outcome without the envelope.
            list.code = envelope.code;
            list.msg = envelope.getMessage();
            return list;
        });
    }

    /**
     * Adds every entry of params to a JSON post on path.
     */
    private static RxHttp post(String path, Map<String, ?> params) {
        return RxHttp.postJson(path).addAll(params);
    }

    /**
     * account is the request's only parameter.
     */
    public static Observable<BaseData<String>> checkAccount(String account) {
        return envelope(RxHttp.get(ApiUrl.Member.checkAccount).add("account", account),
                new TypeToken<BaseData<String>>() { }.getType());
    }

    /**
     * With raw BaseData.class Gson has no type for data, so data comes back as generic JSON values
     * such as maps, lists, strings or numbers.
     */
    public static Observable<BaseData> getAccountBalance() {
        return envelope(RxHttp.get(ApiUrl.Member.balance), BaseData.class);
    }

    /**
     * Items are ReginData; an empty answer gives null items.
     */
    public static Observable<BaseListData<ReginData>> getRegins() {
        return list(RxHttp.get(ApiUrl.Member.regins), ReginData.class);
    }

    public static Observable<BaseData<CheckVersionData>> getVersionStatus() {
        return envelope(RxHttp.get(ApiUrl.Member.versionStatus), new TypeToken<BaseData<CheckVersionData>>() { }.getType());
    }

    /**
     * Login, visitor login and register all parse data as UserLoginBaseBean. Only the url and map
     * differ.
     */
    public static Observable<BaseData<UserLoginBaseBean>> login(Map<String, Object> map) {
        return envelope(post(ApiUrl.Member.login, map), new TypeToken<BaseData<UserLoginBaseBean>>() { }.getType());
    }

    public static Observable<BaseData<UserLoginBaseBean>> visitorLogin(Map<String, Object> map) {
        return envelope(post(ApiUrl.Member.visitorLogin, map), new TypeToken<BaseData<UserLoginBaseBean>>() { }.getType());
    }

    public static Observable<BaseData<UserLoginBaseBean>> userRegister(HashMap<String, Object> map) {
        return envelope(post(ApiUrl.Member.register, map), new TypeToken<BaseData<UserLoginBaseBean>>() { }.getType());
    }

    public static Observable<BaseData<OnlinePayData>> onlinePay(HashMap<String, Object> map) {
        return envelope(post(ApiUrl.Member.onlinePay, map), new TypeToken<BaseData<OnlinePayData>>() { }.getType());
    }

    /**
     * The writes that follow answer with raw BaseData, so only the envelope is typed.
     */
    public static Observable<BaseData> resetLoginPwd(HashMap<String, Object> map) {
        return envelope(post(ApiUrl.Member.resetLoginPwd, map), BaseData.class);
    }

    public static Observable<BaseData> saveBankCard(HashMap<String, Object> map) {
        return envelope(post(ApiUrl.Member.saveBankCard, map), BaseData.class);
    }

    public static Observable<BaseData> savePayOrder(HashMap<String, Object> map) {
        return envelope(post(ApiUrl.Member.savePayOrder, map), BaseData.class);
    }

    public static Observable<BaseData> savePayWithdraw(HashMap<String, Object> map) {
        return envelope(post(ApiUrl.Member.savePayWithdraw, map), BaseData.class);
    }

    public static Observable<BaseData> setPayPass(HashMap<String, Object> map) {
        return envelope(post(ApiUrl.Member.setPayPass, map), BaseData.class);
    }

    public static Observable<BaseData> updateLoginPwd(HashMap<String, Object> map) {
        return envelope(post(ApiUrl.Member.updateLoginPwd, map), BaseData.class);
    }

    public static Observable<BaseData> updatePayPwd(HashMap<String, Object> map) {
        return envelope(post(ApiUrl.Member.updatePayPwd, map), BaseData.class);
    }

    /** data 1: the pay password is right. */
    public static Observable<BaseData<Integer>> verifyPayPwd(HashMap<String, Object> map) {
        return envelope(post(ApiUrl.Member.verifyPayPwd, map), new TypeToken<BaseData<Integer>>() { }.getType());
    }

    public static Observable<BaseListData<BankInfoData>> selectBankCardList() {
        return list(RxHttp.get(ApiUrl.Member.bankCardList), BankInfoData.class);
    }

    /**
     * The answer is raw BaseData, like the writes above.
     */
    public static Observable<BaseData> getSmsCaptcha(Map<String, Object> map) {
        return envelope(post(ApiUrl.Member.smsCaptcha, map), BaseData.class);
    }

    /** Enters a game platform ([tryPlay]: as a trial). */
    public static Observable<BaseData<Object>> thirdInitInfo(String code, String userName, String password, boolean tryPlay) {
        // tryPlay is sent as a JSON boolean beside the credentials. data stays Object, so callers
        // cast or inspect it.
        return envelope(RxHttp.postJson(ApiUrl.Member.thirdInitInfo).add("code", code).add("userName", userName)
                .add("password", password).add("tryPlay", tryPlay), new TypeToken<BaseData<Object>>() { }.getType());
    }

    /** Leaves a game platform. */
    public static Observable<BaseData<Object>> gameExit(String code, String userName, boolean tryPlay) {
        // Takes the same code, userName and tryPlay as thirdInitInfo, but no password.
        return envelope(RxHttp.postJson(ApiUrl.Member.thirdExit).add("code", code).add("userName", userName)
                .add("tryPlay", tryPlay), new TypeToken<BaseData<Object>>() { }.getType());
    }

    /**
     * Gives one ThirdBalanceData per game platform, with each balance as a string.
     */
    public static Observable<BaseListData<ThirdBalanceData>> thirdQeryInfo() {
        return list(RxHttp.get(ApiUrl.Member.thirdQueryInfo), ThirdBalanceData.class);
    }

    /**
     * Parsed into MemberInfoData with typed fields.
     */
    public static Observable<BaseData<MemberInfoData>> getAppMember() {
        return envelope(RxHttp.get(ApiUrl.Member.getAppMember), new TypeToken<BaseData<MemberInfoData>>() { }.getType());
    }
}
