/*
 * Models a lucky-bag popup response whose nullable payload holds the show flag, image, sharer
 * profile and jump target.
 */
package com.obleto.prirarix.personalized.bo

import com.obleto.prirarix.bsnet.BaseYJBo

/**
 * 福袋拉新响应实体
 */
class LuckyBagPopBo : BaseYJBo() {
    /**
     * Defaults to null, so callers must null-check it before reading fields.
     */
    var data: DataBean? = null
    class DataBean(
            var isShow: Int = 0, //是否展示弹窗,0-不展示,1-展示
            var pictureUrl: String = "", //弹窗图片URL
            var shareHeadUrl: String = "", //分享人微信头像
            var shareNickName: String = "", //分享人昵称
            var jumpType: Int = 0, //跳转类型
            var jumpValue: String = "" //跳转值
    )
}
