/*
 * Exercises the app's storage helpers through the Robolectric application context. It covers two
 * SharedPreferences wrappers, LiteOrmDBUtil's save, query, update and delete over Room.Data rows,
 * and a BaseProvider that serves the same table through a ContentResolver. RoomProvider only names
 * the tables to serve; the provider maps the URI's path segment to a table and its trailing id to
 * a row. Both database tests clear the Room.Data table first because they share the global
 * database.
 */
package com.dorlanor

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import org.robolectric.RuntimeEnvironment
import com.dorlanor.content.BaseProvider
import com.dorlanor.database.GlobalSharedPreferences
import com.dorlanor.database.LiteOrmDBUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import rdc.live.coremodel.datamodel.http.entities.member.Room
import rdc.live.lottery.utils.SharedPrefrenceUtils

/** The first commit has no BaseProvider subclass: the smallest one, serving Room.Data's "room_info". */
class RoomProvider : BaseProvider() {
    /**
     * The cast is unchecked because an array of one concrete class is handed out as the generic
     * Class<T> array the base expects.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : LiteOrmDBUtil.BaseTable> getTables(): Array<Class<T>> = arrayOf(Room.Data::class.java) as Array<Class<T>>
}

@RunWith(RobolectricTestRunner::class)
class StorageTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Every room gets topTime 9 and broken set to true, so reads can check that non-string columns
     * round-trip.
     */
    private fun room(roomId: Int, name: String, nick: String) =
        Room.Data().apply { this.roomId = roomId; roomName = name; nickName = nick; topTime = 9L; setBroken(true) }

    @Test
    fun preferencesSaveAndReadBack() {
        // A setting supplies its own key and default; the default here is 0L, read through
        // getLong.
        val setting = object : GlobalSharedPreferences.IPreferencesSetting {
            override fun getDefaultValue() = 0L
            override fun getName() = "lastTime"
        }
        GlobalSharedPreferences.getInstance(context).putLong(setting, 1234L)
        // A named instance writes to the SharedPreferences file of that name, which is checked
        // through the platform API.
        GlobalSharedPreferences.getInstance(context, "senssp").putString("user", "tom")
        assertEquals(1234L, GlobalSharedPreferences.getInstance(context).getLong(setting))
        assertEquals("tom", context.getSharedPreferences("senssp", Context.MODE_PRIVATE).getString("user", null))

        SharedPrefrenceUtils.setBoolean(context, SharedPrefrenceUtils.KEY_VOICE, true)
        SharedPrefrenceUtils.setString(context, SharedPrefrenceUtils.KEY_VERSION, "2")
        assertTrue(SharedPrefrenceUtils.getBoolean(context, SharedPrefrenceUtils.KEY_VOICE))
        // KEY_VERSION is stored under "useCurrentVersion" in the "cpt" file.
        assertEquals("2", context.getSharedPreferences("cpt", Context.MODE_PRIVATE).getString("useCurrentVersion", null))
        // A missing key reads back as an empty string, not null.
        assertEquals("", SharedPrefrenceUtils.getString(context, "missing"))
    }

    @Test
    fun liteOrmSavesQueriesUpdatesAndDeletesRooms() {
        val db = LiteOrmDBUtil.getGlobalDBUtil(context)
        // Clears rows left behind by other tests that share the global database.
        db.deleteAll(Room.Data::class.java)
        val a = room(1, "足球", "abc'")
        // Saving one row returns a positive value and sets its id; saving a list returns the
        // number saved, here 2.
        assertTrue(db.save(a) > 0)
        assertEquals(2L, db.save(listOf(room(2, "篮球", "xyz"), room(3, "足球", "qabcq"))))
        assertTrue(a.id > 0)

        assertEquals(listOf(1, 3), db.queryByWhere(Room.Data::class.java, "roomName", "足球").map { it.roomId })
        // fuzzyQuery matches the text anywhere in the column: "abc'" and "qabcq" both contain abc,
        // and the quote in the first name does not stop it matching.
        assertEquals(listOf(1, 3), db.fuzzyQuery(Room.Data::class.java, "nickName", "abc").map { it.roomId })
        assertEquals(3L, db.queryCount(Room.Data::class.java))
        assertEquals(2L, db.queryCount(Room.Data::class.java, "roomName", "足球"))
        val one = db.queryOneByWhere(Room.Data::class.java, "roomId", 2)
        assertEquals("篮球", one.roomName)
        assertEquals(9L, one.topTime)
        // topTime and isBroken come back from the stored columns with the values they were saved
        // with.
        assertTrue(one.isBroken)

        one.roomName = "网球"
        db.update(one)
        // _pid holds the id assigned on save, so the updated row is found by it.
        assertEquals("网球", db.queryOneByWhere(Room.Data::class.java, "_pid", one.id).roomName)
        db.delete(a)
        db.deleteByWhere(Room.Data::class.java, "roomName", "网球")
        // Room 1 is removed by deleting the object and room 2 by its new name, so only room 3
        // remains.
        assertEquals(listOf(3), db.query(Room.Data::class.java).map { it.roomId })
    }

    @Test
    fun providerServesRoomTableById() {
        val authority = context.packageName + ".RoomProvider"
        // Registers the provider under packageName + ".RoomProvider", so content URIs with that
        // authority reach it.
        Robolectric.buildContentProvider(RoomProvider::class.java).create(authority)
        LiteOrmDBUtil.getGlobalDBUtil(context).deleteAll(Room.Data::class.java)
        val resolver = context.contentResolver
        val table = Uri.parse("content://$authority/room_info")
        // Each insert returns the table URI with the new row's id appended.
        val uris = listOf("a", "b").map { name ->
            resolver.insert(table, ContentValues().apply { put("roomName", name); put("roomId", 5); put("isBroken", true) })!!
        }
        resolver.query(uris[1], arrayOf("roomName", "isBroken"), null, null, null)!!.use {
            assertTrue(it.moveToFirst())
            assertEquals("b", it.getString(0))
            // The boolean stored as true reads back as 1.
            assertEquals(1, it.getInt(1))
            assertEquals(1, it.count)
        }

        // Update and delete on a row URI touch only that row and each return 1.
        assertEquals(1, resolver.update(uris[0], ContentValues().apply { put("roomName", "a2") }, null, null))
        assertEquals(1, resolver.delete(uris[1], null, null))
        resolver.query(table, arrayOf("_pid", "roomName"), null, null, null)!!.use {
            assertTrue(it.moveToFirst())
            // The remaining row's _pid equals the id at the end of its insert URI.
            assertEquals(ContentUris.parseId(uris[0]), it.getLong(0))
            assertEquals("a2", it.getString(1))
            assertEquals(1, it.count)
        }

        // a URI that names no table touches none
        val unknown = Uri.parse("content://$authority/other")
        assertNull(resolver.query(unknown, null, null, null, null))
        // For an unknown table, delete reports -1, while query and getType return null.
        assertEquals(-1, resolver.delete(unknown, null, null))
        assertNull(resolver.getType(unknown))
    }
}
