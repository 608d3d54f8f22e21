// Stand-in for RxJava 2's Disposable under the obfuscated name the code calls (u1cf.u52a): a Disposable that the
// RdcObserver family hands to onSubscribe(u52a).
package u1cf;

import io.reactivex.disposables.Disposable;

public interface u52a extends Disposable {

    /** The given Disposable as a u52a. */
    static u52a of(Disposable d) {
        if (d instanceof u52a) {
            return (u52a) d;
        }
        return new u52a() {
            @Override
            public void dispose() {
                d.dispose();
            }

            @Override
            public boolean isDisposed() {
                return d.isDisposed();
            }
        };
    }
}
