/*
 * Bundles order and item identifiers with screen measurements as parameters that extend
 * RNBaseParamBo.
 */
package com.obleto.prirarix.order.entity

import com.prirarix.utils.Cxt
import com.obleto.prirarix.personalized.bo.RNBaseParamBo
import com.obleto.prirarix.rn.hotupdate.RNUtils

class ConfirmRecRNBo(val fromPage: String, val goodsUrl: String, val itemId: String, val barCode: String, val orderId: String, val commentType: String, val subOrderId: String?): RNBaseParamBo() {
    /**
     * Status bar height and display height are each read once, when the object is built.
     */
    val stateBarHeight = RNUtils.getStatusBarHeight(Cxt.get())
    val contentHeight = Cxt.getDisplayMetrics().heightPixels
}
