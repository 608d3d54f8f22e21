/*
 * One shared instance: callers pass the balance text to reset, and screens observe the parsed
 * value.
 */
package rdc.live.coremodel.observable;

import androidx.lifecycle.MutableLiveData;

import java.math.BigDecimal;

/** The member's platform balance as the server last gave it (null until then or when unreadable). */
public class BalanceLiveData extends MutableLiveData<BigDecimal> {
    private static final BalanceLiveData INSTANCE = new BalanceLiveData();

    public static BalanceLiveData getInstance() {
        return INSTANCE;
    }

    /** Sets the balance from its text, from any thread. */
    public void reset(String balance) {
        // Unparseable text such as "abc", or a null string, throws inside BigDecimal and is posted
        // as null; "12.50" posts 12.50 with its scale kept.
        BigDecimal value;
        try {
            value = new BigDecimal(balance);
        } catch (RuntimeException e) {
            value = null;
        }
        postValue(value);
    }
}
