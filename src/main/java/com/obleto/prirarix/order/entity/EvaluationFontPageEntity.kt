/*
 * Wraps an optional EvaluationFontPageBo as the data of a BaseYJBo response.
 */
package com.obleto.prirarix.order.entity

import com.obleto.prirarix.bsnet.BaseYJBo

class EvaluationFontPageEntity(val data: EvaluationFontPageBo? = null)  : BaseYJBo()
