package com.obleto.prirarix.personalized.view

/**
 *  @Summary 自定义--分享面板
 */
interface OnClickShareBoardListener {

    /**
     * 各个子项的的点击监听
     * @param shareType
     * @param id
     */
    fun  onShareItemClick(shareType:Int, id:Int)

}
