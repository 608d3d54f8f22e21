/*
 * Holds the result of posting a comment: the returned comment ID and optional floor, plus mutable
 * details filled in afterwards.
 */
package com.alnonia.module_member.heartwater.beans

data class CommentSuccessBean(val commentId: String, val floor: String? = null) {
    var parentId: String? = null //父ID
    var lotteryId: String? = null //彩票ID
    var postId: String? = null //帖子ID
    var content: String? = null //评论内容
    var beCommentNickname: String? = null //被回复人的名字
    var floorNum: String? = null //帖子楼层
}
