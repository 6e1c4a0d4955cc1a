/*
 * Wraps one optional comment detail as data, extending BaseYJBo.
 */
package com.obleto.prirarix.order.entity

import com.obleto.prirarix.bsnet.BaseYJBo

class AfterSaleCommentDetailEntity(val data: AfterSaleCommentDetailBo? = null):BaseYJBo()
