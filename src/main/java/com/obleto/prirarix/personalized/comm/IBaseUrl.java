/*
 * Holds the app's page and service addresses as public static Strings, each computed once when the
 * class is first initialized. Many are copied from AppUrlConfig, and many others append a path,
 * usually ending in '?', to BASE_DOMAIN so that callers can add query parameters by plain
 * concatenation. Initializers run top to bottom, so BASE_DOMAIN must stay declared first. Because
 * the fields are not final, reassigning one later changes only that field and never the values
 * already built from it. The exam and vue-buyer addresses choose a host or folder from
 * AppUrlConfig settings at that moment, and the exam address carries the class-load time in its t
 * parameter. Fields with no initializer stay null until other code assigns them.
 */
package com.obleto.prirarix.personalized.comm;

import com.obleto.prirarix.personalized.AppUrlConfig;
import com.yunjiglobal.annotations.UrlConfig;

/**
 * 新app内 所有 地址具化
 */

public class IBaseUrl
{

	/**域名*/
	public static String BASE_DOMAIN = AppUrlConfig.getBaseDomain();


	/**
	 * Built once, at class initialization, by appending a path and a trailing '?' to BASE_DOMAIN,
	 * so callers append query text directly: "a=1" gives ...order-life?a=1.
	 */
	@UrlConfig
	public static String BASE_LOCAL_LIFELIST = BASE_DOMAIN + "yjthirdparty/order-life?";

	//新模块
	@UrlConfig
	public static String BASE_NEW_APP = AppUrlConfig.getNewAppUrl();
	//新模块
	@UrlConfig
	public static String BASE_NEW_YUNJIYSAPP = AppUrlConfig.getObletoYsAppUrl();
	//首页
	@UrlConfig
	public static String BASE_NEW_BUYER = AppUrlConfig.getBuyerUrl();
	//跳转地址
	@UrlConfig
	public static String BASE_NEW_SPECIALBUYER = AppUrlConfig.getSpecialBuyerUrl();
	//首页
	@UrlConfig
	public static String BASE_NEW_HOME = BASE_DOMAIN + "yjbuyer/home?";

	//返现返现比例
	@UrlConfig
	public static String BASE_PRICEFEEDBACK= BASE_DOMAIN + "yjbuyer/PriceFeedback?";

	/**
	 * Like the other BASE_DOMAIN paths here, this is a plain String snapshot, and later changes to
	 * BASE_DOMAIN do not reach it.
	 */
	@UrlConfig
	public static String BASE_NEW_ADDRESSLIST= BASE_DOMAIN + "yjbuyer/address-list?";

	/**
	 * Ends in '?', so the first appended parameter needs no '&'.
	 */
	@UrlConfig
	public static String BASE_NEW_DISTRIBUTION_AREA= BASE_DOMAIN + "yjbuyer/distribution-area?";

	@UrlConfig
	public static String BASE_NEW_ITEMDETAIL= BASE_DOMAIN + "yjbuyer/detail?";

	@UrlConfig
	public static String BASE_NEW_CART = BASE_DOMAIN + "yjbuyer/cart?";

	@UrlConfig
	public static String BASE_NEW_SUREORDER = BASE_DOMAIN + "yjbuyer/sure-order?";

	/**
	 * BASE_NEW_SUBJECT_USED below calls AppUrlConfig.getBuyerUrl() again instead of reading
	 * BASE_NEW_BUYER, so it does not follow later edits to that field.
	 */
	@UrlConfig
    public static String BASE_NEW_SUBJECT = BASE_DOMAIN + "yjbuyer/subject?";

	//使用专题
 	@UrlConfig
	public static String BASE_NEW_SUBJECT_USED=AppUrlConfig.getBuyerUrl() + "subject/index/";

	//专题静态
	@UrlConfig
	public static String BASE_NEW_SUBJECT_STATIC=AppUrlConfig.getBaseDomain() + "yj/subject";

	//品牌专题静态H5
    @UrlConfig
    public static String BASE_NEW_BRANDSUBJECT=BASE_DOMAIN+"yjbuyer/brand-subject-adapter?";

    //品牌专题支付成功
	@UrlConfig
	public static String BASE_NEW_BRAND_PAYSUCCESS=BASE_DOMAIN+"yjbuyer/pay-success?";

	//满赠加购
	@UrlConfig
	public static String BASE_NEW_ADDONITEM=BASE_DOMAIN+"yjbuyer/add-on-item?";

	//选择退货物流
	@UrlConfig
	public static String BASE_NEW_BACKLOGISTICS=BASE_DOMAIN+"yjbuyer/send-back-logistics?";

	//更多中心
	@UrlConfig
	public static String BASE_NEW_MORE=BASE_DOMAIN+"yjbuyer/more?";

	//品牌列表
	@UrlConfig
	public static String BASE_NEW_BRANDLIST=BASE_DOMAIN+"yjbuyer/brand-list?";

	//新版发票填写信息
	@UrlConfig
	public static String BASE_NEW_INVOICEORDER=BASE_DOMAIN+"yjinvoice/invoice-order-new?";

	//聚合页
	@UrlConfig
	public static String BASE_NEW_POLYMERIZATION = BASE_DOMAIN + "yjbuyer/coupon-polymerization?";

	//实名改变
	@UrlConfig
	public static String BASE_NEW_REALNAME = BASE_DOMAIN + "yjbuyer/order-authentication-change?";

	/** 微店模块 */
	@UrlConfig
	public static String BASE_SHOPCIRCLE_URL = AppUrlConfig.getShopCircleUrl();

	/** 微店模块 H5*/
	@UrlConfig
	public static String BASE_SHOPCIRCLE_H5URL = AppUrlConfig.SHOPCIRCLE_H5URL;


	/**
	 * Built from BASE_DOMAIN like the yjbuyer pages above.
	 */
	@UrlConfig
	public static String BASE_BRAND_INDEX_URL = BASE_DOMAIN + "yjbuyer/brand-index?";

	/**
	 * Copied from AppUrlConfig once, so a value that AppUrlConfig later returns differently is not
	 * seen here.
	 */
	@UrlConfig
	public static String BASE_ORDERAFTER_URL = AppUrlConfig.getOrderAfterUrl();

	@UrlConfig
	public static String BASE_ORDER_URL = AppUrlConfig.getOrderUrl();

	@UrlConfig
	public static String BASE_LOGISTICS_URL = AppUrlConfig.getLogisticsUrl();

	//////////////////////////H5发现页面 ////////////////////


	@UrlConfig
	public static String USERTEXT_H5DETAIL_SHARE_PATH = AppUrlConfig.USERTEXT_SHARE_URL;//发现详情

	/**
	 * Ends with "roomId=", so the caller appends only the id: 42 gives
	 * ...jumpLiveRoom.json?roomId=42. The prefix comes from getNewAppUrl() directly, not from
	 * BASE_NEW_APP.
	 */
	@UrlConfig
	public static String JUMP_LIVE_ROOM_PATH = AppUrlConfig.getNewAppUrl()  +"jumpLiveRoom.json?roomId=";//跳转直播页面

	/**
	 * Topic detail path with a trailing '?' for the caller's query.
	 */
	@UrlConfig
	public static String LABELSHAREH5PATH = BASE_DOMAIN + "yjbuyer/find-topic-detail?"; //话题列表


	/**H5课程的页面 */
	@UrlConfig
	public static String VIDEO_COURSE_PATH = AppUrlConfig.getVideoCourseUrl();
	@UrlConfig
	public static String AUDIO_COURSE_LIST = AppUrlConfig.getAudioCourseListUrl();
	@UrlConfig
	public static String AUDIO_COURSE_DETAIL = AppUrlConfig.getAudioCourseDetailUrl();


	/**
	 * These three item addresses are taken unchanged from AppUrlConfig getters.
	 */
	@UrlConfig
	public static String BASE_ITEM_APP = AppUrlConfig.getItemAppUrl();
	@UrlConfig
	public static String BASE_ITEM = AppUrlConfig.getItemUrl();
	@UrlConfig
	public static String BASE_ITEM_SEARCH = AppUrlConfig.getItemSearchUrl();

	/** 营销活动URL */
	@UrlConfig
	public static String PLAY_APP_MARKETING = AppUrlConfig.getPlayMarketingUrl();

	/** 运营活动URL */
	@UrlConfig
	public static String OPERATE_APP_MARKETING = AppUrlConfig.getOperateMarketingUrl();

	/** 搜索域名*/
	@UrlConfig
	public static String SEARCH_LIST_PATH = BASE_DOMAIN + "yjbuyer/search-list?";

	/** 提货券域名*/
	@UrlConfig
	public static String BASE_GIFTLIST = BASE_DOMAIN + "yjbuyer/gift-list?";

	/** 个人中心 Url */
	@UrlConfig
	public static String BASE_USERAPP = AppUrlConfig.getUserAppUrl();
	/** 个人中心 activityApp*/
	@UrlConfig
	public static String BASE_USER_ACTIVITY_APP = AppUrlConfig.getUserActivityAppUrl();


	/**
	 * The trip and pay domains are copied as is, with no path added.
	 */
	@UrlConfig()
	public static String OTHER_TRIP_DOMAIN = AppUrlConfig.getTripDomain();
	@UrlConfig()
	public static String OTHER_PAY_DOMAIN = AppUrlConfig.getPayDomain();
	/**
	 * Uses the yjthirdparty path family, like BASE_LOCAL_LIFELIST.
	 */
	@UrlConfig()
	public static String OTHER_H5PAYCHOICE = BASE_DOMAIN + "yjthirdparty/obleto-pay?";

	// staticHttpConfig 含 idc 时使用固定域名
	@UrlConfig
	public static String HEJI_COMPETE_EXAM_URL = (("" + AppUrlConfig.staticHttpConfig).contains("idc") ? "https://www.exam-portal.example" : AppUrlConfig.REAL_NAME_URL) + "/performanceweb/static/performance-manage/" + AppUrlConfig.staticHttpConfig +"index.html#/competition-check-exam?t=" + System.currentTimeMillis(); //竞赛考试URL

	/**
	 * Article detail page under BASE_DOMAIN; callers append its query after the '?'.
	 */
	@UrlConfig
	public static String HEADLINE_ARTICLE_DETAIL = BASE_DOMAIN + "yjbuyer/article-detail?"; // 头条文章详情

	/**
	 * Based on AppUrlConfig.BASE_SERVER_URL instead of BASE_DOMAIN and ending in '/', so callers
	 * append a path segment, not a query.
	 */
	@UrlConfig
	public static String HEADLINE_BASE_URL = AppUrlConfig.BASE_SERVER_URL + "yunjiheadlineapp/headLine/";

	// PV域名
	@UrlConfig
	public static String  BASE_YUNJIQSS_URL = AppUrlConfig.YUNJIQSS_URL;

	/**
	 * Order list and order detail share the yjbuyer prefix and the trailing '?'.
	 */
	@UrlConfig
	public static String BASE_NEW_ORDERLIST = BASE_DOMAIN + "yjbuyer/order-list?";

	@UrlConfig
	public static String BASE_NEW_ORDERDETAIL = BASE_DOMAIN + "yjbuyer/order-detail?";

	// 云创业市场入口
	@UrlConfig
	public static String BASE_XINYUN_ENTRANCE_URL = AppUrlConfig.XINYUN_ENTRANCE_URL;

	// 云创业市场
	@UrlConfig
	public static String BASE_XINYUN_URL = AppUrlConfig.XINYUN_URL;

	// 云创业落地页
	@UrlConfig
	public static String XINYUN_PAGE_URL = AppUrlConfig.XINYUN_PAGE_URL;

	/**门店商城**/
	@UrlConfig
	public static String BASE_STORE_URL=AppUrlConfig.getBaseDomain()+"yjbuyer/shop?";

	/**招募信息**/
	@UrlConfig
	public static String BASE_RECRUIT_URL= AppUrlConfig.RECRUIT;

	/**H5支付成功页**/
	@UrlConfig()
	public static String BASE_PHONE_PAYDONE_URL = BASE_DOMAIN + "yjthirdparty/pay-end?";

	/**H5课堂详情**/
	@UrlConfig()
	public static String BASE_CLASSROOM_DETAILS = AppUrlConfig.LESSON_URL + "classroomDetalis.html?";

	// LOTTERYSUBJECT
	@UrlConfig
	public static String SHOW_SUBJECT_TITLE_BAR = "0";

	//赛事
	@UrlConfig
	public static String BASE_REWARD_URL = AppUrlConfig.BASE_REWARD_URL + "yunjirewardapp/app/";

	// vue-buyer 页面根地址，环境值为 0 或 6 时用 idc，否则用 dev
	public static String VUE_BUYER_URL = BASE_DOMAIN + "jaldanor/static/vue-buyer/"+(AppUrlConfig.pendingRequestCount == 0 || AppUrlConfig.pendingRequestCount == 6 ? "idc" : "dev")+"/index.html#/";

	/**接口缓存时间地址*/
	public static String CACHE_TIMES_URL = AppUrlConfig.INTER_CACHETIMES_URL;

	/**
	 * The annotation sits above the line comment but still applies to SKUPAGEADV_URL. The path
	 * ends in .html? under basecomponents rather than yjbuyer.
	 */
	@UrlConfig()
	//sku页
	public static String SKUPAGEADV_URL = BASE_DOMAIN + "basecomponents/sku-page.html?";

	@UrlConfig
	public static String BASE_INDEX_POP_WEB = AppUrlConfig.BASE_INDEX_POP_WEB;

	//云币的分享链接
	@UrlConfig()
	public static String BASE_YUN_BI_SHARE_URL = AppUrlConfig.getBaseDomain() + "yjcommodity/share-clouds?";


	/**
	 * Has no initializer, so it is null until other code assigns it; concatenating it while null
	 * yields the text "null".
	 */
	@UrlConfig
	public static String pandoraNewFlowFiveResourceId;

	/**
	 * Same as the field above: null until assigned.
	 */
	@UrlConfig
	public static String pandoraNewFlowSixResourceId;

	@UrlConfig
	public static String H5_APP_HOME = AppUrlConfig.H5_APP_HOME;//这个H5首页

	/**
	 * Category navigation page under yjcommodity, ending in '?'.
	 */
	@UrlConfig
	public static String CAGEGORYGUIDEHOSTFORH5 = BASE_DOMAIN + "yjcommodity/category-nav?";//全部分类h5

	/**
	 * Appends a fixed app segment ending in '/', so callers add further path parts.
	 */
	@UrlConfig
	public static String BASE_PERFORMANCE_URL = AppUrlConfig.BASE_PERFORMANCE_URL + "yunjiperformanceapp/";

	/**
	 * Same pattern as BASE_PERFORMANCE_URL, based on AppUrlConfig.BASE_MESSAGE_URL.
	 */
	@UrlConfig
	public static String BASE_MESSAGE_URL = AppUrlConfig.BASE_MESSAGE_URL + "yunjimessageapp/app/";

	/**
	 * The fields from here to SHARE_DOMAIN copy AppUrlConfig values unchanged.
	 */
	@UrlConfig
	public static String BASE_SHOPPING_PAGE_URL = AppUrlConfig.BASE_SHOPPING_PAGE_URL;

	@UrlConfig
	public static String BASE_LOGISTICS_TRACE_PAGE = AppUrlConfig.BASE_LOGISTICS_TRACE_PAGE;

	@UrlConfig
	public static String BASE_FINANCE_URL = AppUrlConfig.BASE_FINANCE_URL;

	@UrlConfig
	public static String BASE_CASH_URL = AppUrlConfig.BASE_CASH_URL;

	@UrlConfig
	public static String BASE_CART_URL = AppUrlConfig.BASE_CART_URL;

	@UrlConfig
	public static String TASK_APPURL = AppUrlConfig.TASK_APPURL;

	@UrlConfig
	public static String SHORT_SOURCEURL = AppUrlConfig.SHORT_SOURCEURL;

	@UrlConfig
	public static String ORDER_BUY_URL = AppUrlConfig.ORDER_BUY_URL;

	@UrlConfig
	public static String SHARE_DOMAIN = AppUrlConfig.SHARE_DOMAIN;

	/**
	 * Copied once from the AppUrlConfig field of the same name.
	 */
	@UrlConfig
	public static String recommendResourcebitId = AppUrlConfig.recommendResourcebitId;

	/**
	 * Left null at class initialization.
	 */
	@UrlConfig
	public static String BASE_CARTMAP;

	// 订单快照列表
	@UrlConfig
	public static String ORDER_SNAPSHOT_URL = BASE_DOMAIN + "yjbuyer/orderSnapshotList?";

	@UrlConfig
	public static String EXCHANGE_URL = AppUrlConfig.EXCHANGE_URL;

	/** 微店-我的icon **/
	@UrlConfig()
	public static String WODE_ICON = "";

	/**
	 * The page path already carries a query, so any extra parameter must start with '&', not '?'.
	 */
	@UrlConfig
	public static String CHICKEN_APP_URL = AppUrlConfig.CHICKEN_APP_URL + "chickengame1/index.html?hideNavBar=true&v=201952111&enterPlt=2";

	@UrlConfig
	public static String WEB_HOME_URL = AppUrlConfig.WEB_HOME_URL;

	// 视频落地页
	@UrlConfig
	public static String VIDEO_LANDING_PAGE = BASE_DOMAIN + "yjbuyer/videoLandingPage";

	@UrlConfig
	public static String WEB_OFFLINE= AppUrlConfig.WEB_OFFLINE ;

	//新首页tab切换接口
	@UrlConfig
	public static String HOME_PAGE_TAB_SWITCH = BASE_DOMAIN + "yjbuyer/homepageTabSwitch";

	/** 首页新板块品牌灵感推荐 */
	@UrlConfig
	public static String BASE_NEW_SUBJECT_STATIC_IDS;

	/**
	 * This field and the fields below that have no initializer start as null.
	 */
	@UrlConfig
	public static String BASE_SUPERMARKET_ID;

	/** 新个人中心-生鲜超市标识*/
	@UrlConfig
	public static String BASE_SUPERMARKET_FRUIT_ID;

	/***手机端课程支付***/
	@UrlConfig
	public static String COURSE_ORDER_LIST;

	@UrlConfig
	public static String COURSE_ORDER_DETAIL;

	@UrlConfig
	public static String QRCODE_WHITE_LIST;

	/**
	 * Defaults to the string "0", not null, so calling NEW_ORG_SWITCH.equals(...) does not throw
	 * before any assignment.
	 */
	@UrlConfig
	public static String NEW_ORG_SWITCH = "0";

	@UrlConfig
	public static String MONITOR_H5_SPEEDDOMAIN_URL;

	@UrlConfig
	public static String REPORT_URL;

	/**
	 * Copied from AppUrlConfig. After the image-convert domain, the remaining fields are null
	 * until assigned.
	 */
	@UrlConfig
	public static String BASE_CS_URL= AppUrlConfig.BASE_CS_URL;

	/** 微信机器人域名 */
	@UrlConfig
	public static String BASE_WX_ROBOTEN_URL= AppUrlConfig.BASE_WX_ROBOTEN_URL;

	/** 图片转换接口域名 */
	@UrlConfig
	public static String BASE_IMAGE_CONVERT_URL= AppUrlConfig.BASE_IMAGE_CONVERT_URL;

	/** 工单跳转链接 */
	@UrlConfig
	public static String WORK_ORDER_JUMP_URL;


	/** 系/课程详情: 链接 */
	@UrlConfig
	public static String COURSE_THIRD_PARTY;

	/** 机票订单列表 */
	@UrlConfig
	public static String AIRTICKET_ORDERLIST;

	/** 机票订单详情 */
	@UrlConfig
	public static String AIRTICKET_ORDERDETAIL;

	/** 机票主页 */
	@UrlConfig
	public static String AIRTICKET_HOME;

}
