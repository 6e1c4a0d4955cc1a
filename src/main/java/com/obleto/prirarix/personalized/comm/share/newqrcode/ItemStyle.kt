package com.obleto.prirarix.personalized.comm.share.newqrcode

/**
 * 具体分享点击事件的按钮摆放样式
 */
enum class ItemStyle {
    /// 均分权重处理
    WEIGHT,

    /// 紧凑型模式
    PACKED
}
