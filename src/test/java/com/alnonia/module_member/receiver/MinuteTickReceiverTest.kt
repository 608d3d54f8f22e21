/*
 * Registers a MinuteTickReceiver on the application with a listener that counts ticks, sends time
 * broadcasts, then unregisters it and checks that no more ticks arrive. The main looper is idled
 * after each send, since broadcasts are delivered through it. The count must be 1 after a time
 * tick and a time change, and still 1 after a tick sent once unregistered.
 */
package com.alnonia.module_member.receiver

import android.content.Intent
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MinuteTickReceiverTest {

    @Test
    fun ticksReachTheListenerUntilUnregistered() {
        val app = RuntimeEnvironment.getApplication()
        var ticks = 0
        // register returns the receiver, which unregister needs later.
        val receiver = MinuteTickReceiver.register(app, object : MinuteTickReceiver.MinuteTickListener {
            override fun onMinuteTick() {
                ticks++
            }
        })
        app.sendBroadcast(Intent(Intent.ACTION_TIME_TICK))
        app.sendBroadcast(Intent(Intent.ACTION_TIME_CHANGED))
        // Broadcasts are delivered on the main looper, so they reach the receiver only when it
        // runs.
        shadowOf(Looper.getMainLooper()).idle()
        // Of the two broadcasts, the listener is told once.
        assertEquals(1, ticks)

        MinuteTickReceiver.unregister(app, receiver)
        app.sendBroadcast(Intent(Intent.ACTION_TIME_TICK))
        shadowOf(Looper.getMainLooper()).idle()
        // After unregistering, a further tick leaves the count at 1.
        assertEquals(1, ticks)
    }
}
