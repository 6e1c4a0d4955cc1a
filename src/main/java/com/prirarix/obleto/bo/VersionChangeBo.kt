/*
 * Wraps an optional Data payload of four dialog texts and an enabled integer, and its companion
 * builds a fallback instance whose texts come from string resources.
 */
package com.prirarix.obleto.bo

import com.prirarix.utils.Cxt
import com.prirarix.obleto.R
import com.obleto.prirarix.bsnet.BaseYJBo

data class VersionChangeBo(var data: Data? = null) : BaseYJBo() {

	companion object {
		/**
		 * Returns a new instance on each call, filling all four texts through Cxt.getStr, while
		 * enabled keeps its default of 0.
		 */
		fun getDefaultInstance() : VersionChangeBo {
			val bo = VersionChangeBo()
			val data = VersionChangeBo.Data()
			data.title = Cxt.getStr(R.string.xj_version_change_title)
			data.content = Cxt.getStr(R.string.xj_version_change_content)
			data.confirmText = Cxt.getStr(R.string.xj_version_change_confirm)
			data.cancelText = Cxt.getStr(R.string.xj_version_change_cancel)
			bo.data = data
			return bo
		}
	}

	data class Data(
		var title: String? = null,

		var content: String? = null,

		var confirmText: String? = null,

		var cancelText: String? = null,

		var enabled: Int = 0
	)
}
