package com.obleto.prirarix.personalized.comm.share.newqrcode

/**
 * Supplies the item id, whether link text is shown, that text, and the link address for the QR
 * code.
 */
interface ICodeLinkCallback {
    /**
     * 二维码中需要显示的链Id
     */
    fun getItemId(): Int

    /**
     * 是否显示推广链接
     *
     * @return ：是否显示文字作为推广文件
     */
    fun isLinkEnabled(): Boolean

    /**
     * 需要显示的文案
     *
     * @return ：需要显示的文字
     */
    fun getLinkText(): String?

    /**
     * 二维码对应的链地址
     *
     * @return ：链地址
     */
    fun getCodeLink(): String?
}
