/*
 * Wraps an ApplicationInfoBo in a BaseYJBo response, and data defaults to null, giving a
 * no-argument constructor.
 */
package com.obleto.prirarix.personalized.bo

import com.obleto.prirarix.bsnet.BaseYJBo

class ApplicationInfoEntity(var data: ApplicationInfoBo? = null) : BaseYJBo()
