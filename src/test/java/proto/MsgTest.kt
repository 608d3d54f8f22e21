/*
 * Checks that the generated proto.Msg.Proto message round-trips through its wire bytes. It also
 * checks two small app rules: the fields of ResultException, and how DarkModeSetting maps to
 * AppCompat night modes. The dark-mode test changes the process-wide default night mode and
 * restores it in finally, because that default outlives a single test.
 */
package proto

import androidx.appcompat.app.AppCompatDelegate
import android.content.res.Configuration
import app.settings.DarkModeSetting
import com.alnonia.module_member.main3.MainActivity3
import com.google.protobuf.ByteString
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import rdc.live.lottery.utils.ResultException
import java.io.IOException

/** proto.Msg, and the small app rules beside it: ResultException and DarkModeSetting. */
@RunWith(RobolectricTestRunner::class)
class MsgTest {

    @Test
    fun protoBuildsSerializesAndParsesBack() {
        val msg = Msg.Proto.newBuilder().setVer(1).setOp(2).setSeq(300).setBody(ByteString.copyFromUtf8("hi")).build()
        val bytes = msg.toByteArray()
        // The exact byte array pins the wire encoding, so any change to field numbers or types
        // fails here.
        assertArrayEquals(byteArrayOf(8, 1, 16, 2, 24, -84, 2, 34, 2, 'h'.code.toByte(), 'i'.code.toByte()), bytes)
        val back = Msg.Proto.parseFrom(bytes)
        assertEquals(listOf(1, 2, 300, "hi"), listOf(back.ver, back.op, back.seq, back.body.toStringUtf8()))
        // The parsed message equals the built one by value.
        assertEquals(msg, back)
        // VER_FIELD_NUMBER resolves back to the field name "ver" through the descriptor.
        assertEquals("ver", Msg.Proto.getDescriptor().findFieldByNumber(Msg.Proto.VER_FIELD_NUMBER).name)
    }

    @Test
    fun resultExceptionCarriesCodeAndMessage() {
        // ResultException is an IOException, so callers that catch IOException catch it too.
        val e = assertThrows(IOException::class.java) { throw ResultException("余额不足", "500") } as ResultException
        // errUrl is an empty string when none is given.
        assertEquals(listOf("余额不足", "500", ""), listOf(e.errMsg, e.errCode, e.errUrl))
        // The text lives in errMsg while message stays null, so code that reads message gets
        // nothing.
        assertNull(e.message)
    }

    @Test
    fun darkModeSettingSwitchesNightMode() {
        val before = AppCompatDelegate.getDefaultNightMode()
        try {
            // fromValue maps an AppCompat mode constant to a setting, and that setting's value is
            // fed back into setDefaultNightMode.
            AppCompatDelegate.setDefaultNightMode(DarkModeSetting.fromValue(AppCompatDelegate.MODE_NIGHT_YES)!!.value)
            val activity = Robolectric.buildActivity(MainActivity3::class.java).setup().get()
            // An activity created after the change starts in the night configuration.
            assertEquals(Configuration.UI_MODE_NIGHT_YES, activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
            assertEquals(DarkModeSetting.YES, DarkModeSetting.fromValue(AppCompatDelegate.getDefaultNightMode()))
        } finally {
            AppCompatDelegate.setDefaultNightMode(before)
        }
        // null maps to no setting at all.
        assertNull(DarkModeSetting.fromValue(null))
        // allValues lists NO, YES and FOLLOW_SYSTEM in that order.
        assertEquals(listOf(DarkModeSetting.NO, DarkModeSetting.YES, DarkModeSetting.FOLLOW_SYSTEM), DarkModeSetting.allValues())
    }
}
