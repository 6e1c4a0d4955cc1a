/*
 * Holds one banner module's data; rightList copies groupInfo's fields into a fresh item when
 * isNotEmpty accepts it, otherwise carries hotSaleList.
 */
package com.obleto.prirarix.personalized.bo

import com.prirarix.yunjicore.kt.isNotEmpty

data class TwoBannerInfo(
		var bgImg: String = "",
		var moreLink: String = "",
		var list: MutableList<TwoBannerItem>? = null,
		var groupInfo: TwoBannerItem? = null,//右侧模块数据，优先于 hotSaleList 使用
		var hotSaleList: MutableList<TwoBannerItem>? = null,//groupInfo 为空时右侧模块使用此数据
		var jumpType: Int = 0,
		var jumpValue: String = "",
		var time: Int = 0
){
	val rightList: ArrayList<TwoBannerItem>
		get() {
			val list: ArrayList<TwoBannerItem> = ArrayList<TwoBannerItem>()
			val item = TwoBannerItem()
			if (this.groupInfo.isNotEmpty()) {
				item.contentId = this.groupInfo!!.contentId
				item.img = this.groupInfo!!.img
				item.jumpType = this.groupInfo!!.jumpType
				item.jumpValue = this.groupInfo!!.jumpValue
				item.title = this.groupInfo!!.title
			} else if ((hotSaleList?.size).isNotEmpty()) {
				item.hotSaleList = this.hotSaleList
			}
			// The item is added even when neither source qualifies, so rightList always returns
			// exactly one entry, possibly blank.
			list.add(item)
			return list
		}

	/**
	 * Unlike rightList, this tests only for null: any groupInfo gives 2, otherwise 3.
	 */
	val rightType: Int
		get() = if (this.groupInfo != null) 2 else 3


}
