/*
 * BaseYJBo subclass carrying an optional SaveBean payload, null until assigned.
 */
package com.prirarix.obleto.bo

import com.obleto.prirarix.bsnet.BaseYJBo

class ShareSaveResponse : BaseYJBo() {
	var data: SaveBean? = null
}
