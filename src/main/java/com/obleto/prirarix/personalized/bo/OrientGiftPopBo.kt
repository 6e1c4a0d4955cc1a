/*
 * Models the new-user gift popup response; its nullable payload reports whether to continue, the
 * red-packet id, audience type, image and claim result.
 */
package com.obleto.prirarix.personalized.bo

import com.obleto.prirarix.bsnet.BaseYJBo

/**
 * 新人礼包弹窗实体
 */
class OrientGiftPopBo : BaseYJBo() {
    var data: DataBo? = null
    class DataBo(
            var continuePop: Int = 0,   //1 继续领取,0关闭页面
            var redId: String = "",     //红包id
            var popTimesType: Int = 0,  //弹窗次数，2游客，4为注册
            var popupImg: String = "",  //弹框图片
            var receiveStatus: Int = 0  //领取状态  1-领取成功 0-领取失败
    )
}
