/*
 * Paging, sort and tab parameters for a recommendation request, with itemIds and appCont set after
 * construction.
 */
package com.obleto.prirarix.item.view.main.billions.bo

data class RecommendDataReq(
    var pageNo: Int,
    var pageSize: Int,
    var pageType: String,
    var sortType: Int,
    var tabId: Int,
    var sortDesc: Int?,
    var categoryLevel2Ids: String? = null
){

    var itemIds:String? = null
    var appCont:Int? = 0

}
