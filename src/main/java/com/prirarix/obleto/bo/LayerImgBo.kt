/*
 * Extends BaseYJBo with a nullable DataBean of one button text and six lead image strings, each
 * null until assigned.
 */
package com.prirarix.obleto.bo

import com.obleto.prirarix.bsnet.BaseYJBo

/**
 * 新人成团
 * 升级领取弹层
 */
class LayerImgBo : BaseYJBo() {

    /**
     * Stays null unless assigned, so readers must null-check it first.
     */
    var data: DataBean? = null

    class DataBean {
        var newerCoupleButtonText: String? = null//	按钮
        var newerCoupleLeadFive: String? = null//	第5张图
        var newerCoupleLeadFour: String? = null//	第四张图
        var newerCoupleLeadOne: String? = null//	第一张图
        var newerCoupleLeadSix: String? = null//	第6张图
        var newerCoupleLeadThree: String? = null//	第3张图
        var newerCoupleLeadTwo: String? = null//	第2张图
    }
}
