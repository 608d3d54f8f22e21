/*
 * Each change posts a copy, in start order, so observers never hold the set being changed.
 */
package rdc.live.coremodel.viewmodel;

import androidx.lifecycle.MutableLiveData;

import java.util.LinkedHashSet;
import java.util.Set;

/** The names of the requests under way, for a loading indicator. */
public class LoadingStateData extends MutableLiveData<Set<String>> {
    private final Set<String> names = new LinkedHashSet<>();

    public synchronized void addLoading(String apiName) {
        names.add(apiName);
        postValue(new LinkedHashSet<>(names));
    }

    public synchronized void removeLoading(String apiName) {
        // A name is held once, so the first of two same-named requests to end clears it; an absent
        // name posts nothing.
        if (names.remove(apiName)) {
            postValue(new LinkedHashSet<>(names));
        }
    }
}
