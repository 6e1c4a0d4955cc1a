/*
 * A response body that pairs a show flag with an image and a jump target.
 */
package com.obleto.prirarix.personalized.bo

import com.obleto.prirarix.bsnet.BaseYJBo

class InvitedPeopleBo : BaseYJBo() {
    /**
     * Null whenever the response holds no data.
     */
    var data: DataBean? = null

    class DataBean(
        var isShow: Int = 0,//1：展示    0：不展示
        var pictureUrl: String = "",//图片地址
        var jumpType: Int = 0,//跳转目的页
        var jumpValue: String = ""//查看对应跳转内容
    )

}
