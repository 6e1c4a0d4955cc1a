/*
 * Extends BaseYJBo with a nullable ChPicBo data field, which stays null unless set.
 */
package com.obleto.prirarix.personalized.bo

import com.obleto.prirarix.bsnet.BaseYJBo

class ChPicCodeUrlBo(var data: ChPicBo? = null) : BaseYJBo() {}
