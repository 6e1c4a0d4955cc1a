package com.obleto.prirarix.personalized.bo

/**
 * @describe  首页顶部tab 健选 精选 按钮改状态后的文案及图片
 */

data class HomeTopTabChoiceCutImg(
        var healthChoiceImg:String? = null,//健选选中的图片
        var healthTopTabChoiceText:String? = null,//健选选中的文案
        var healthUnChoiceImg:String? = null,//健选未选中的图片
        var jxChoiceImg:String? = null,//精选选中的图片
        var jxTopTabChoiceText:String? = null,//精选选中的文案
        var jxUnChoiceImg:String? = null//精选未选中的图片
)
