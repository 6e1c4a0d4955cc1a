/*
 * Extends BaseYJBo with an optional NewUserPages in data, which defaults to null.
 */
package com.prirarix.obleto.bo

import com.obleto.prirarix.bsnet.BaseYJBo

class NewUserPagesRes(var data: NewUserPages? = null) : BaseYJBo()
