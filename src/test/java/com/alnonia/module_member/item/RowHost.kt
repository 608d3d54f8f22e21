/*
 * Provides the shared harness the row tests use: it puts an adapter into a RecyclerView inside a
 * started Robolectric Activity and gives access to each row's view and text. showRows builds and
 * lays out the list, and row and text read from it. RowHost owns one Activity and list per test,
 * and layout() must be called again after an adapter changes its items, so that new rows get view
 * holders.
 */
package com.alnonia.module_member.item

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import org.robolectric.Robolectric

/** Shows the adapter's rows in a RecyclerView set as this activity's content, laid out tall enough for all of them. */
fun Activity.showRows(adapter: RecyclerView.Adapter<*>): RecyclerView = RecyclerView(this).apply {
    layoutManager = LinearLayoutManager(this@showRows)
    this.adapter = adapter
    setContentView(this)
    layoutRows()
}

fun RecyclerView.layoutRows() {
    // A size of 0 in measure is an UNSPECIFIED spec; the layout that follows sets the real
    // 1080×20000 bounds.
    measure(0, 0)
    // The height of 20000 is meant to bind every row in these tests at once, so that row() finds a
    // holder for each position.
    layout(0, 0, 1080, 20000)
}

/**
 * Throws a NullPointerException when position i has no laid-out holder, either because it is past
 * the end or because a change was not followed by layoutRows().
 */
fun RecyclerView.row(i: Int): View = findViewHolderForAdapterPosition(i)!!.itemView

fun View.text(id: Int): String = findViewById<TextView>(id).text.toString()

/** The rows of a MultiTypeAdapter in a started Activity. */
class RowHost(adapter: MultiTypeAdapter) {
    val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    val list = activity.showRows(adapter)

    // Callers use this after a click changes an adapter's item count, as the comment-expansion
    // test does.
    fun layout() = list.layoutRows()

    fun row(i: Int): View = list.row(i)

    fun text(i: Int, id: Int): String = row(i).text(id)
}
