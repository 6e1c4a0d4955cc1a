/*
 * Holds a page configuration response: an optional list of PageBo entries, each describing one tab
 * or page with its text, jump target, page type, images, colours and flags. PageBo gives a default
 * to every property it takes from IPageModel. The companion constants are the values pageType
 * takes.
 */
package com.obleto.prirarix.personalized.bo

import com.obleto.prirarix.bsnet.BaseYJBo

data class PageConfigBo(
    var data:List<PageBo>? = null,
): BaseYJBo() {

    /**
     * Every property overrides IPageModel, so code typed against the interface reads the same
     * values. Built with no arguments, pageType is PAGE_H5 (1), select is -1 and inputEnabled is
     * true.
     */
    data class PageBo(
        override var tabText:String? = null,
        override var jumpType:Int = 0,
        override var tabType:Int = 0,
        override var pageType:Int =PAGE_H5,  //0.native页面  1.web页面  2.专场
        override var jumpValue:String? = null,
        override var select: Int = -1,
        override var bgColor: String? = null,
        override var headImg: String? = null,
        override var searchImg: String? = null,
        override var selectTabImg: String? = null,
        override var whiteTabImg: String? = null,
        override var selectWhiteTabImg:String? = null,
        override var tabImg:String? = null,
        override var showSearch:Int = 0,
        override var white:Int = 0,
        override var inputEnabled:Boolean = true,
        override var openSecondLevelPage:Boolean = false,
    ):IPageModel


    interface IPageModel{
        var tabText:String?
        var jumpType:Int
        var tabType:Int
        var pageType:Int //0.native页面  1.web页面  2.专场
        var jumpValue: String?
        var select: Int
        var bgColor: String?
        var headImg: String?
        var searchImg: String?
        var selectTabImg: String?
        var whiteTabImg: String?
        var selectWhiteTabImg:String?
        var tabImg:String?
        var showSearch:Int
        var white:Int
        var inputEnabled:Boolean
        var openSecondLevelPage:Boolean
    }

    /**
     * Values for pageType, in the same 0/1/2 order as the inline comments.
     */
    companion object {
        const val PAGE_NATIVE = 0
        const val PAGE_H5 = 1
        const val PAGE_SUBJECT = 2
    }
}
