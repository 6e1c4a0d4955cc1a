/*
 * Pairs one quota value with a flag for whether it is currently selected, and that flag starts as
 * false.
 */
package com.obleto.prirarix.personalized.bo

class WithoutCodePayLimitBo(
	//额度
	var secretFreeQuota  :Int,
	//是否选择中
	var selected : Boolean = false
)
