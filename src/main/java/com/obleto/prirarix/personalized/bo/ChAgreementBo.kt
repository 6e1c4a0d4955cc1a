/*
 * Extends BaseYJBo with a nullable data field holding an AgreementBo.
 */
package com.obleto.prirarix.personalized.bo

import com.obleto.prirarix.bsnet.BaseYJBo

class ChAgreementBo(
    var data: AgreementBo? = null
) : BaseYJBo()
