/*
 * Serializable settings for payment without a code: switches, the chosen quota, quota tiers, a
 * single-payment limit, and the daily limit with today's usage.
 */
package com.obleto.prirarix.personalized.bo

import java.io.Serializable

class WithoutCodePayBo(

	// 功能开关
	var switchStatus  : Int = 0,
	// 当前选择的额度
	var secretFreeQuota  : Int = 0,
	// 额度上限提示文案
	var popupText : String? = null,
	// 每日额度上限
	var maxQuotaPerDay : Float = 0f,
	// 当天已使用额度
	var usedCurrentDay : Float = 0f,
	// 额度档位分档
	var quotaList : List<Int>? = null,
	// 单次额度
	var quotaLimit : Int = 0,
	//免密支付协议的开启状态
	var secretFreePaySwitch : Int = 0

):Serializable
