// Stand-in for RxJava 2's Schedulers under the obfuscated names the code calls (u846.u528_2.Ԫ() = io()).
package u846;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public final class u528_2 {
    private u528_2() {
    }

    public static Scheduler Ԫ() {
        return Schedulers.io();
    }
}
