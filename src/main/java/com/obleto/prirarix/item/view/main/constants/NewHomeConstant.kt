/*
 * Builds request URLs for the home page modules. Each joins a base URL constant, an endpoint path
 * and query parameters, then passes the result to the inherited appendAppCont or
 * appendAppContVersion helper. Most calls pass version "0"; the recommend tab passes "2", and the
 * page module tab passes MUserManagers.reportDate.
 */
package com.obleto.prirarix.item.view.main.constants

import com.obleto.prirarix.personalized.comm.BaseYJConstants
import com.obleto.prirarix.personalized.comm.IBaseUrl
import com.obleto.report.user.MUserManagers

class NewHomeConstant : BaseYJConstants() {
    companion object {
        /**
         * 获取首页锚点直播数据
         */
        fun getRecentlyHomeLiveUrl(): String {
            // Only this URL goes through appendAppCont, which takes no version argument.
            return appendAppCont(IBaseUrl.PLAY_APP_MARKETING + "videoLiveMerge/getRecentlyHomeLive.json")
        }

        fun getModuleTabCtaUrl(tabId: Int) =
            appendAppContVersion(IBaseUrl.BASE_NEW_YUNJIYSAPP + "queryModuleTabCtaBo.json?tabId=$tabId","0")

        /**
         * pageSize is fixed at 18 here, while the item polymer URLs take it from the caller.
         */
        fun getRecommendTabUrl(tabId: Int, page: Int) =
            appendAppContVersion(IBaseUrl.BASE_NEW_YUNJIYSAPP + "queryPageModuleTabRecommend.json?tabId=$tabId&page=$page&pageSize=18","2")

        /**
         * The path ends in a bare ? with no query parameters of its own.
         */
        fun getPageModuleTabUrl() =
            appendAppContVersion(IBaseUrl.BASE_NEW_YUNJIYSAPP + "queryPageModuleTab.json?",MUserManagers.reportDate)

        fun getTabResourceImgType1Url(tabId: Int) =
            appendAppContVersion(IBaseUrl.BASE_NEW_YUNJIYSAPP + "queryPageModuleTabResourceImg.json?tabId=$tabId&dataType=1","0")

        /**
         * The type 1 and type 2 variants of each query differ only in the dataType value.
         */
        fun getTabItemPolymerType2Url(tabId: Int, reqType: Int, page: Int, pageSize: Int) =
            appendAppContVersion(IBaseUrl.BASE_NEW_YUNJIYSAPP + "queryPageModuleTabItempolymer.json?tabId=$tabId&dataType=2&reqType=$reqType&page=$page&pageSize=$pageSize","0")

        fun getTabResourceImgType2Url(tabId: Int) =
            appendAppContVersion(IBaseUrl.BASE_NEW_YUNJIYSAPP + "queryPageModuleTabResourceImg.json?tabId=$tabId&dataType=2","0")

        fun getTabItemPolymerType1Url(tabId: Int, reqType: Int, page: Int, pageSize: Int) =
            appendAppContVersion(IBaseUrl.BASE_NEW_YUNJIYSAPP + "queryPageModuleTabItempolymer.json?tabId=$tabId&dataType=1&reqType=$reqType&page=$page&pageSize=$pageSize","0")

        fun getSimilarProductUrl(itemId: Int): String {
            return appendAppContVersion(IBaseUrl.BASE_NEW_YUNJIYSAPP + "querySimilarProductRecommendation?itemId=$itemId","0")
        }
    }
}
