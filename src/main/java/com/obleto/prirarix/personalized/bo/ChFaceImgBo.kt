/*
 * Extends BaseYJBo with a nullable data field holding an AgreementTextBo.
 */
package com.obleto.prirarix.personalized.bo

import com.obleto.prirarix.bsnet.BaseYJBo

class ChFaceImgBo(
    var data: AgreementTextBo? = null
) : BaseYJBo()
