/*
 * Extends BaseYJBo with a nullable data field holding a WithoutCodePayBo.
 */
package com.obleto.prirarix.personalized.bo

import com.obleto.prirarix.bsnet.BaseYJBo

class WithoutCodePayServerBo (var data : WithoutCodePayBo? = null) :  BaseYJBo()
