/*
 * Reduces RdcObserver's callbacks to onSucGetted or onFailEnd and records whether the latest
 * result was a lost login.
 */
package rdc.live.coremodel.observer;

import rdc.live.coremodel.datamodel.http.entities.base.BaseData;
import rdc.live.coremodel.viewmodel.LoadingStateData;

/**
 * Observer of a request whose envelope carries one object: code "200" gives onSucGetted, anything else (an error
 * code, a failure) ends in onFailEnd; isAuthorError tells whether the login was gone.
 */
public abstract class RdcObjObserver<T> extends RdcObserver<BaseData<T>> {
    /**
     * Rewritten on every onNext and onError, so it describes only the latest result.
     */
    private boolean authorError;

    public RdcObjObserver(LoadingStateData loadingStateData, String apiName) {
        super(loadingStateData, apiName);
    }

    public abstract void onFailEnd();

    public abstract void onSucGetted(BaseData<T> baseData);

    public boolean isAuthorError() {
        return authorError;
    }

    @Override
    public void onNext(BaseData<T> baseData) {
        // Set before super.onNext and the outcome callbacks, so both already see the current
        // value.
        authorError = CODE_NO_LOGIN.equals(baseData.code);
        super.onNext(baseData);
        if ("200".equals(baseData.code)) {
            onSucGetted(baseData);
        } else {
            onFailEnd();
        }
    }

    @Override
    public void onError(Throwable e) {
        // Only an ApiException whose code is "401" counts; transport failures leave it false.
        authorError = e instanceof ApiException && CODE_NO_LOGIN.equals(((ApiException) e).getCode());
        super.onError(e);
        onFailEnd();
    }
}
