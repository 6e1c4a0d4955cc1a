/*
 * Wraps an optional AnchorNavData payload in a BaseYJBo response.
 */
package com.obleto.prirarix.personalized.bo

import com.obleto.prirarix.bsnet.BaseYJBo

data class AnchorNavResp(var data: AnchorNavData?) : BaseYJBo()
