/*
 * Wraps a nullable TabCtaBo as the data payload of a BaseYJBo response.
 */
package com.obleto.prirarix.item.bo

import com.obleto.prirarix.bsnet.BaseYJBo

data class PageModuleTabCtaResponse(val data: TabCtaBo?) : BaseYJBo()
