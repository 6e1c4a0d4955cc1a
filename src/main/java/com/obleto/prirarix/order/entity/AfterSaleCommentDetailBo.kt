/*
 * Describes one after-sale comment: the commenter's avatar and nickname, score, type, template
 * level, time, key and source, plus linked item data, content and an optional reply.
 */
package com.obleto.prirarix.order.entity

import com.obleto.prirarix.personalized.bo.ItemBo

/**
 * Every property is a val with a default, so a no-argument instance holds empty strings, zeros and
 * nulls; replayComment has this same type, so replies can nest until one is null.
 */
class AfterSaleCommentDetailBo {
    /**
     * 评论用户的头像
     */
    val headUrl : String= ""

    /**
     * 评论的关联的商品信息
     */
    val commentExtendData: ItemBo?=null

    /**
     * 评论类型
     */
    val commentType: Int=0

    /**
     * 昵称
     */
    val nickName: String = ""

    /**
     * 评论的level 模板类型
     */
    val commentModel: Int=0

    /**
     * 评论者的评分
     */
    val commentScore: Int=0

    /**
     * 评论的具体的内容
     */
    val commentDetailContent: AfterSaleCommentDetailContent?=null

    /**
     * 评论的时间
     */
    val commentTime: Long=0L


    /**
     * 评论的主要key
     */
    val commentKey: String = ""

    /**
     * 操作来源
     */
    val operateSource: Int=0

    /**
     * 回复的评论
     */
    val replayComment: AfterSaleCommentDetailBo?=null
}
