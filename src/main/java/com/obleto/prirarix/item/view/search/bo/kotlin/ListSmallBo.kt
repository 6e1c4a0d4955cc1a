package com.obleto.prirarix.item.view.search.bo.kotlin

import com.obleto.prirarix.personalized.bo.ItemBo

/**
 * 类描述：多彩型店铺
 */
open class ListSmallBo(

        var storeId: Int = 0,
        var title: String? = null,
        var storeLogo: String? = null,
        var customizeStoreLogo: String? = null,//店铺标签头像
        var rankImg: String? = null,//店铺标签url
        /** 跳转到店铺首页的url */
        var storeLink: String? = null,
        var index: Int = 0
) : ItemBo()
