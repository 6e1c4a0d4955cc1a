/*
 * BaseYJBo subclass whose read-only data field holds an optional VipRenewDialogBo, null by
 * default.
 */
package com.prirarix.obleto.bo

import com.obleto.prirarix.bsnet.BaseYJBo

class VipRenewDialogBean(val data: VipRenewDialogBo? = null) : BaseYJBo()
