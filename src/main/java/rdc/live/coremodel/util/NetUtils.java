/*
 * Builds a fresh LiveData on each call that listens for connectivity broadcasts only while it has
 * active observers: onActive reads the state and registers the receiver, onInactive unregisters
 * it, and each broadcast reads the state again from ConnectivityManager.
 */
package rdc.live.coremodel.util;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.lifecycle.LiveData;

/** Network state. */
public final class NetUtils {
    private NetUtils() {
    }

    /** Whether the device has a network, while observed; a new value only when it changes. */
    public static LiveData<Boolean> netConnected(Application app) {
        return new LiveData<Boolean>() {
            private final BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    update();
                }
            };

            private void update() {
                ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
                // No ConnectivityManager or no active network counts as disconnected.
                Boolean connected = info != null && info.isConnected();
                // The first read always posts, since getValue is null then; later broadcasts that
                // leave the state unchanged post nothing.
                if (!connected.equals(getValue())) {
                    setValue(connected);
                }
            }

            @Override
            protected void onActive() {
                // Read before registering, so observers get a value at once rather than waiting
                // for the first broadcast.
                update();
                IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
                // Android 13 and later take an export flag; the receiver is not exported.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    app.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    app.registerReceiver(receiver, filter);
                }
            }

            @Override
            protected void onInactive() {
                app.unregisterReceiver(receiver);
            }
        };
    }
}
