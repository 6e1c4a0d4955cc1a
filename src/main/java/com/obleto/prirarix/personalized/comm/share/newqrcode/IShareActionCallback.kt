package com.obleto.prirarix.personalized.comm.share.newqrcode

/**
 * 分享点击事件处理事件回调
 */
interface IShareActionCallback {
    /**
     * 点击事件回调处理
     *
     * @param actionType 点击的事件描述对象
     * @param pageModel 选中页面
     * @return 是否处理过此点击事件，true：处理过操作，无需后续处理，false：后续需要继续处理此点击事件
     */
    fun onShareAction(actionType : ItemBuilder?, pageModel : QrCodePageModel?) : Boolean
}
