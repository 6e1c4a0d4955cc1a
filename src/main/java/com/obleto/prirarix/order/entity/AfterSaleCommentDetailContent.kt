/*
 * Holds a comment's text plus optional image, tag, video and cover lists; only commentContent is
 * non-null, defaulting to an empty string.
 */
package com.obleto.prirarix.order.entity

class AfterSaleCommentDetailContent {
    /**
     * 上传图片
     */
    val commentImgs: List<String>? = null

    /**
     * 标签文字
     */
    val commentUserTags: List<String>? = null

    /**
     * 上传视频
     */
    val commentVideos: List<String>? = null
    /**
     * 评论的内容
     */
    val commentContent: String = ""

    /**
     * 视频封面图片
     */
    val commentVideoCovers: List<String>? = null
}
