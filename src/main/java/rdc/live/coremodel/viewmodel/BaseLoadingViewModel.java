/*
 * One LoadingStateData per ViewModel, living as long as it and so surviving configuration changes;
 * hand it to RdcObserver to track this screen's requests.
 */
package rdc.live.coremodel.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

/** A ViewModel whose requests report their loading state. */
public class BaseLoadingViewModel extends AndroidViewModel {
    private final LoadingStateData loadingStateData = new LoadingStateData();

    public BaseLoadingViewModel(@NonNull Application application) {
        super(application);
    }

    public LoadingStateData getLoadingStateData() {
        return loadingStateData;
    }
}
