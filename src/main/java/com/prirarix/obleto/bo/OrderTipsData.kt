/*
 * Pairs an Int loopTime, defaulting to 0, with a nullable OrderTipsBo list.
 */
package com.prirarix.obleto.bo

class OrderTipsData(val loopTime: Int = 0, val tips: List<OrderTipsBo>? = null)
