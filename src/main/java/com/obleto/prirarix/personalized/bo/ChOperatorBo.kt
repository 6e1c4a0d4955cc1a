/*
 * Extends BaseYJBo with a nullable ChOperatorNumberBo data field, which stays null unless set.
 */
package com.obleto.prirarix.personalized.bo

import com.obleto.prirarix.bsnet.BaseYJBo

class ChOperatorBo(var data: ChOperatorNumberBo? = null) : BaseYJBo() {}
