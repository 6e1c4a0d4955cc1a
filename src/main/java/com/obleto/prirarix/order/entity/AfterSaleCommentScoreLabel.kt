/*
 * Pairs a comment score with its optional list of labels, both defaulted.
 */
package com.obleto.prirarix.order.entity

class AfterSaleCommentScoreLabel ( val commentScore:Int = 0,val commentLabelList:List<AfterSaleCommentLabel>? = null,)
