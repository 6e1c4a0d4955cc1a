/*
 * Holds the server reply for the message box main page: two-week-old boxes, service notice boxes,
 * an operations list and the total unread count.
 */
package com.obleto.prirarix.market.entitys

import com.obleto.prirarix.bsnet.BaseYJBo
import com.obleto.prirarix.personalized.bo.MessageBoxMainBo

class MessageBoxMainServerBo : BaseYJBo() {
    /**两周前的消息盒子列表  */
    var twoWeeksAgoList: List<MessageBoxMainBo>? = null
    /**
     * 全部消息未读消息总数
     */
    var totalCount = 0
    /**
     * 服务消息盒子列表
     */
    var serviceNoticeList: List<MessageBoxMainBo>? = null
    /** 运营列表 热销推荐  */
    var data: List<MessageBoxMainBo>? = null
}
