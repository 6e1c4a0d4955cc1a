/*
 * Presenter contract for the comment screens: a view is registered under a contract id, and then
 * page content, a comment submission or comment details can be requested.
 */
package com.obleto.prirarix.order.activity.aftersale.contract

import com.obleto.prirarix.base.view.BaseYJView

interface ICommentPresenter {

    fun putView(contractId: Int, view: BaseYJView?)
    /**
     * 获取页面固定显示内容
     */
    fun loadFontPage()

    /**
     * 上传评价内容
     */
    fun submitComment(commentScore:Int,commentContent:String,commentImgs:String,commentVideos:String,commentVideoCovers:String,commentUserTags:String)

    /**
     * 获取已评价的详情内容
     */
    fun loadCommentDetail()
}
