/*
 * Recent order messages in data, null until set, and their total count.
 */
package com.obleto.prirarix.market.entitys

import com.obleto.prirarix.bsnet.BaseYJBo

/**
 * 消息盒子的订单消息：最近的订单与订单消息总数
 */
class MessageBoxOrderServerBo : BaseYJBo() {
    var totalCount = 0
    var data: List<MessageBoxOrderBo>? = null
}
