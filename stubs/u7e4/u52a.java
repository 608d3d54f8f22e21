// Stand-in for the obfuscated event bus the code calls (u7e4.u52a: Ԭ() the bus, ޅ(event) posts), on an RxJava subject.
package u7e4;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public final class u52a {
    private static final u52a INSTANCE = new u52a();

    private final Subject<Object> subject = PublishSubject.create().toSerialized();

    public static u52a Ԭ() {
        return INSTANCE;
    }

    /** Posts [event] to the bus's subscribers. */
    public void ޅ(Object event) {
        subject.onNext(event);
    }
}
