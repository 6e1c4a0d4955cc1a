/*
 * Extends BaseYJBo with a nullable data field holding a ChEnumTypeBo.
 */
package com.obleto.prirarix.personalized.bo

import com.obleto.prirarix.bsnet.BaseYJBo

class CashEnumByTypeBo(

    var data: ChEnumTypeBo? = null
) : BaseYJBo()
