/*
 * Subclasses override the empty hooks onError(ApiException) and onResultError, and
 * onPermissionError, whose default logs out; the base owns the loading bookkeeping, so no hook
 * needs to end loading. Routing goes by type: any ApiException is sent on by its code alone, and
 * any other Throwable is logged and rewrapped as an ApiException with code "-1". Loading is added
 * in onSubscribe and removed in onComplete or onError, never in onNext.
 */
package rdc.live.coremodel.observer;

import androidx.annotation.NonNull;

import com.cv.impl.config.AppConfig;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import rdc.live.coremodel.datamodel.http.entities.base.BaseData;
import rdc.live.coremodel.datamodel.http.factory.CommonHeader;
import rdc.live.coremodel.viewmodel.LoadingStateData;

/**
 * Observer of the member API's requests. While a request named [apiName] runs it is listed in the LoadingStateData
 * given; a failure reaches onPermissionError (the login is gone: code 401), onResultError (the server answered with an
 * error) or onError (the server was not reached).
 */
public class RdcObserver<T> implements Observer<T> {
    static final String CODE_NO_LOGIN = "401";

    private LoadingStateData mLoadingStateData;
    /**
     * Defaults to "" so the no-arg constructor still gives LoadingStateData a name to add and
     * remove.
     */
    private String apiName = "";

    public RdcObserver() {
    }

    public RdcObserver(String apiName, boolean showLoading) {
        this.apiName = apiName;
    }

    public RdcObserver(LoadingStateData loadingStateData, String apiName) {
        this.mLoadingStateData = loadingStateData;
        this.apiName = apiName;
    }

    public void setmLoadingStateData(LoadingStateData loadingStateData) {
        this.mLoadingStateData = loadingStateData;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        if (mLoadingStateData != null) {
            mLoadingStateData.addLoading(apiName);
        }
    }

    /** A 401 envelope means the login is gone: doLogout. */
    @Override
    public void onNext(T t) {
        if (t instanceof BaseData && CODE_NO_LOGIN.equals(((BaseData<?>) t).code)) {
            doLogout();
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        // Ended first so the indicator clears even if a hook below throws.
        endLoading();
        if (e instanceof ApiException) {
            ApiException api = (ApiException) e;
            if (CODE_NO_LOGIN.equals(api.getCode())) {
                onPermissionError(api);
            } else {
                onResultError(api);
            }
            return;
        }
        AppConfig.logE("http", apiName + ": " + e);
        // Java picks the onError(ApiException) overload here, not this method, so the call does
        // not recurse.
        onError(new ApiException("-1", e.getMessage(), new BaseData<>(null, e.getMessage(), null, false, "-1").getMsg(), e));
    }

    public void onError(ApiException e) {
    }

    public void onPermissionError(ApiException e) {
        // Subclasses that override this must call super to keep the logout.
        doLogout();
    }

    public void onResultError(ApiException e) {
    }

    /** The login is gone: the token is dropped. */
    public void doLogout() {
        CommonHeader.getInstance().setAuthToken(null);
    }

    @Override
    public void onComplete() {
        endLoading();
    }

    private void endLoading() {
        if (mLoadingStateData != null) {
            mLoadingStateData.removeLoading(apiName);
        }
    }
}
