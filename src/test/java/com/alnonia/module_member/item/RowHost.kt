package com.alnonia.module_member.item

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import org.robolectric.Robolectric

/** Shows the adapter's rows in a RecyclerView of a started Activity, laid out tall enough for all of them. */
class RowHost(adapter: MultiTypeAdapter) {
    val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    val list = RecyclerView(activity).apply {
        layoutManager = LinearLayoutManager(activity)
        this.adapter = adapter
    }

    init {
        activity.setContentView(list)
        layout()
    }

    fun layout() {
        list.measure(0, 0)
        list.layout(0, 0, 1080, 20000)
    }

    fun row(i: Int): View = list.findViewHolderForAdapterPosition(i)!!.itemView

    fun text(i: Int, id: Int): String = row(i).findViewById<TextView>(id).text.toString()
}
