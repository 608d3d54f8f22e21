/*
 * Bridges one request to a MutableLiveData: the answer on success, null on any failure, so
 * observers tell failure by null. It uses the base's no-arg constructor, so no loading is tracked,
 * and every subscription joins the CompositeDisposable, so clearing it cancels the request.
 */
package rdc.live.coremodel.viewmodel;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import rdc.live.coremodel.datamodel.http.entities.base.BaseData;
import rdc.live.coremodel.observer.ApiException;
import rdc.live.coremodel.observer.RdcObserver;

/** Posts the answer to [liveData] (null on failure); the request is disposed with [disposable]. */
public class RdcObserverImpl extends RdcObserver<BaseData<Integer>> {
    private final CompositeDisposable disposable;
    private final MutableLiveData<BaseData<Integer>> liveData;

    public RdcObserverImpl(CompositeDisposable disposable, MutableLiveData<BaseData<Integer>> liveData) {
        this.disposable = disposable;
        this.liveData = liveData;
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        disposable.add(d);
    }

    @Override
    public void onNext(BaseData<Integer> baseData) {
        super.onNext(baseData);
        liveData.postValue(baseData);
    }

    @Override
    public void onError(ApiException e) {
        // Reached for failures with no server answer, which the base wraps with code "-1".
        liveData.postValue(null);
    }

    @Override
    public void onPermissionError(ApiException e) {
        // super keeps the base logout before null is posted.
        super.onPermissionError(e);
        liveData.postValue(null);
    }

    @Override
    public void onResultError(ApiException e) {
        liveData.postValue(null);
    }
}
