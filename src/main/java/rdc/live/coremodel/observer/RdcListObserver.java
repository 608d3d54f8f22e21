/*
 * Reduces RdcObserver's callbacks to two outcomes for list requests: each onNext and each onError
 * ends in exactly one of onSucGetted or onFailEnd.
 */
package rdc.live.coremodel.observer;

import rdc.live.coremodel.datamodel.http.entities.base.BaseListData;
import rdc.live.coremodel.viewmodel.LoadingStateData;

/** Observer of a list request: code "200" gives onSucGetted, anything else ends in onFailEnd. */
public abstract class RdcListObserver<T> extends RdcObserver<BaseListData<T>> {

    public RdcListObserver(LoadingStateData loadingStateData, String apiName) {
        super(loadingStateData, apiName);
    }

    public abstract void onFailEnd();

    public abstract void onSucGetted(BaseListData<T> baseData);

    @Override
    public void onNext(BaseListData<T> baseData) {
        // The base onNext runs first, so its 401 check comes before the outcome callbacks.
        super.onNext(baseData);
        if ("200".equals(baseData.code)) {
            onSucGetted(baseData);
        } else {
            onFailEnd();
        }
    }

    @Override
    public void onError(Throwable e) {
        // The base call ends loading and routes the error before onFailEnd runs.
        super.onError(e);
        onFailEnd();
    }
}
