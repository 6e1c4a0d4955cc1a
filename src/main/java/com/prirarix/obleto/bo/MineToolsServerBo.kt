/*
 * Extends BaseYJBo with an optional MineToolsDataBean held in data.
 */
package com.prirarix.obleto.bo

import com.obleto.prirarix.bsnet.BaseYJBo

class MineToolsServerBo(var data: MineToolsDataBean? = null) : BaseYJBo()
