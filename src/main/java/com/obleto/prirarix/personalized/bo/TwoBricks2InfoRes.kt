/*
 * Pairs a left and right brick, either possibly null, with a bottom-line type code, extending
 * BaseYJBo.
 */
package com.obleto.prirarix.personalized.bo

import com.obleto.prirarix.bsnet.BaseYJBo

data class TwoBricks2InfoRes(var bottomLineType: Int = 0,
                             var left: TwoBricks2Info? = null,
                             var right: TwoBricks2Info? = null):BaseYJBo()
