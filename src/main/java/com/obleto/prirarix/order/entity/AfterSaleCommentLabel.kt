/*
 * A label as a code and name pair, defaulting to 0 and empty.
 */
package com.obleto.prirarix.order.entity

class AfterSaleCommentLabel (val code:Int =0, val name:String = "")
