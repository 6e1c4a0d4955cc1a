/*
 * Extends BaseYJBo with a nullable ChLoginBo data field, which stays null unless set.
 */
package com.obleto.prirarix.personalized.bo

import com.obleto.prirarix.bsnet.BaseYJBo

class ChLoginStepBo(var data: ChLoginBo? = null) : BaseYJBo() {}
