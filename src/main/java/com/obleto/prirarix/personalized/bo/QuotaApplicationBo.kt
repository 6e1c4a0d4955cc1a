/*
 * Response type based on BaseYJBo whose data is a nullable QuotaInfoBo, null unless set.
 */
package com.obleto.prirarix.personalized.bo

import com.obleto.prirarix.bsnet.BaseYJBo

class QuotaApplicationBo(var data: QuotaInfoBo? = null) : BaseYJBo()
