/*
 * Wraps a single HomeLiveBo as the data payload of a BaseYJBo response.
 */
package com.obleto.prirarix.item.bo

import com.obleto.prirarix.bsnet.BaseYJBo

data class HomeLiveResponse(val data: HomeLiveBo) : BaseYJBo()
