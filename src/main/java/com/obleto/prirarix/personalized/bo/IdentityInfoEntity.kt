/*
 * Wraps an optional IdentityInfoBo as data in a BaseYJBo; null when omitted.
 */
package com.obleto.prirarix.personalized.bo

import com.obleto.prirarix.bsnet.BaseYJBo

class IdentityInfoEntity(val data: IdentityInfoBo? = null) : BaseYJBo()
