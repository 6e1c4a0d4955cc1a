/*
 * Holds the response that describes page tabs. PageConfigBeen carries the tab list and two integer
 * flags, and each PageBo entry exposes its fields through IPageModel. The companion constants give
 * the tabType codes for native, H5 and subject pages.
 */
package com.prirarix.obleto.activity.main.home.bo

import com.obleto.prirarix.bsnet.BaseYJBo

/**
 *  页面tab配置
 */
data class PageConfigBo(var data: PageConfigBeen? = null) : BaseYJBo() {
    companion object {
        const val PAGE_NATIVE = 0
        const val PAGE_H5 = 1
        const val PAGE_SUBJECT = 2
    }

    data class PageConfigBeen(var showMore: Int = 0,
                              var tabModule: Int = 0,
                              var tabList: List<PageBo>? = null)

    interface IPageModel {
        /**
         * The values match the companion constants PAGE_NATIVE, PAGE_H5 and PAGE_SUBJECT.
         */
        var tabType: Int  //0原生 1h5 2专题
        var jumpValue: String?
        var jumpType: Int  //跳转类型
        var tabText: String?
        var headImg: String?
        var bgColor: String?
        var tabImg: String?
        var select: Int
        var selectTabImg: String?
        var showSearch: Int
        var searchImg: String?
        var white: Int
    }

    /**
     * Every property has a default, so an absent field leaves a null string or a zero int. The
     * exception is select, which defaults to -1.
     */
    data class PageBo(override var tabText: String? = null,
                      override var jumpType: Int = 0,
                      override var tabType: Int = 0,
                      override var jumpValue: String? = null,
                      override var select: Int = -1,
                      override var bgColor: String? = null,
                      override var headImg: String? = null,
                      override var searchImg: String? = null,
                      override var selectTabImg: String? = null,
                      override var tabImg: String? = null,
                      override var showSearch: Int = 0,
                      override var white: Int = 0) : IPageModel
}
