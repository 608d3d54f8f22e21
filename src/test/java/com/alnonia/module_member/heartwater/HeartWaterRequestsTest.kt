/*
 * Calls HeartWaterViewModel's request functions one after another inside runBlocking. Each
 * LiveData value is read right after its call returns, and the TestBackend answers are swapped in
 * and out around the calls. A second test builds SharePostReplyAdapter rows in a bare activity and
 * records which callbacks fire for taps and long presses, depending on the signed-in member id.
 */
package com.alnonia.module_member.heartwater

import android.app.Activity
import android.view.View
import com.alnonia.module_member.R
import com.alnonia.module_member.TestBackend
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.heartwater.adapter.SharePostReplyAdapter
import com.alnonia.module_member.heartwater.beans.CommentBean
import com.alnonia.module_member.heartwater.viewmodel.HeartWaterViewModel
import com.alnonia.module_member.heartwater.viewmodel.commentListRequest
import com.alnonia.module_member.heartwater.viewmodel.deleteCircleCommentRequest
import com.alnonia.module_member.heartwater.viewmodel.postSaveRequest
import com.alnonia.module_member.item.showRows
import com.alnonia.module_member.item.text
import com.cv.impl.api.ApiUrl
import com.cv.impl.bean.UserLoginBaseBean
import com.cv.impl.utils.UserManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import rdc.live.lottery.entity.NewCircleBean
import rdc.live.lottery.entity.SharPostReply
import rdc.live.lottery.entity.SharPostReplyChild

/** The heart-water requests that no screen of the build makes yet, through their own call; and the reply rows. */
@RunWith(RobolectricTestRunner::class)
class HeartWaterRequestsTest {
    private val backend = TestBackend.start()

    @Test
    fun commentsPageOnAndRefusalsCarryTheServersMessage() = runBlocking {
        // The view model talks to the backend started for this test instance.
        val vm = HeartWaterViewModel()
        val old = listOf(CommentBean())
        // Page 2, with one comment already held. The result has data of size 2 (old plus new),
        // newData holding only the server's one comment, and hasMore false.
        vm.commentListRequest(2, "p1", old)
        val more = vm.commentListLiveData.value as DataState.SuccessMore
        assertEquals(2, more.data!!.size)
        assertEquals("看好龙", more.newData!!.single().content)
        assertEquals(false, more.hasMore)

        // A 500 answer with a message must come back as FailRefresh, with that message on its
        // exception.
        backend.answer(ApiUrl.HeartWater.postSave, "500", "标题重复")
        vm.postSaveRequest("标题", "内容", "6h")
        assertEquals("标题重复", (vm.postSaveLiveData.value as DataState.FailRefresh).exc!!.message)
        // Drops the canned failure so the delete call below gets the default answer.
        backend.forget()

        val reply = SharPostReply()
        // The result pairs data with the id passed in, 7, and the request body carries the same
        // id.
        vm.deleteCircleCommentRequest(7L, reply, NewCircleBean())
        assertEquals(7L, (vm.circleCommentDeleteLiveData.value as DataState.SuccessRefresh).data!!.second)
        assertTrue(backend.received.last().body.contains("\"id\":7"))
    }

    @Test
    fun replyRowsReplyAndOnlyOnesOwnChildTakesALongPress() {
        // Signs in as member m1, so a child reply from m1 counts as one's own.
        UserManager.setMyLoginBean("test", UserLoginBaseBean().apply { memberId = "m1" })
        val taps = mutableListOf<String>()
        // The second callback takes a reply and a long flag; the third takes a child reply and a
        // long flag. Each is recorded as text so the order of firings can be checked.
        val adapter = SharePostReplyAdapter({}, { r, long -> taps += "reply ${r.replyNickname} $long" },
            { _, c, long -> taps += "child ${c.replyNickname} $long" })
        fun child(id: String, name: String) = SharPostReplyChild().apply { replyMemberId = id; replyNickname = name; parentNickname = "甲"; content = "同意" }
        adapter.setList(listOf(SharPostReply().apply {
            replyNickname = "甲"; content = "看好"; list = mutableListOf(child("m1", "我"), child("m2", "乙"))
        }))
        val list = Robolectric.buildActivity(Activity::class.java).setup().get().showRows(adapter)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("看好", row.text(R.id.tvComment))
        row.findViewById<View>(R.id.tvReply).performClick()
        val children = row.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvReplyChild)
        // The nested list is measured and laid out by hand at 1080×2000 so its holders exist.
        children.measure(0, 0); children.layout(0, 0, 1080, 2000)
        // A child row reads "回复@" plus the parent nickname, a colon and the content.
        assertEquals("回复@甲: 同意", children.findViewHolderForAdapterPosition(0)!!.itemView.text(R.id.tvBeRepliedComment))
        // A long press on the other member's child is ignored; the one on one's own child fires
        // with true.
        children.findViewHolderForAdapterPosition(1)!!.itemView.performLongClick()
        children.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        assertEquals(listOf("reply 甲 false", "child 我 true"), taps)
        // Clears the login so later tests do not run as m1.
        UserManager.setMyLoginBean("test", null)
    }
}
