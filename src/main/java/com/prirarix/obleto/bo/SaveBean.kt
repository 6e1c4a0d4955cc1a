/*
 * Mutable holder: two counts start at zero, three strings start empty.
 */
package com.prirarix.obleto.bo

class SaveBean {
	var reachCount = 0
	var totalCount = 0
	var popupRule = ""
	var progressTextPre = ""
	var progressText = ""
}
