// Stand-in for RxJava 2's CompositeDisposable under the obfuscated names the code calls (u1cf.u528_2: Ϳ add, ԫ clear),
// handing on to the real CompositeDisposable.
package u1cf;

import io.reactivex.disposables.CompositeDisposable;

public class u528_2 {
    private final CompositeDisposable disposables = new CompositeDisposable();

    /** Adds d, to be disposed by ԫ(). */
    public boolean Ϳ(u52a d) {
        return disposables.add(d);
    }

    /** Disposes everything added. */
    public void ԫ() {
        disposables.clear();
    }
}
