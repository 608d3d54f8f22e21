// Stand-in for the event bus the code calls (in the first commit under an obfuscated name whose library is not known
// here): RxBus.getDefault() the bus, post(event) posts, on an RxJava subject.
package rxbus;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public final class RxBus {
    private static final RxBus INSTANCE = new RxBus();

    private final Subject<Object> subject = PublishSubject.create().toSerialized();

    public static RxBus getDefault() {
        return INSTANCE;
    }

    /** Posts [event] to the bus's subscribers. */
    public void post(Object event) {
        subject.onNext(event);
    }
}
