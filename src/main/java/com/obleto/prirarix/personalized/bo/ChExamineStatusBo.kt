/*
 * Extends BaseYJBo with a nullable data field holding an ExamineStatusBo.
 */
package com.obleto.prirarix.personalized.bo

import com.obleto.prirarix.bsnet.BaseYJBo

class ChExamineStatusBo(
    var data: ExamineStatusBo? = null
) : BaseYJBo()
