/*
 * Holds the share-profits popup response: an optional DataBean carrying the flag, texts, avatar
 * and link for the dialog.
 */
package com.obleto.prirarix.personalized.bo

import com.obleto.prirarix.bsnet.BaseYJBo

class ShareProfitsBo : BaseYJBo(){

  
    var data: DataBean? = null

    
    /**
     * Every parameter has a default (0 for showPop, empty strings elsewhere), so unset values
     * start non-null.
     */
    class DataBean(
        
        var showPop: Int? = 0, //是否展示弹窗
        
        var nickName: String? = "", //昵称
        
        var headUrl: String? = "", //头像地址
        
        var mainTitle: String? = "", //主标题
       
        var subTitle: String? = "", //副标题
        
        var buttonText: String? = "", //按钮文字
        
        var url: String? = "", //跳转的链接
        
        var bottomText: String? = "" //底部文字
    )
}
