// Stand-in for RxAndroid's AndroidSchedulers under the obfuscated names the code calls (u3aa.u37f_2.ԩ() = mainThread()).
package u3aa;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class u37f_2 {
    private u37f_2() {
    }

    public static Scheduler ԩ() {
        return AndroidSchedulers.mainThread();
    }
}
