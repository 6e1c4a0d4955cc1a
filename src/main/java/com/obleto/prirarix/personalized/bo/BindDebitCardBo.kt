/*
 * Response type extending BaseYJBo whose optional data payload defaults to null.
 */
package com.obleto.prirarix.personalized.bo

import com.obleto.prirarix.bsnet.BaseYJBo

class BindDebitCardBo(var data : BindDetailBo? = null) : BaseYJBo()
