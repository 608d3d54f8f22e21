/*
 * Builds the heart-water module's HTTP calls: comments, circle posts and replies, likes, the
 * picture library and its comments, draws, experts and their follow orders, chat rooms and tips.
 * Each method only assembles a request and returns an RxHttp Await for the caller to await in a
 * coroutine. Reads use GET with query values, and writes use POST with a JSON body. Calls whose
 * result the page uses go through data(), which gives the parser the declared result type. Writes
 * whose outcome the page judges from code and msg go through envelope() and come back as
 * BaseResponse<Any>. The methods share no state, so they can be called in any order.
 */
package com.alnonia.module_member.rxhttp.repository

import com.alnonia.module_member.bean.net.ChatMessageBean
import com.alnonia.module_member.bean.net.ChatRoomItemBean
import com.alnonia.module_member.bean.net.CpHistoryInfoBean
import com.alnonia.module_member.bean.net.MyFollowBeans
import com.alnonia.module_member.bean.net.OnlineRoomBean
import com.alnonia.module_member.bean.response.BaseResponse
import com.alnonia.module_member.heartwater.beans.CommentBean
import com.alnonia.module_member.heartwater.beans.DocumentaryBaseBean
import com.alnonia.module_member.heartwater.beans.ExpertRankingBean
import com.alnonia.module_member.heartwater.beans.RewardRecordBean
import com.alnonia.module_member.heartwater.beans.CommentStatueBean
import com.alnonia.module_member.heartwater.beans.CommentSuccessBean
import com.alnonia.module_member.heartwater.beans.FocusBean
import com.alnonia.module_member.heartwater.beans.IssueBean
import com.alnonia.module_member.heartwater.beans.PostBean
import com.alnonia.module_member.heartwater.beans.SixPictureBean
import com.alnonia.module_member.heartwater.beans.TukuCommentBean
import com.alnonia.module_member.heartwater.beans.VipInfoBean
import com.alnonia.module_member.personal.dto.UserInfoDTO
import com.cv.impl.api.ApiUrl
import rdc.live.coremodel.datamodel.http.entities.member.game.ChatRoomCofigBean
import rdc.live.lottery.entity.ExpertDetailBean
import rdc.live.lottery.entity.ExpertItem
import rdc.live.lottery.entity.IncomeBean
import rdc.live.lottery.entity.MyDashangBean
import rdc.live.lottery.entity.MyGendanBean
import rdc.live.lottery.entity.MyGuanzhuBean
import rdc.live.lottery.entity.NewCircleBean
import rdc.live.lottery.entity.OrderDetailBean
import rdc.live.lottery.entity.OrderItem
import rdc.live.lottery.entity.RemenGendanBean
import rdc.live.lottery.entity.TuidanMingxi
import rdc.live.lottery.entity.ZhuangjiaGendanBean
import rdc.live.lottery.entity.SharPostReplyChild
import rxhttp.live.BaseRxHttp
import rxhttp.live.RxHttp
import rxhttp.toAwait
import rxhttp.wrapper.coroutines.Await
import rxhttp.wrapper.utils.javaTypeOf

/** Heart-water's requests: comments, circle posts, the picture library, experts, chat rooms and rewards. */
object HeartWaterRepository : BaseRepository() {

    /**
     * Inline and reified so that javaTypeOf sees the full type at each call site, generic
     * arguments included. For commentList it yields List<CommentBean>, not a bare List. T is
     * inferred from the method's declared return type, so changing a return type changes what is
     * parsed.
     */
    private inline fun <reified T> RxHttp.data(): Await<T> = toAwait(BaseRxHttp.wrapResponseLiveParser(javaTypeOf<T>()))

    /** The whole envelope, for the callers that read code and msg themselves. */
    private fun RxHttp.envelope(): Await<BaseResponse<Any>> =
        toAwait(BaseRxHttp.wrapResponseOtherParser(javaTypeOf<BaseResponse<Any>>()))

    /**
     * Creates a comment on a post. All six strings go into the JSON body under their own names,
     * and the answer is parsed as a CommentSuccessBean.
     */
    fun commentCreate(content: String, parentId: String, postId: String, floorNum: String, beCommentNickname: String,
                      lotteryId: String): Await<CommentSuccessBean> = RxHttp.postJson(ApiUrl.HeartWater.commentCreate)
        .add("content", content).add("parentId", parentId).add("postId", postId).add("floorNum", floorNum)
        .add("beCommentNickname", beCommentNickname).add("lotteryId", lotteryId).data()

    /**
     * Page-numbered: [page] is sent as currentPage, and no pageSize is sent with it.
     */
    fun commentList(page: Int, postId: String): Await<List<CommentBean>> = RxHttp.get(ApiUrl.HeartWater.commentList)
        .add("currentPage", page).add("postId", postId).data()

    /**
     * Sends the reply's id under the key "id" and returns the whole BaseResponse, so the caller
     * decides success from its code.
     */
    fun deleteCircleReply(replyId: Long) = RxHttp.postJson(ApiUrl.HeartWater.circleReplyDelete).add("id", replyId).envelope()

    /**
     * replyNickName goes out under the key replyNickname (lower-case n). The answer is parsed as a
     * SharPostReplyChild.
     */
    fun circleReplyCreate(content: String, replyId: Long, articleId: Long, replyNickName: String): Await<SharPostReplyChild> =
        RxHttp.postJson(ApiUrl.HeartWater.circleReplyCreate).add("content", content).add("replyId", replyId)
            .add("articleId", articleId).add("replyNickname", replyNickName).data()

    /**
     * Deletes a circle post by id and returns the BaseResponse<Any> envelope, like the other
     * writes.
     */
    fun circleDelete(id: Long) = RxHttp.postJson(ApiUrl.HeartWater.circleDelete).add("id", id).envelope()

    /**
     * One page of the member's follows, with [page] sent as currentPage and the result typed as a
     * MutableList.
     */
    fun getMyFocus(page: Int): Await<MutableList<FocusBean>> = RxHttp.get(ApiUrl.HeartWater.myFocus).add("currentPage", page).data()

    /**
     * All three values go into the query string: the page as currentPage, then the lottery and the
     * member.
     */
    fun getNewPost(page: Int, lotteryId: String, memberId: String): Await<MutableList<PostBean>> =
        RxHttp.get(ApiUrl.HeartWater.newPost).add("currentPage", page).add("lotteryId", lotteryId).add("memberId", memberId).data()

    /**
     * Saves a new post. postUpdate below sends the same title and content keys plus the post's id.
     */
    fun postSave(title: String, content: String, lotteryId: String) = RxHttp.postJson(ApiUrl.HeartWater.postSave)
        .add("title", title).add("content", content).add("lotteryId", lotteryId).envelope()

    fun postUpdate(id: String, title: String, content: String) = RxHttp.postJson(ApiUrl.HeartWater.postUpdate)
        .add("id", id).add("title", title).add("content", content).envelope()

    /**
     * [status] is forwarded as given. This method attaches no meaning to its values.
     */
    fun postUserLike(memberId: String, status: Int) = RxHttp.postJson(ApiUrl.HeartWater.postUserLike)
        .add("memberId", memberId).add("status", status).envelope()

    /**
     * Same shape as postUserLike, but keyed by the post's id instead of a member id.
     */
    fun postLike(id: String, status: Int) = RxHttp.postJson(ApiUrl.HeartWater.postLike).add("id", id).add("status", status).envelope()

    /**
     * The draws of a lottery in a year, both sent as strings.
     */
    fun markSixIssue(lotteryId: String, year: String): Await<MutableList<IssueBean>> =
        RxHttp.get(ApiUrl.HeartWater.markSixIssue).add("lotteryId", lotteryId).add("year", year).data()

    /**
     * orEmpty turns a null [issue] into an empty string, so the issue key is always added. Page
     * and pageSize both come from the caller.
     */
    fun pictureList(loId: String, keyword: String, categoryName: String, page: Int, pageSize: Int, issue: String?):
            Await<MutableList<SixPictureBean>> = RxHttp.get(ApiUrl.HeartWater.pictureList).add("loId", loId)
        .add("keyword", keyword).add("categoryName", categoryName).add("currentPage", page).add("pageSize", pageSize)
        .add("issue", issue.orEmpty()).data()

    /**
     * The parameter is spelled statue and is sent under that key. The zodiac and the comment text
     * go with the issue and picture tag they belong to.
     */
    fun pictureComment(statue: Int, commentContent: String, zodiac: String, issue: String, pictureTag: String, lastId: String) =
        RxHttp.postJson(ApiUrl.HeartWater.pictureComment).add("statue", statue).add("commentContent", commentContent)
            .add("zodiac", zodiac).add("issue", issue).add("pictureTag", pictureTag).add("lastId", lastId).envelope()

    /**
     * Pages by the lastId cursor rather than by a page number. [type] is forwarded unchanged.
     */
    fun pictureCommentList(issue: String, pictureTag: String, type: Int, lastId: String): Await<List<TukuCommentBean>> =
        RxHttp.get(ApiUrl.HeartWater.pictureCommentList).add("issue", issue).add("pictureTag", pictureTag)
            .add("type", type).add("lastId", lastId).data()

    /**
     * One issue's pictures by name, typed as a read-only List.
     */
    fun pictureDetailList(lotteryId: String, issue: String, name: String): Await<List<SixPictureBean>> =
        RxHttp.get(ApiUrl.HeartWater.pictureDetailList).add("lotteryId", lotteryId).add("issue", issue).add("name", name).data()

    /**
     * Answers with one CommentStatueBean for the given issue and picture tag.
     */
    fun predictionStatus(issue: String, pictureTag: String): Await<CommentStatueBean> =
        RxHttp.get(ApiUrl.HeartWater.predictionStatus).add("issue", issue).add("pictureTag", pictureTag).data()

    /**
     * [type] is forwarded unchanged, and [page] goes as currentPage.
     */
    fun requestUserFollowAndFans(page: Int, type: Int): Await<MutableList<MyFollowBeans>> =
        RxHttp.get(ApiUrl.HeartWater.followAndFans).add("currentPage", page).add("type", type).data()

    /**
     * [memberId] and [startTime] are both Longs, added to the query as given.
     */
    fun getOtherShareLatest(memberId: Long, startTime: Long): Await<List<NewCircleBean>> =
        RxHttp.get(ApiUrl.HeartWater.otherShareLatest).add("memberId", memberId).add("startTime", startTime).data()

    /**
     * Returns a single MyFollowBeans for the member, not a list.
     */
    fun getSharePostOtherInfo(memberId: Long): Await<MyFollowBeans> =
        RxHttp.get(ApiUrl.HeartWater.sharePostOtherInfo).add("memberId", memberId).data()

    /** The draw now open for betting of a lottery. */
    fun lotteryIssue(lotteryId: String): Await<CpHistoryInfoBean> =
        RxHttp.get(ApiUrl.HeartWater.lotteryIssue).add("lotteryId", lotteryId).data()

    /**
     * The page size is fixed at 20. For example, page 3 asks for the third block of 20 draws.
     */
    fun lotteryHistory(lotteryId: String, page: Int): Await<List<CpHistoryInfoBean>> =
        RxHttp.get(ApiUrl.HeartWater.lotteryHistory).add("lotteryId", lotteryId).add("currentPage", page).add("pageSize", 20).data()

    fun vipInfo(): Await<VipInfoBean> = RxHttp.get(ApiUrl.HeartWater.vipInfo).data()

    /**
     * Tips an expert: the amount, the expert and the pay password go in the JSON body. The caller
     * reads the envelope's code for the outcome.
     */
    fun requestReward(rewardAmount: String, expertId: String, payPwd: String) = RxHttp.postJson(ApiUrl.HeartWater.reward)
        .add("rewardAmount", rewardAmount).add("expertId", expertId).add("payPwd", payPwd).envelope()

    /** Experts by nickname, one page of a play type ("bigPlayType", "nickname", "currentPage", "pageSize"). */
    fun guruSearch(params: Map<String, Any?>): Await<List<UserInfoDTO>> = RxHttp.get(ApiUrl.HeartWater.guruSearch).addAll(params).data()

    /**
     * [type] is the only query value.
     */
    fun guruRecommend(type: Int): Await<List<UserInfoDTO>> = RxHttp.get(ApiUrl.HeartWater.guruRecommend).add("type", type).data()

    /**
     * Applies with [type] in the JSON body; the envelope's code tells the outcome.
     */
    fun guruApply(type: Int) = RxHttp.postJson(ApiUrl.HeartWater.guruApply).add("type", type).envelope()

    /**
     * Both arguments may be null and are passed to add as they are. userId is sent under guruId
     * and playType under bigPlayType.
     */
    fun guruInfo(userId: String?, playType: Int?): Await<UserInfoDTO> =
        RxHttp.get(ApiUrl.HeartWater.guruInfo).add("guruId", userId).add("bigPlayType", playType).data()

    /** Follows ([follow] true) or unfollows an expert. */
    fun guruFollow(guruId: String?, follow: Boolean) = RxHttp.postJson(ApiUrl.HeartWater.guruFollow)
        .add("guruId", guruId).add("follow", follow).envelope()

    /**
     * Searches by [key] within [roomType]. pageSize is fixed at 20 next to currentPage.
     */
    fun chatRoomList(key: String, roomType: String, page: Int): Await<List<ChatRoomItemBean>> =
        RxHttp.get(ApiUrl.HeartWater.chatRoomList).add("key", key).add("roomType", roomType).add("currentPage", page)
            .add("pageSize", 20).data()

    /** The member's chat (IM) token. */
    fun chatToken(roomType: Int): Await<String> = RxHttp.get(ApiUrl.HeartWater.chatToken).add("roomType", roomType).data()

    /**
     * The ids are joined with commas into one groupIds value: ["12", "34"] becomes "12,34", and an
     * empty list gives an empty string.
     */
    fun onlineRoom(roomType: Int, roomIds: List<String>): Await<List<OnlineRoomBean>> =
        RxHttp.get(ApiUrl.HeartWater.onlineRoom).add("roomType", roomType).add("groupIds", roomIds.joinToString(",")).data()

    /** The latest messages of a chat room (its group id). */
    fun chatMessages(groupId: String, roomType: Int): Await<List<ChatMessageBean>> =
        RxHttp.get(ApiUrl.HeartWater.chatMessages).add("groupId", groupId).add("roomType", roomType).data()

    /** Sends a message to a chat room; the answer is the message as the room shows it. */
    fun chatSend(groupId: String, roomType: Int, content: String): Await<ChatMessageBean> =
        RxHttp.postJson(ApiUrl.HeartWater.chatSend).add("groupId", groupId).add("roomType", roomType).add("content", content).data()

    /**
     * One plan's detail. requestPushOrderDocumentaryList below pages through its follow orders.
     */
    fun requestPushOrderDetail(planId: String): Await<OrderDetailBean> =
        RxHttp.get(ApiUrl.HeartWater.pushOrderDetail).add("planId", planId).data()

    /**
     * Pages by [lastOrderNo] as the cursor rather than by a page number.
     */
    fun requestPushOrderDocumentaryList(planId: String, lastOrderNo: String): Await<List<TuidanMingxi>> =
        RxHttp.get(ApiUrl.HeartWater.pushOrderDocumentaryList).add("planId", planId).add("lastOrderNo", lastOrderNo).data()

    /**
     * Takes no parameters; the answer is parsed as an IncomeBean.
     */
    fun documentaryIncome(): Await<IncomeBean> = RxHttp.get(ApiUrl.HeartWater.documentaryIncome).data()

    /** Tips given to the member ([type] 1) or by the member (2), after [lastId], by keyword. */
    fun myReward(type: String, lastId: String, keyword: String): Await<List<MyDashangBean>> =
        RxHttp.get(ApiUrl.HeartWater.myReward).add("type", type).add("lastId", lastId).add("keyword", keyword).data()

    /**
     * expertId is a Long here, while rewardList takes it as a String. Both go into the query as
     * given.
     */
    fun expertDetail(expertId: Long, lotteryId: String): Await<ExpertDetailBean> =
        RxHttp.get(ApiUrl.HeartWater.expertDetail).add("expertId", expertId).add("lotteryId", lotteryId).data()

    /** Follows ([follow] true) or unfollows an expert of the follow-order pages. */
    fun attention(expertId: Long, follow: Boolean) =
        RxHttp.postJson(ApiUrl.HeartWater.attention).add("expertId", expertId).add("follow", follow).envelope()

    /**
     * Pages by the lastOne cursor; [sort] is forwarded unchanged.
     */
    fun expertList(lotteryId: String, sort: String, lastOne: String): Await<List<ExpertItem>> =
        RxHttp.get(ApiUrl.HeartWater.expertList).add("lotteryId", lotteryId).add("sort", sort).add("lastOne", lastOne).data()

    fun interactiveConfig(): Await<ChatRoomCofigBean> = RxHttp.get(ApiUrl.HeartWater.interactiveConfig).data()

    /**
     * Cursor-paged by lastId for one expert; [type] is forwarded unchanged.
     */
    fun expertDetailSale(lastId: String, expertId: Long, type: Int): Await<List<ZhuangjiaGendanBean>> =
        RxHttp.get(ApiUrl.HeartWater.expertDetailSale).add("lastId", lastId).add("expertId", expertId).add("type", type).data()

    /** Follows a plan with [amount] per bet in the coin [coinTypeId]. */
    fun documentaryBuild(amount: String, planId: String, expertId: String, coinTypeId: String) =
        RxHttp.postJson(ApiUrl.HeartWater.documentaryBuild).add("amount", amount).add("planId", planId)
            .add("expertId", expertId).add("coinTypeId", coinTypeId).envelope()

    fun documentaryBase(): Await<DocumentaryBaseBean> = RxHttp.get(ApiUrl.HeartWater.documentaryBase).data()

    /**
     * The tip records of [expertId], paged by the lastId cursor.
     */
    fun rewardList(lastId: String, expertId: String): Await<List<RewardRecordBean>> =
        RxHttp.get(ApiUrl.HeartWater.rewardList).add("lastId", lastId).add("expertId", expertId).data()

    /**
     * Paged by the lastId cursor alone.
     */
    fun myAttention(lastId: String): Await<List<MyGuanzhuBean>> = RxHttp.get(ApiUrl.HeartWater.myAttention).add("lastId", lastId).data()

    /**
     * Paged by the lastPlanId cursor alone.
     */
    fun pushOrder(lastPlanId: String): Await<List<OrderItem>> = RxHttp.get(ApiUrl.HeartWater.pushOrder).add("lastPlanId", lastPlanId).data()

    /**
     * Answers with a single ExpertRankingBean for the lottery, not a list.
     */
    fun expertRanking(lotteryId: String): Await<ExpertRankingBean> = RxHttp.get(ApiUrl.HeartWater.expertRanking).add("lotteryId", lotteryId).data()

    /**
     * [profitSort] is forwarded unchanged next to the lottery id.
     */
    fun documentaryHot(lotteryId: String, profitSort: String): Await<List<RemenGendanBean>> =
        RxHttp.get(ApiUrl.HeartWater.documentaryHot).add("lotteryId", lotteryId).add("profitSort", profitSort).data()

    /**
     * [orderNo] is the only query value.
     */
    fun myDocumentary(orderNo: String): Await<List<MyGendanBean>> = RxHttp.get(ApiUrl.HeartWater.myDocumentary).add("orderNo", orderNo).data()
}
