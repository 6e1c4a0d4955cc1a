/*
 * Extends the memberless IGetField with read-only Int ids, a discover check, and setters that push
 * Int flags and a TextCommentBo into the implementer. Nothing here limits the Int values.
 */
package com.obleto.prirarix.personalized.i

import com.obleto.prirarix.personalized.bo.TextCommentBo

//需要从外部获取bo字段的接口
interface IGetCommonField : IGetField{
    //bo中获取数据的接口

    val consumerId:Int
    val attachRec:Int
    val discoverId:Int
    fun setCommentBo(commentBo: TextCommentBo)
    fun setQrcode(qrCode:Int)
    fun setSaveImg(saveImg:Int)
    fun setTextPicShare(textPicShare:Int)
    fun setIsFocused(isFocused:Int)
    fun setPraise(praise:Int)
    fun setDownloadVideo(downloadVideo: Int)
    //是否是发现数据
    fun isDiscover():Boolean

    /**
     *评论的数据
     */
    val recId:Int
    fun setIsPraise(isPraise:Int)

    fun setShare(share:Int)
}
