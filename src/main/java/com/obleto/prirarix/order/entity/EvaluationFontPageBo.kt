/*
 * Pairs an order item with its comment score labels; both are optional.
 */
package com.obleto.prirarix.order.entity

import com.obleto.prirarix.personalized.bo.OrderItemBo

class EvaluationFontPageBo(val orderItemBo: OrderItemBo? = null, val labelList: List<AfterSaleCommentScoreLabel>? = null)
