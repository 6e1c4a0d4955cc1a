/*
 * Builds request URLs for the home tab endpoints. Each one appends an endpoint path and query to
 * IBaseUrl.BASE_NEW_YUNJIYSAPP and passes the result, with a second string argument, to the
 * inherited buildUrl. The tab-list URL is a getter that is rebuilt on each read with the current
 * MUserManagers.userId. The other URLs take tab, type and page values and pass a fixed "0" or "2"
 * as the second argument. Each Alt method differs from its partner only in sending dataType=2
 * instead of dataType=1.
 */
package com.obleto.prirarix.item.view.main_new.constants

import com.obleto.prirarix.personalized.comm.BaseYJConstants
import com.obleto.prirarix.personalized.comm.IBaseUrl
import com.obleto.report.user.MUserManagers

/**
 * 首页重构-通用请求URL常量
 *
 */
class NewHomeConstant : BaseYJConstants() {

    companion object {

        /**
         * A custom getter, so userId is read on every access rather than once. The path ends in
         * "?" and adds no query parameters of its own.
         */
        val pageModuleTabUrl: String
            get() = buildUrl(
                IBaseUrl.BASE_NEW_YUNJIYSAPP + "queryPageModuleTab.json?",
                MUserManagers.userId
            )

        /**
         * @param Int tabId
         * @param Int reqType  应用于与多类型的Recommendation，不同的数字表示不同的推荐样式
         * @param Int page   应用于与多类型的Recommendation，如有分页诉求，请求时使用的分页数
         * @param Int pageSize  应用于与多类型的Recommendation，如有分页诉求，请求时使用的分页数据大小
         *
         */
        fun getPageModuleTabItemPolymerUrl(
            tabId: Int,
            reqType: Int,
            page: Int,
            pageSize: Int
        ): String {
            // Values go into the query unencoded and dataType is fixed at 1. For example, tabId 5,
            // reqType 2, page 1 and pageSize 10 produce
            // "...?tabId=5&dataType=1&reqType=2&page=1&pageSize=10".
            return buildUrl(
                IBaseUrl.BASE_NEW_YUNJIYSAPP + "queryPageModuleTabItempolymer.json?tabId=${tabId}&dataType=1&reqType=$reqType&page=$page&pageSize=$pageSize",
                "0"
            )
        }

        /**
         * dataType=2 的Item聚合请求地址
         */
        fun getPageModuleTabItemPolymerAltUrl(
            tabId: Int,
            reqType: Int,
            page: Int,
            pageSize: Int
        ): String {
            return buildUrl(
                IBaseUrl.BASE_NEW_YUNJIYSAPP + "queryPageModuleTabItempolymer.json?tabId=${tabId}&dataType=2&reqType=$reqType&page=$page&pageSize=$pageSize",
                "0"
            )
        }

        fun getPageModuleTabResourceImgUrl(
            tabId: Int
        ): String {
            // Only tabId varies here, and dataType is fixed at 1.
            return buildUrl(
                IBaseUrl.BASE_NEW_YUNJIYSAPP + "queryPageModuleTabResourceImg.json?tabId=${tabId}&dataType=1",
                "0"
            )
        }

        fun getPageModuleTabResourceImgAltUrl(
            tabId: Int
        ): String {
            return buildUrl(
                IBaseUrl.BASE_NEW_YUNJIYSAPP + "queryPageModuleTabResourceImg.json?tabId=${tabId}&dataType=2",
                "0"
            )
        }

        fun getPageModuleTabRecommendUrl(
            tabId: Int,
            page: Int
        ): String {
            // pageSize is fixed at 18 and only page can vary. The second buildUrl argument is "2"
            // here, while the other tab endpoints pass "0".
            return buildUrl(
                IBaseUrl.BASE_NEW_YUNJIYSAPP + "queryPageModuleTabRecommend.json?tabId=${tabId}&page=$page&pageSize=18",
                "2"
            )
        }

        fun getModuleTabCtaUrl(
            tabId: Int
        ): String {
            // Unlike the item polymer and resource image endpoints, this request sends no dataType
            // parameter.
            return buildUrl(
                IBaseUrl.BASE_NEW_YUNJIYSAPP + "queryModuleTabCtaBo.json?tabId=${tabId}",
                "0"
            )
        }

    }

}
