/*
 * Wraps an optional, reassignable IntegralTypeBo as data in a BaseYJBo; null by default.
 */
package com.obleto.prirarix.personalized.bo

import com.obleto.prirarix.bsnet.BaseYJBo

class IntegralBo(var data: IntegralTypeBo? = null) : BaseYJBo()
