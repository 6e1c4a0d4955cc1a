/*
 * A response body whose optional data holds the guide overlay's show flag, image and jump target.
 */
package com.obleto.prirarix.personalized.bo

import com.obleto.prirarix.bsnet.BaseYJBo

/**
* Description  内购-逛实体店引导蒙版
*/
class FramGuideBo : BaseYJBo() {
    /**
     * Stays null until it is filled, so check for null first.
     */
    var data: DataBean? = null

    class DataBean(
        var isSwitch: Int = 0,//是否显示逛实体店抽现金 1:是 0：否
        var img: String = "",//图片地址
        var jumpType: Int = 0,
        var jumpValue: String = ""
    )

}
