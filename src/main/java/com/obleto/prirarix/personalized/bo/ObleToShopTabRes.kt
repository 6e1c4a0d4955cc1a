/*
 * Extends BaseYJBo with a nullable data field holding a list of ObleToShopTabTab entries.
 */
package com.obleto.prirarix.personalized.bo

import com.obleto.prirarix.bsnet.BaseYJBo

data class ObleToShopTabRes(
	var data : List<ObleToShopTabTab>?
) : BaseYJBo()
