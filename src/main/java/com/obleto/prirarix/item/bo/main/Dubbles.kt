package com.obleto.prirarix.item.bo.main

/**
 * 明星商品评论
 */
/**
 * @param headUrl 头像地址
 * @param text 评论内容，纯图片评论时为空字符串
 */
data class Dubbles(
        val headUrl:String = "",
        val text:String = ""
)
