/*
 * Holds popup flags whose setters are private, plus three string vals that start empty.
 */
package com.prirarix.obleto.bo

class VipRenewDialogBo {
	var pop = false
		private set
	var popType: Int = 0
		private set
	val jumpUrl: String = ""
	val nickName: String = ""
	//提示语
	val text: String = ""

}
