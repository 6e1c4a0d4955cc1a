/*
 * Open, mutable share model for a WeChat mini-program card: target ids, page path, images, title,
 * description, web fallback and version.
 */
package com.obleto.prirarix.personalized.bo

open class MiniProgramShare{
    /**微信小程序原始id*/
    var userName: String? = null
    /**
     * Page path within the mini program; null until assigned.
     */
    var path: String? = null
    /**     * 下载分享图   * 上传分享图   */
    var hdImageURL: String? = null
    /**     * 分享标题地址   * 分享标题   */
    var title: String? = null
    /**     * 商品描述   */
    var description: String? = null
    /**     * 转发分享详情页     * 微信朋友圈地址   */
    var webpageUrl: String? = null
    var appid: String? = null
    var scene: Int = 0
    var thumbImageURL: String? = null

    /**小程序版本 0-正式1-开发2-体验*/
    var miniProgramType: Int = 0
}
