/*
 * Extends BaseYJBo, carrying one immutable, nullable MemberTypeBo, defaulting null.
 */
package com.prirarix.obleto.bo

import com.obleto.prirarix.bsnet.BaseYJBo

class MemberTypeBean(val data: MemberTypeBo? = null) : BaseYJBo()
