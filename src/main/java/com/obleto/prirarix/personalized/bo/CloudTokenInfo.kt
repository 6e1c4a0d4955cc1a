/*
 * Carries upload credentials for two storage providers, a Qiniu uptoken and Tencent Cloud
 * temporary keys with bucket, region and CDN domain. It also holds a millisecond validity window.
 * The upSwitch code selects the channel, and each is* check matches exactly one code.
 */
package com.obleto.prirarix.personalized.bo

class CloudTokenInfo {
    var uptoken: String? = null
    var tencentToken: String? = null

    //startTime申请时间，expiredTime过期时间 毫秒值
    var startTime: Long? = 0
    var expiredTime: Long? = 0


    //域名
    var domain: String? = null

    //腾讯云
    /**腾讯云配置，临时秘钥*/
    var tmpSecretId: String? = null
    /**腾讯云配置，临时秘钥*/
    var tmpSecretKey: String? = null
    /**腾讯云配置，直播bucket名称*/
    var tencentBucket: String? = null
    /**腾讯云配置，直播bucket地区简称 ap-guangzhou*/
    var tencentRegion: String? = null
    /**
     * 腾讯cdn域名
     */
    var tencentCdnDomain: String? = null
    /**
     * 是否启用腾讯/七牛云储存 0:启用七牛 1:启用腾讯,七牛预留 2:启用腾讯,七牛预留 3：启用七牛预留，腾讯
     */
    var upSwitch: String? = null

    /**
     * 是否开启腾讯和七牛
     */
    fun isQiNiuAndTencentChannel(): Boolean {
        // A null upSwitch, or any code outside "0" to "3", makes all four checks false.
        return upSwitch == "1"
    }

    /**
     * 七牛云
     */
    fun isQiNiuChannel(): Boolean {
        return upSwitch == "0"
    }

    /**
     * 腾讯云
     */
    fun isTencentChannel(): Boolean {
        return upSwitch == "2"
    }
    /**
     * 腾讯云和七牛
     */
    fun isTencentAndQiNiuChannel(): Boolean {
        return upSwitch == "3"
    }

}
