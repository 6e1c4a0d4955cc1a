/*
 * Extends BaseYJBo with a nullable data field holding a TimeTypeBo.
 */
package com.obleto.prirarix.personalized.bo

import com.obleto.prirarix.bsnet.BaseYJBo

class WinPrizeTimeBo(var data: TimeTypeBo? = null) : BaseYJBo()
