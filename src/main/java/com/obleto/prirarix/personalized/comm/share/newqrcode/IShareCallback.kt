/*
 * Receives clicks from the share panel: one method per share target, plus a general handler and an
 * after-click hook, each given the type name.
 */
package com.obleto.prirarix.personalized.comm.share.newqrcode

/**
 * 分享点击事件的处理回调
 */
interface IShareCallback {
    fun onShareClickHandle(typeName: String?)
    fun onClickSavePicture(typeName: String?)
    fun onClickQQ(typeName: String?)
    fun onClickWeiBo(typeName: String?)
    fun onClickWeChat(typeName: String?)
    fun onClickWeChatFriends(typeName: String?)
    fun onClickAfter(typeName: String?)
}
