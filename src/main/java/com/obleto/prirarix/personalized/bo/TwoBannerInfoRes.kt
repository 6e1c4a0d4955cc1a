/*
 * Response body pairing left and right banner modules with a bottom-line type.
 */
package com.obleto.prirarix.personalized.bo

import com.obleto.prirarix.bsnet.BaseYJBo

data class TwoBannerInfoRes (
		var bottomLineType: Int = 0,
		var leftModule: TwoBannerInfo? = null,
		var rightModule: TwoBannerInfo? = null
): BaseYJBo()
