/*
 * Adds nothing to RdcObserver: loading tracking, the 401 logout and error routing are all
 * inherited, typed for a BaseData envelope.
 */
package rdc.live.coremodel.observer;

import rdc.live.coremodel.datamodel.http.entities.base.BaseData;
import rdc.live.coremodel.viewmodel.LoadingStateData;

/** Observer of the balance request. */
public class RdcBalanceObserver extends RdcObserver<BaseData> {

    public RdcBalanceObserver(LoadingStateData loadingStateData, String apiName) {
        super(loadingStateData, apiName);
    }
}
