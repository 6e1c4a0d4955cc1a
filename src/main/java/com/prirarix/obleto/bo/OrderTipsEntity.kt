/*
 * Extends BaseYJBo with an optional OrderTipsData in data, which defaults to null.
 */
package com.prirarix.obleto.bo

import com.obleto.prirarix.bsnet.BaseYJBo

class OrderTipsEntity(val data: OrderTipsData? = null) : BaseYJBo()
