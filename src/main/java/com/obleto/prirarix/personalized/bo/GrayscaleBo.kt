package com.obleto.prirarix.personalized.bo

/**
 * Every parameter has a default, so the class can be built with no arguments, and any flag left
 * out keeps the value given here. Most string flags stay null, but bottomRecommend and
 * cateBottomBarGray fall back to fixed strings, and the Int flags to their listed numbers. equals,
 * hashCode and copy cover every field, including the var ones, so changing a field after using the
 * object as a map or set key breaks lookups.
 */
data class GrayscaleBo(
    var shopId :Int = 0,
    val classification : String? = null,
    val storeTwoColumnAb : String? = null,
    val showNewUser : String?= null,
    val interest: String? = null,
    /*商品引导分享弹出框，打开H5 页*/
    val itemShare : String? = null,
    /*我的优惠券下面有个VIP 的文案切换灰度*/
    var postCoupon : String? = null,
    val timeLocation : String? = null,
    val timeGrayScale : String? = null,
    /*首页底部Tab 的图片灰度0.99 隐藏*/
    val tabImgGrayScale : String? = null,
    /*时间在最上面灰度*/
    var timeTopRecommend : String? = null,
    val appletCardSacle : String?= null,
    val cardStyle : String? = null,
    /*首页推荐在底部灰度*/
    val bottomRecommend : String?= "99hideRecommend",
    var grass: String? = null,
    var farmInfo: FarmInfo? = null,
    var requestTimeout: Long = 0,
    /*首页tab栏切换下面的灰度 */
    var cateBottomBarGray: String? = "barOldCate",
    /*底部分类 Tab 对应上面的 自定义土话*/
    var barNewCateJumpUrl: String? = null,
    /*左滑停留弹出境购通用券 按钮文案 AB
  旧： 立即领取
  新： 立即领取
       去赚钱*/
    var leftMoneyRecommendAB: String? = null,
    var orderDetailRecommendAB: String? = null,
    /*  0: 无权限
        1: 有权限*/
    var videoPlayback: Int = 1,
    var gatheredImgTest: String? = null,
    var itemShopVideo: String? = null,
    /*我的tab 页面新老版样式对应下面这个字段新老版切换*/
    var newOldSwitch: String? = null,
    /*市场大众版哈里斯鹰名单*/
    var newStyleGrey: String? = null,
    /**
     * 短视频语音播报开关|true:打开，false：关闭
     * */
    var shortVideoVoiceSwitch: Boolean = false,
    var storeBtnShowAb: String? = null,
    /**
     * 当分享短视频时，分享出现的银币最多分享次数
     * */
    var shortVideoShareSwitchNum: Int = 100,
    /**
     * 是否展示底部导航栏的首页新功能弹窗  0:展示，1:不展示
     */
    var notShowTopTabSwitch: Int = 0,
    /*是否显示 XD 功能入口   0：不显示 1：显示*/
    var originXdSelect: Int = 0,
    /*AB test 中  供货市场中 原创首页展示   0：不展示   1：展示*/
    var homeSupplySupplyBarGuideSwitch: Int = 0,
    /*    是否显示 XD 功能入口   0：不显示 1：显示    */
    var abTestXdSelect: Int = 0,
    //素材视频库赚多少钱文案 minMaterialSaleNum
    var minMaterialSaleNum: Int = 20,
    //发送提词器之后下载视频录音时间
    var transcribeTime: Int = 30,
    /**
     * 创作空间里 我的数字版权标签ABTest
     */
    var abtestId: String = "",
    //供货市场中现货赣州和鼓浪屿是否显示售后跳转：0隐藏 1显示
    var storeMaterialServiceAb: String? = null,

    /**
     * 首页粉丝tab下搜索框样式提供0,1,2三种模式数据做ABtest，0 不显示；1仅保留入口，首页粉丝tab下搜索替换成颜色为#f6f8fc的icon和文字；
     * 2页面同时保留点击搜索框和首页粉丝tab下搜索
     */
    var followSearchSwitch: Int = 2,
    //兑现后提示打开推送通知状态  1：显示；  0： 不显示
    var openPushFlag: Int = 0,
    //是否显示以图搜图入口 true：显示
    var isShowImageSearch: Boolean = false
){

    // This class is nested, not inner, so it holds no reference to the enclosing object, and both
    // fields stay null when not set.
    data class FarmInfo(
        var farmImg: String? = null,
        var farmLink: String? = null
    )
}
