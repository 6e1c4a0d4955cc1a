/*
 * Extends BaseYJBo with a nullable data field holding a ChIdCardBo.
 */
package com.obleto.prirarix.personalized.bo

import com.obleto.prirarix.bsnet.BaseYJBo

class CashIdCardInfoBo(
    var data:ChIdCardBo?=null
) : BaseYJBo()
