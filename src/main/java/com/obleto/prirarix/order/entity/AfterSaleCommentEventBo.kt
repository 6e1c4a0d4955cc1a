/*
 * Carries the single required returnId of an after-sale comment event.
 */
package com.obleto.prirarix.order.entity

class AfterSaleCommentEventBo(val returnId:Int)
