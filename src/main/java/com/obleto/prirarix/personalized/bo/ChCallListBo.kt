/*
 * Extends BaseYJBo with a nullable data field holding a ChCallResultBo.
 */
package com.obleto.prirarix.personalized.bo

import com.obleto.prirarix.bsnet.BaseYJBo

class ChCallListBo(
    var data: ChCallResultBo? = null
) : BaseYJBo()
