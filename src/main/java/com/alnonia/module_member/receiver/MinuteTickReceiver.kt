/*
 * Forwards the system's once-a-minute time tick to a listener. register creates the receiver,
 * registers it for ACTION_TIME_TICK and returns it; the caller must keep that instance and pass it
 * to unregister on the same context to stop the callbacks.
 */
package com.alnonia.module_member.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

class MinuteTickReceiver(private val listener: MinuteTickListener) : BroadcastReceiver() {

    interface MinuteTickListener {
        fun onMinuteTick()
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Any other action is ignored.
        if (intent.action == Intent.ACTION_TIME_TICK) {
            listener.onMinuteTick()
        }
    }

    companion object {
        fun register(
            context: Context,
            listener: MinuteTickListener
        ): MinuteTickReceiver {
            val receiver = MinuteTickReceiver(listener)
            val filter = IntentFilter(Intent.ACTION_TIME_TICK)
            context.registerReceiver(receiver, filter)
            return receiver
        }

        fun unregister(
            context: Context,
            receiver: MinuteTickReceiver
        ) {
            context.unregisterReceiver(receiver)
        }
    }
}
