/*
 * Builds the request and page URLs the app calls. Each static getter joins a base host from
 * IBaseUrl, AppUrlConfig or BoHelp with a fixed endpoint path and query, and most hand the result
 * to the inherited appendAppCont or appendAppContVersion. Session values such as shop id, appCont,
 * VIP, seller and share-membership status are read from singletons at call time, so each URL
 * reflects the state at the moment it is built. A static block prepares two AspectJ join-point
 * static parts, which the two command-encoding methods use to report an encoding failure to
 * TryCatchAspect. The http and https switches rewrite two shared AppUrlConfig base fields in
 * place.
 */
package com.prirarix.obleto.comm;

import com.prirarix.obleto.activity.web.StringUtils;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.comm.IBaseUrl;
import com.obleto.prirarix.personalized.utils.GrayUtils;
import com.obleto.report.user.MUserManagers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Every field is static. Only changeToHttp and changeToHttps need an instance, and they change
 * static AppUrlConfig fields rather than anything held by that instance.
 */
public class URIConstants extends BaseYJConstants
{
	/**
	 * Static part used by the catch block in getCloudCommandDataUrl. It is null until
	 * initJoinPoints has run.
	 */
	public static JoinPoint.StaticPart v3EncodeErrorPoint;
	/**
	 * Static part used by the catch block in getAnalysisCommandUrl. Like the field above, it is
	 * set only by initJoinPoints.
	 */
	public static JoinPoint.StaticPart u3EncodeErrorPoint;

	static {
		// Class initialization runs this once, before any static method can reach a catch block
		// that reads the two static parts. initJoinPoints is public, so calling it again replaces
		// both fields with new objects.
		initJoinPoints();
	}

	//异常处理切面的连接点
	public static void initJoinPoints() {
		// The AspectJ factory is keyed by the source file name and this class, and every static
		// part below is made from it.
		Factory factory = new Factory("URIConstants.java", URIConstants.class);
		// Kind "exception-handler" with a catch-clause signature naming
		// UnsupportedEncodingException and variable e, matching the catch in
		// getCloudCommandDataUrl. The number is passed to makeSJP as written.
		v3EncodeErrorPoint = factory.makeSJP("exception-handler",
				factory.makeCatchClauseSig("com.prirarix.obleto.comm.URIConstants",
				"java.io.UnsupportedEncodingException", "e"), 218);
		// Same kind and catch signature as above, built as a separate static part for the catch in
		// getAnalysisCommandUrl. Only the number passed to makeSJP differs.
		u3EncodeErrorPoint = factory.makeSJP("exception-handler",
				factory.makeCatchClauseSig("com.prirarix.obleto.comm.URIConstants",
				"java.io.UnsupportedEncodingException", "e"), 1148);
	}

	/**
	 * The three asset URLs are concatenated once, during class initialization. A later change to
	 * AppUrlConfig.staticHttpConfig does not reach them.
	 */
	public static final String diamondHelpUrl = "https://static.shop.example/"+AppUrlConfig.staticHttpConfig + "html/diamond-help/diamond-help.html";//钻石帮助页面

	public static final String renewalDiamondIconUrl = "https://static.shop.example/"+AppUrlConfig.staticHttpConfig + "app/icon/renewal_diamond.png";//续费成功的icon

	public static final String openDiamondIconUrl = "https://static.shop.example/"+AppUrlConfig.staticHttpConfig + "app/icon/open_diamond.png";//开通成功的icon

	/**
	 * The settings screen's protocol switch: the shop's page and server bases change to http.
	 */
	public void changeToHttp() {
		// Both bases are rewritten through the inherited toHttpUrl. The two assignments are
		// independent, and no other IBaseUrl or AppUrlConfig field is touched here.
		AppUrlConfig.BASE_URL = toHttpUrl(AppUrlConfig.BASE_URL);
		AppUrlConfig.BASE_SERVER_URL = toHttpUrl(AppUrlConfig.BASE_SERVER_URL);
	}

	/**
	 * The settings screen's protocol switch back: the shop's page and server bases change to https.
	 */
	public void changeToHttps() {
		// Mirrors changeToHttp through the inherited toHttpsUrl and rewrites the same two fields.
		AppUrlConfig.BASE_URL = toHttpsUrl(AppUrlConfig.BASE_URL);
		AppUrlConfig.BASE_SERVER_URL = toHttpsUrl(AppUrlConfig.BASE_SERVER_URL);
	}

	private final static String getHealthMergeShopInfoPath = "home/getHealthMergeShopInfoNew.json?shopId=";
	//大健康专项模块数据接口
	public static String getHealthMergeShopInfoUrl() {
		// The shop id is read from the Authentication singleton on every call and appended right
		// after "shopId=". For example, 1024 gives "...getHealthMergeShopInfoNew.json?shopId=1024"
		// before appendAppCont.
		int shopId = Authentication.getInstance().getShopId();
		return appendAppCont(IBaseUrl.BASE_NEW_YUNJIYSAPP + getHealthMergeShopInfoPath + shopId);

	}

	public final static String getMall99TypePath = "queryMall99Type.json";
	public static String getMall99TypeUrl() {
        // The version argument to appendAppContVersion is passed as a string, "0" here.
        return appendAppContVersion(IBaseUrl.BASE_NEW_YUNJIYSAPP + getMall99TypePath, "0");
	}

	private final static String getShowBarCheckPath = "managerAdviser/isShowBar.json";
	public static String getShowBarCheckUrl() {
		return appendAppContVersion(IBaseUrl.BASE_PERFORMANCE_URL + getShowBarCheckPath, "0");
	}

	public final static String getMemberInfoPath = "member/memberInfo.json";
	public static String getMemberInfoUrl() {
			return appendAppCont(IBaseUrl.BASE_USER_ACTIVITY_APP + getMemberInfoPath);
		}

	private final static String getHomeOpenPopupPath = "vCommander/getHomeOpenV1PopUpV2.json";
	public static String getHomeOpenPopupUrl() {
		return appendAppCont(IBaseUrl.PLAY_APP_MARKETING + getHomeOpenPopupPath);
	}

	public final static String getMemberTypePath = "memberType.json";
	public static String getMemberTypeUrl()
	{
		return appendAppCont(IBaseUrl.BASE_USERAPP + getMemberTypePath );
	}

	public final static String getHomePromotionalAtmospherePath = "home/atmosphere/getHomePromotionalAtmosphere.json";
	public static String getHomePromotionalAtmosphereUrl()
	{
		// String.replace swaps every "/app/" in the base for "/". A base ending in "/x/app/"
		// becomes one ending in "/x/", and the atmosphere path is then joined to that shorter
		// base.
		return	appendAppCont(IBaseUrl.BASE_NEW_YUNJIYSAPP.replace("/app/","/") + getHomePromotionalAtmospherePath);
	}
	public final static String addHomeAtmosphereCountPath = "home/atmosphere/addHomeAtmosphereCount.json?id=";
	public static String addHomeAtmosphereCountUrl(int id)
	{
		// The base is rewritten the same way as in getHomePromotionalAtmosphereUrl, and the id
		// goes straight after "id=". For example, 7 gives
		// ".../home/atmosphere/addHomeAtmosphereCount.json?id=7".
		return appendAppCont(IBaseUrl.BASE_NEW_YUNJIYSAPP.replace("/app/","/") + addHomeAtmosphereCountPath + id);
	}

	private final static String getMonthMoneyStatisticPath = "monthMoney/queryMonthMoneyStatisticV3.json";
	public static String getMonthMoneyStatisticUrl(int monthIncomeRange)
	{
		// The path has no query of its own, so the fixed version pair opens the query with "?".
		// The range argument follows as type.
		return appendAppCont(IBaseUrl.BASE_USERAPP + getMonthMoneyStatisticPath +"?version=20250416&type=" + monthIncomeRange);
	}

	/***
	 *
	 * @param hotType 热点类型
	 * @return
	 */
	public static String getHotspotListUrl(int hotType) {
		// The path and the hotType query are inlined here rather than kept in a field. For
		// example, hotType 3 gives "...getHotspotList.json?hotType=3".
		return appendAppContVersion(IBaseUrl.BASE_NEW_YUNJIYSAPP + "pushItem/getHotspotList.json?hotType=" + hotType,"0");
	}

	private final static String getMyCardInfoPath = "statistics/myCardInfo.json?version=1";
	public static String getMyCardInfoUrl()
	{
		return appendAppCont(IBaseUrl.BASE_USERAPP + getMyCardInfoPath);
	}

	public static String getRewardDetailUrl(int rewardId) {
		// The version is fixed at 2, so the query always starts "?version=2&rewardId=" followed by
		// the reward id.
		int version = 2;
		return appendAppContVersion(IBaseUrl.BASE_REWARD_URL + "reward/getRewardDetail.json?version=" + version + "&rewardId=" + rewardId, "0");
	}

	private final static String getIndexPageInfoPath = "intern/getIndexPageInfoForApp.json";
	public static String getIndexPageInfoUrl() {
		return appendAppCont(IBaseUrl.BASE_PERFORMANCE_URL + getIndexPageInfoPath);
	}

	private final static String getMyResourcebitDataPath = "queryMyResourcebitData.json?userType=0";
	public static String getMyResourcebitDataUrl() {
		return appendAppContVersion(IBaseUrl.BASE_NEW_YUNJIYSAPP + getMyResourcebitDataPath, "0");
	}
	private final static String getOfficialRecruitPath = "getIsOfficialRecruit.json";
	public static String getOfficialRecruitUrl() {
		return appendAppContVersion(IBaseUrl.BASE_USERAPP + getOfficialRecruitPath, "0");
	}

	//我的工具
	private final static String getMyToolAndServicePath = "queryMyToolAndService.json?version=12";
	/**
	 * Four cases are chosen by the stored share-membership flag and isSwitchStatus. Flag and
	 * switch both on adds longitude, latitude and isShareMemberSwitch=1. Flag only adds just the
	 * switch pair. Switch only adds the coordinates. Neither adds nothing beyond the fixed
	 * version.
	 */
	public static String getMyToolAndServiceUrl(boolean isSwitchStatus, double longitude, double latitude) {
		// The path already carries "?version=12", so every later addition starts with "&".
		String url= IBaseUrl.BASE_USER_ACTIVITY_APP + getMyToolAndServicePath;
		if (YJPersonalizedPreference.getInstance().getIsShareMemberShip()) {
			if (isSwitchStatus) {
				// Doubles are joined through Double.toString, so 120.15 appears as "120.15". A
				// magnitude below 0.001, such as 0.0001, appears as "1.0E-4".
				url+="&longitude="+longitude+"&latitude="+latitude+"&isShareMemberSwitch=1";
			}else{
				url+="&isShareMemberSwitch=1";
			}
		}else{
			if (isSwitchStatus) {
				url+="&longitude="+longitude+"&latitude="+latitude;
			}
		}
		// Whichever branch ran, the finished string goes to appendAppContVersion with "0".
		return appendAppContVersion(url, "0");
	}

	//保存我的工具
	private final static String saveMyToolAndServicePath = "saveMyToolAndService.json";
	public static String saveMyToolAndServiceUrl() {
		return appendAppContVersion(IBaseUrl.BASE_NEW_YUNJIYSAPP + saveMyToolAndServicePath, "0");
	}


	/**
	 * A timestamp is added only to a URL with no "?". "a.json" becomes "a.json?t=" plus the
	 * current epoch milliseconds, while "a.json?x=1" comes back unchanged. A null url throws a
	 * NullPointerException at contains.
	 */
	public static String appendTimestamp(String url) {
		if (!url.contains("?")) {
			//拼接一个当前的时间，避免url缓存
			url = url + "?t=" + System.currentTimeMillis();
		}
		return url;
	}



	private final static String getMemberAndChickenEntrancePath = "personCenter/getMemberAndChickenEntrance.json";
	public static String getMemberAndChickenEntranceUrl() {
		return appendAppCont(IBaseUrl.BASE_USERAPP + getMemberAndChickenEntrancePath);
	}

	/**
	 * The registration time and channel are fixed literals inside the path, so every call sends
	 * the same two values.
	 */
	private final static String getMySpotDataPath = "queryMySpotData.json?registerTime=1790-01-01&channel=2";
	public static String getMySpotDataUrl() {
		return appendAppCont(IBaseUrl.BASE_NEW_YUNJIYSAPP + getMySpotDataPath);
	}

	private final static String getMineGoodsPushPopUpPath = "logistics/mineGoodsPushPopUp.json";
	public static String getMineGoodsPushPopUpUrl() {
		return appendAppCont(IBaseUrl.BASE_USERAPP + getMineGoodsPushPopUpPath);
	}

	/**
	 * The field shares its name with the method below. Java keeps fields and methods in separate
	 * namespaces, so inside the method the name refers to this path string.
	 */
	private final static String getPrivateMessageRedSpotUrl = "queryPrivateMessageForRedSpot.json";
	public static String getPrivateMessageRedSpotUrl() {
		return appendAppContVersion(IBaseUrl.BASE_USERAPP + getPrivateMessageRedSpotUrl, "0");
	}

	/**
	 * 生成渠道小程序二维码
	 * @param platform
	 * @return
	 */
	private final static String getMiniQrCodePath = "yunjiscapp/getMiniQrCode.json";
	public static String getMiniQrCodeUrl(String contentId, String anchorId, int platform) {
		// This URL skips appendAppCont: appCont and shopId are inserted directly from
		// Authentication. String arguments are concatenated as-is, so a null contentId or anchorId
		// appears as "null", and platform is sent as textType.
		return IBaseUrl.BASE_CS_URL + getMiniQrCodePath+ "?contentId="+contentId+"&appCont="+ Authentication.getInstance().getAuthAppCont()+"&shopId="+ Authentication.getInstance().getShopId()+"&anchorId="+anchorId+"&textType="+platform+"&hyaline=true";
	}

	/**
	 *query recommend tab
	 * @return
	 */
	private final static String getRecommendTabPath = "queryRecommendTab.json?sceneId=13";
	public static String getRecommendTabUrl() {
		// This endpoint gets version "1" from appendAppContVersion, unlike the "0" used by most
		// neighbours.
		return appendAppContVersion(IBaseUrl.BASE_NEW_YUNJIYSAPP + getRecommendTabPath, "1");
	}

	//奖励金进度列表；
	private final static String getRewardProgressListPath = "queryMyRewardProgressListNew.json?version=0";
	public static String getRewardProgressListUrl() {
		return appendAppContVersion(IBaseUrl.BASE_REWARD_URL + getRewardProgressListPath, "0");
	}

	private final static String getRewardListPath = "reward/getRewardList.json?";
	public static String getRewardListUrl(int rewardStatus, int pageIndex, int pageSize) {
		int version = 1;
		// The path constant already ends in "?", so rewardStatus follows it directly. The fixed
		// version 1 is appended last.
		return appendAppContVersion(IBaseUrl.BASE_REWARD_URL + getRewardListPath + "rewardStatus=" + rewardStatus + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize + "&version=" + version, "0");
	}

	private final static String getRecruitPopUpPath = "recruit/member/queryPopUp.json";
	public static String getRecruitPopUpUrl() {
		// The recruit host joined with the member pop-up path, with no query, goes through
		// appendAppCont.
		return appendAppCont(IBaseUrl.BASE_RECRUIT_URL + getRecruitPopUpPath);
	}

	public static String getAppBannerUrl() {
		// Version "2" is passed to appendAppContVersion here.
		return appendAppContVersion(IBaseUrl.BASE_USERAPP + "getMyAppBanner.json", "2");
	}

	//优惠券红点状态
	private final static String getCouponRedPotStatusPath = "queryRedPotStatusForCoupon.json?createTimeforCoupon=";
	public static String getCouponRedPotStatusUrl(long createTime) {
		// The creation time is appended after "createTimeforCoupon=" as a decimal long.
		return appendAppContVersion(IBaseUrl.PLAY_APP_MARKETING + getCouponRedPotStatusPath+createTime, "0");
	}

	//购物车数量
	public static String getCartItemCountUrl()
	{
		// The path literal begins with "/", and it is joined to the cart base exactly as given.
		return appendAppContVersion(IBaseUrl.BASE_CART_URL + "/yunjishopcartapp/cart/itemCount.json", "0");
	}

	//满减券红点
	private static String getFullCouponRedDotPath = "queryNeedShowRedDotForFullCoupon.json?fullcouponUserIds=";
	public static String getFullCouponRedDotUrl(String fullcouponUserIds){
		// The id list is appended unencoded after "fullcouponUserIds=", so the caller formats it,
		// for example as "12,15".
		return appendAppContVersion(IBaseUrl.PLAY_APP_MARKETING + getFullCouponRedDotPath+ fullcouponUserIds, "0");
	}

	//订单数量
	public static String getOrderCountUrl(int shopId) {
		// The order host and the count path with the given shopId go to appendAppContVersion with
		// "0".
		return appendAppContVersion(IBaseUrl.BASE_ORDER_URL + "getOrderCount.json?shopId="+shopId, "0");
	}

	//买家中心订单
	private final static String getBuyerCenterOrderPath = "buyerCenterOrder.json";
	public static String getBuyerCenterOrderUrl() {
		return appendAppContVersion(IBaseUrl.BASE_ORDER_URL + getBuyerCenterOrderPath, "0");
	}

	//首单信息
	private final static String getFirstOrderInfoPath = "getFirstOrderInfo.json?shopId=";
	public static String getFirstOrderInfoUrl(String shopId) {
		// The shopId string goes after "shopId=" with no check, so a null arrives as "null".
		return appendAppContVersion(IBaseUrl.BASE_ORDER_URL + getFirstOrderInfoPath + shopId, "0");
	}

	//申请开通弹框
	public final static String getChannelecRegisterPopUp = "channelec/register_pop.json";
	public static String getChannelecRegisterPopUrl() {
		return appendAppCont(IBaseUrl.BASE_USERAPP + getChannelecRegisterPopUp);
	}

	//签名
	public final static String getSignaturePath = "getSignature.json";
	public static String signatureUrl() {
		// The result skips appendAppCont. The only extra parameter is the VIP marker added below.
		String base = IBaseUrl.BASE_SHOPCIRCLE_URL + getSignaturePath;
		// Only VIP sessions get "appCont=2". The separator is "&" when the base already holds a
		// "?" and "?" otherwise. Non-VIP sessions get the bare base and path.
		if (Authentication.getInstance().isVip()) {
			if (base.contains("?")) {
				base += "&appCont=2";
			} else {
				base += "?appCont=2";
			}
		}
		return base;
	}

	//订单物流提示
	private static String getOrderTipsPath = "logistics/orderTips.json";
	public static String getOrderTipsUrl(){
		return  appendAppContVersion(IBaseUrl.BASE_USERAPP + getOrderTipsPath, "0");
	}

	//查询供货短视频列表
	private final static String getSuperSupplyVideoListPath = "supplyChain/video/querySuperSupplyVideoList.json";
	public static String getSuperSupplyVideoListUrl(String pageIndex,String firstContentId,String firstQuery,String viewScene) {
		// The query is built field by field. The page size is fixed at 10, and the same shop id
		// fills both shopId and shareShopId.
		String path =IBaseUrl.BASE_NEW_YUNJIYSAPP + getSuperSupplyVideoListPath + "?";
		path +="shopId="+Authentication.getInstance().getShopId();
		path +="&pageSize=10";
		path +="&appCont="+Authentication.getInstance().getAuthAppCont();
		path +="&shareShopId="+Authentication.getInstance().getShopId();
		path +="&viewScene="+viewScene;
		path +="&pageIndex="+pageIndex;
		// firstContentId is sent only when StringUtils.isNotBlank accepts it, so empty or blank
		// ids are left out.
		if (StringUtils.isNotBlank(firstContentId)){
			path +="&firstContentId="+firstContentId;
		}
		// "-1" is the sentinel for leaving out firstQuery. A null firstQuery is not equal to "-1",
		// so it is sent as "firstQuery=null".
		if (!"-1".equals(firstQuery)){
			path +="&firstQuery="+firstQuery;
		}
		// The OS is fixed to Android, version comes from PhoneUtils and appVersion from
		// MUserManagers.reportDate, and the whole string then goes through appendAppCont.
		path += "&os=Android"+"&version="+PhoneUtils.getAppVersion();
		path += "&appVersion="+ MUserManagers.reportDate;
		return appendAppCont(path);
	}

	//查询个人资料激活弹框与入口展示情况
	private final static String getPersonalDataActivateEntrancePath = "promoteNew/getPersonalDataActivateEntrance.json";
	public static String getPersonalDataActivateEntranceUrl() {
		// This path is joined to AppUrlConfig.RECRUIT, not to an IBaseUrl host.
		return appendAppCont(AppUrlConfig.RECRUIT + getPersonalDataActivateEntrancePath);
	}

	//试用弹框
	private final static String getTrialPopupPath = "queryTrialPopup.json";
	public static String getTrialPopupUrl() {
		return appendAppContVersion(IBaseUrl.BASE_ITEM_APP + getTrialPopupPath, "0");
	}

	//小店首页顶部页签：小店
	public static String getXiaodianTopTabUrl()
	{
		// Returned without appendAppCont. appCont and appVersion are concatenated here directly.
		return IBaseUrl.BASE_CS_URL + "yunjiscapp/queryXiaodianTopTab.json?appCont=" + Authentication.getInstance().getAuthAppCont() + "&appVersion="+MUserManagers.reportDate;

	}

	/**
	 * 获取小店Tab列表
	 * @param channelType Tab所属渠道
	 * @return
	 */
	private final static String getXiaodianTabListPath = "yunjiscapp/queryXiaodianTabList.json";
	public static String getXiaodianTabListUrl(int channelType) {
		// Built entirely by concatenation, with no appendAppCont. For example, channelType 2 ends
		// the query with "&channelType=2".
		String url = IBaseUrl.BASE_CS_URL + getXiaodianTabListPath + "?appCont=" + Authentication.getInstance().getAuthAppCont() + "&shopId=" + Authentication.getInstance().getShopId() + "&channelType=" + channelType;
		return url;
	}

	private final static String getPopupSequenceListPath = "getPopupSequenceList.json?popPage=";
	public static String getPopupSequenceListUrl(int popPage) {
		// businessVersion is 2 when the stored version-change status is true and 1 otherwise. For
		// example, popPage 3 with status true gives "...?popPage=3&businessVersion=2".
		int businessVersion = YJPersonalizedPreference.getVersionChangeStatue() ? 2 : 1;
		return appendAppContVersion(IBaseUrl.BASE_MESSAGE_URL + getPopupSequenceListPath +
				popPage + "&businessVersion=" + businessVersion, "0");
	}

	//小店首页顶部页签：内容页签
	public static String getXiaodianTabMaterialsUrl(String pageIndex, String xiaodianTabId, String firstContentId, String firstQuery,String sceneId,String xiaodianTabChannel)  {
		String path = IBaseUrl.BASE_CS_URL + "yunjiscapp/queryXiaodianTabMaterials.json";
		// The page size is fixed at 10, and the auth shop id is used for both shopId and
		// shareShopId.
		path += "?shopId="+ Authentication.getInstance().getShopId();
		path += "&pageSize=10";
		path += "&appCont="+Authentication.getInstance().getAuthAppCont();
		path += "&shareShopId="+ Authentication.getInstance().getShopId();
		path += "&pageIndex="+pageIndex;
		path += "&os=Android"+"&version="+ PhoneUtils.getAppVersion();
		path += "&sceneId=" + sceneId;
		path += "&xiaodianTabChannel="+xiaodianTabChannel;
		// A tab id of "0" is sent as an empty value, giving "&xiaodianTabId=". Any other id is
		// sent as given, and a null xiaodianTabId throws a NullPointerException at equals.
		path += "&xiaodianTabId=" + (xiaodianTabId.equals("0") ? "" : xiaodianTabId);
		if (StringUtils.isNotBlank(firstContentId)){
			path +="&firstContentId="+firstContentId;
		}
		if (!"-1".equals(firstQuery)){
			path +="&firstQuery="+firstQuery;
		}
		// appVersion is appended last, inside the argument to appendAppCont.
		return appendAppCont(path + "&appVersion="+ MUserManagers.reportDate);
	}

	/**
	 * 编辑供货文字页面
	 * @param recId 供货ID
	 * @return
	 */
	private final static String getEditItemTextPath = "editItemText.json?recDesc=%s&imgs=%s&recId=%s";
	public static String getEditItemTextUrl(String recDesc, String imgs, int recId) {
		String path = IBaseUrl.BASE_SHOPCIRCLE_URL + getEditItemTextPath;
		// String.format fills the three %s slots in order. recId is an int and prints as plain
		// decimal, so 42 gives "recId=42". The strings are inserted unencoded.
		return String.format(path, recDesc, imgs, recId);
	}
	/**
	 * 编辑供货文字页面
	 * @param recId 供货ID
	 * @return
	 */
	private final static String getEditVideoItemTextPath = "editItemText.json?recDesc=%s&videoCoverImg=%s&videoUrl=%s&recId=%s";
	public static String getEditVideoItemTextUrl(String recDesc, String videoCoverImg,String videoUrl, int recId) {
		String path = IBaseUrl.BASE_SHOPCIRCLE_URL + getEditVideoItemTextPath;
		// Four slots are filled in pattern order: description, cover image, video URL and record
		// id.
		String url= String.format(path, recDesc, videoCoverImg,videoUrl, recId);
		// The pattern always contains "?", so for a VIP session the "&" branch adds "&appCont=2".
		if (Authentication.getInstance().isVip()) {
			if (url.contains("?")) {
				url += "&appCont=2";
			} else {
				url += "?appCont=2";
			}
		}
		return url;
	}

	//发布图文
	public static String getPublicUserTextUrl(String recDesc, String imgs, int recId, String labelId, int itemId, int visible,
											  boolean syncTips, String albumId, String orderId, int isEdit, String subOrderId) {
		// Only orderId is defaulted to empty when null. Other string arguments such as labelId,
		// albumId or subOrderId appear as "null" if null, and syncTips prints as "true" or
		// "false".
		orderId = orderId == null ? "" : orderId;
		String url = IBaseUrl.BASE_SHOPCIRCLE_URL + "publicUserText.json?recDesc=" + recDesc + "&imgs=" + imgs + "&recId=" + recId
				+ "&labelId=" + labelId + "&itemId=" + itemId + "&orderId=" + orderId + "&visible=" + visible + "&syncTips=" + syncTips
				+ "&albumId=" + albumId + "&isEdit=" + isEdit + "&subOrderId=" + subOrderId;
		// The query already opens with "?", so VIP sessions get "&appCont=2" here.
		if (Authentication.getInstance().isVip()) {
			if (url.contains("?")) {
				url += "&appCont=2";
			} else {
				url += "?appCont=2";
			}
		}
		return url;
	}

	//发布视频图文
	public static String getPublicUserVideoTextUrl(String recDesc, String videoCoverImg, String videoUrl, int recId, String labelId,
												   int itemId, int visible, boolean syncTips, String albumId, String orderId, int isEdit, String subOrderId) {
		// Same null handling as getPublicUserTextUrl, but with video cover and video URL in place
		// of imgs. Both methods post to the same publicUserText.json endpoint.
		orderId = orderId == null ? "" : orderId;
		String url = IBaseUrl.BASE_SHOPCIRCLE_URL + "publicUserText.json?recDesc=" + recDesc + "&videoCoverImg=" + videoCoverImg
				+ "&videoUrl=" + videoUrl + "&recId=" + recId + "&labelId=" + labelId + "&itemId=" + itemId + "&visible=" + visible
				+ "&syncTips=" + syncTips + "&albumId=" + albumId + "&orderId=" + orderId + "&isEdit=" + isEdit + "&subOrderId=" + subOrderId;
		// As above, the built query already holds "?", so the VIP branch appends "&appCont=2".
		if (Authentication.getInstance().isVip()) {
			if (url.contains("?")) {
				url += "&appCont=2";
			} else {
				url += "?appCont=2";
			}
		}
		return url;
	}

	//小店页签分享短链
	private final static String getTabShareShortLinkPath = "yunjiscapp/getTabShareShortLink.json?appCont=%s&topTabId=%s&tabId=%s&shopId=%s";
	public static String getTabShareShortLinkUrl(String topTabId, String tabId) {
		String path = IBaseUrl.BASE_CS_URL + getTabShareShortLinkPath;
		// The format arguments must follow the pattern's order: appCont, topTabId, tabId, shopId.
		// The shop id is an int taken from Authentication.
		return String.format(path, Authentication.getInstance().getAuthAppCont(), topTabId, tabId,Authentication.getInstance().getShopId());
	}

	//小店首页顶部页签：分享
	private final static String getTabShareMiniQrcodePath = "yunjiscapp/getTabShareMiniQrcode.json?tabId=%s&appCont=%s&shopId=%s&topTabId=%s&hyaline=false";
	public static String getTabShareMiniQrcodeUrl(String tabId, String topTabId) {
		String path = IBaseUrl.BASE_CS_URL + getTabShareMiniQrcodePath;
		// Here the pattern order is tabId, appCont, shopId, topTabId. Note also that this method
		// takes (tabId, topTabId), the reverse of getTabShareShortLinkUrl's parameters.
		return String.format(path, tabId, Authentication.getInstance().getAuthAppCont(), Authentication.getInstance().getShopId(), topTabId);

	}
	//获取超级供货分享信息
	private final static String getSuperSupplyVideoSharePath = "supplyChain/video/superSupplyVideoShare.json?contentMaterialId=%s&shareType=%s&appCont=%s";
	public static String getSuperSupplyVideoShareUrl(String contentMaterialId, int shareType) {
		String path = IBaseUrl.BASE_NEW_YUNJIYSAPP + getSuperSupplyVideoSharePath;
		// shareType is an int printed through %s, so 1 becomes "shareType=1".
		return String.format(path, contentMaterialId, shareType, Authentication.getInstance().getAuthAppCont());
	}

	//渠道页签入口
	public static String getChannelQrCodeUrl()
	{
		// The ticket comes from BoHelp, and appCont is the fixed value 7 rather than the session's
		// appCont.
		return IBaseUrl.BASE_DOMAIN + "channelweb/qrCode?&ticket=" + BoHelp.getInstance().getTicket()+"&appCont=7";
	}
	//新厢区域版本浮框
	private final static String getXinjiangVersionPopupPath = "popup/queryXinjiangVersionPopup.json";
	public static String getXinjiangVersionPopupUrl() {
		return appendAppContVersion(IBaseUrl.BASE_NEW_YUNJIYSAPP + getXinjiangVersionPopupPath, "0");
	}

	//权益耙品浮框
	private final static String getGiftPackagePopupPath = "giftPackage/getPopupInfo.json?showPage=";
	public static String getGiftPackagePopupUrl(int showPage) {
		return appendAppContVersion(IBaseUrl.PLAY_APP_MARKETING + getGiftPackagePopupPath+showPage, "0");
	}

	//领取耙品结果页面
	private final static String getGiftReceiveResultInfoPath = "giftPackage/getReceiveResultInfo.json";
	public static String getGiftReceiveResultUrl() {
		return appendAppContVersion(IBaseUrl.PLAY_APP_MARKETING + getGiftReceiveResultInfoPath, "0");
	}

	private final static String getRelegationTaskInfoPath = "relegation/task/relegationTaskInfo.json?";
	public static String getRelegationTaskInfoUrl() {
		// The base's "/userapp/" segment is replaced with "/user/" before the path is joined. The
		// path itself ends in "?", so appendAppCont receives a URL with an open, empty query.
		return appendAppCont(IBaseUrl.BASE_USERAPP.replace("/userapp/", "/user/") + getRelegationTaskInfoPath);
	}

	//查找已推荐人弹窗
	private final static String getExistRecruitPopoutPath = "recruit/app/getExistRecruitEquitiePopout.json?chanelType=";
	public static String getExistRecruitPopoutUrl() {
		// The channel type is the literal 2, appended after "chanelType=".
		return appendAppCont(IBaseUrl.BASE_RECRUIT_URL + getExistRecruitPopoutPath + 2);
	}

	//共享会员AI商品
	private final static String getSharedMembersAIItemsPath = "recruit/sharedMembers/getAIItems.json?pageIndex=";
	public static String getSharedMembersAIItemsUrl(int storeId, int pageIndex) {
		// The page size is fixed at 10, and the store id is appended after the page index. For
		// example, store 5 and page 1 give "...pageIndex=1&pageSize=10&storeId=5".
		return appendAppContVersion(IBaseUrl.BASE_RECRUIT_URL + getSharedMembersAIItemsPath + pageIndex + "&pageSize=10&storeId=" + storeId, "0");
	}

	//共享会员门店配置
	private final static String getSharedMembersStoreIdConfigPath = "recruit/sharedMembers/getStoreIdConfig.json";
	public static String getSharedMembersStoreIdConfigUrl() {
		return appendAppContVersion(IBaseUrl.BASE_RECRUIT_URL + getSharedMembersStoreIdConfigPath, "0");
	}

	//获取续费钻石接口
	private final static String getRenewalTicketPath = "renewalTicket.json";
	public static String getRenewalTicketUrl() {
		return appendAppCont(IBaseUrl.BASE_USERAPP + getRenewalTicketPath);
	}

	private final static String getRewardActivityPath = "rewardActivityV2.json";
	public static String getRewardActivityUrl() {
		return appendAppCont(IBaseUrl.BASE_USERAPP + getRewardActivityPath);
	}

	/** The gift bag of the protection reward that the module service's gift popup shows. */
	private final static String getProtectRewardPath = "reward/getProtectReward.json";
	public static String getProtectRewardUrl() {
		// The reward host joined with the protection-reward path goes through appendAppCont.
		return appendAppCont(IBaseUrl.BASE_REWARD_URL + getProtectRewardPath);
	}

	private final static String getRecruitedPath = "vip/getRecruitedUrl.json";
	public static String getRecruitedUrl() {
		return appendAppContVersion(IBaseUrl.BASE_USERAPP + getRecruitedPath, "0");
	}

	private final static String getPerformanceNotHintPath = "managerAdviser/notHint.json";
	public static String getPerformanceNotHintUrl() {
		return appendAppContVersion(IBaseUrl.BASE_PERFORMANCE_URL + getPerformanceNotHintPath, "0");
	}

	private final static String getPerformancePopoutCompetePath = "myPage/performancePopoutCompete.json";
	public static String getPerformancePopoutCompeteUrl() {
		return appendAppCont(IBaseUrl.BASE_PERFORMANCE_URL + getPerformancePopoutCompetePath);
	}

	//取消关注品牌接口
	private final static String getRemoveShopBrandPath = "removeshopbrand.json";
	public static String getRemoveShopBrandUrl() {
		// Returned bare: no appCont or version is added for this endpoint or the next.
		return IBaseUrl.BASE_NEW_APP + getRemoveShopBrandPath;
	}

	private final static String getRestockItemsPath = "getRestockItemsForItemIds.json";
	public static String getRestockItemsUrl() {
		return IBaseUrl.BASE_NEW_APP + getRestockItemsPath;
	}

	private final static String getMomentsAddPath = "wxrobotweb/robot/material/moments/adapter/add";
	public static String getMomentsAddUrl() {
		// The robot base and a path without ".json" go through appendAppCont.
		return appendAppCont(IBaseUrl.BASE_WX_ROBOTEN_URL + getMomentsAddPath);
	}

	//关闭激活入口
	private static final String getPromoteUpgradeEntrancePath = "promoteNew/closeActivateEntrance.json";
	public static String getPromoteUpgradeEntranceUrl() {
		return appendAppCont(AppUrlConfig.RECRUIT + getPromoteUpgradeEntrancePath);
	}

	//激活弹框信息
	private static final String getActivatePopUpInfoPath = "promoteNew/getActivatePopUpInfo.json";
	public static String getActivatePopUpInfoUrl() {
		return appendAppCont(AppUrlConfig.RECRUIT + getActivatePopUpInfoPath);
	}

	private final static String getIdentifierChangeInfoPath = "config/queryIdentifierChangeInfo.json";
	public static String getIdentifierChangeInfoUrl() {
		return appendAppCont(IBaseUrl.PLAY_APP_MARKETING + getIdentifierChangeInfoPath);
	}

	//获取品牌特卖红气泡接口
	private static String getBrandZoneBubblePath = "categoryguide/getBrandZoneBubble.json";
	public static String getBrandZoneBubbleUrl(){
		return appendAppCont(IBaseUrl.BASE_NEW_YUNJIYSAPP + getBrandZoneBubblePath);
	}

	public static String getAnalysisCommandUrl(String command) {
		try {
			// UTF-8 encoding turns spaces into "+" and reserved characters into escapes, so "a
			// b&c" becomes "a+b%26c". Without it, an "&" in the command would split the query.
			command = URLEncoder.encode(command,"UTF-8");
		} catch (UnsupportedEncodingException e) {
			// On an encoding failure, a join point is built from u3EncodeErrorPoint with the
			// exception as its argument, handed to TryCatchAspect, and the stack trace is printed.
			// The method then carries on with the command unencoded.
			JoinPoint joinPoint = Factory.makeJP(u3EncodeErrorPoint, null, null, e);
			TryCatchAspect.aspectOf().handleException(joinPoint);
			e.printStackTrace();
		}
		// The encoded command goes after "command=" on the marketing host, with version "0".
		return appendAppContVersion(IBaseUrl.PLAY_APP_MARKETING + "command/analysisCommand.json?command=" + command, "0");
	}

	private final static String getCommandPopUpPath = "command/commandPopUp.json";
	public static String getCommandPopUpUrl() {
		return appendAppContVersion(IBaseUrl.PLAY_APP_MARKETING + getCommandPopUpPath, "0");
	}

	/**
	 * 查询App配置
	 * @return
	 */
	private final static String getAppConfigurePath = "queryByAppConfigure.json";
	public static String getAppConfigureUrl() {
		// Returned bare, with no appCont or version added.
		return IBaseUrl.BASE_NEW_YUNJIYSAPP + getAppConfigurePath;
	}

	/**
	 * 添加品牌
	 * @return
	 */
	private final static String getAddShopBrandsPath = "addshopbrands.json";
	public static String getAddShopBrandsUrl() {
		return IBaseUrl.BASE_NEW_APP + getAddShopBrandsPath;
	}

	/**
	 * 品牌店主数量
	 * @return
	 */
	private final static String getBrandSellerCountsPath = "getBrandSellerCounts.json?brandIds=";
	public static String getBrandSellerCountsUrl(String brandIds) {
		// The brand ids are appended unencoded after "brandIds=".
		return IBaseUrl.BASE_NEW_APP + getBrandSellerCountsPath + brandIds;
	}

	public static String getCloudCommandDataUrl(String command) {
		try {
			// The command must be encoded before it is placed inside the query string, as in
			// getAnalysisCommandUrl.
			command = URLEncoder.encode(command,"UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Uses the v3EncodeErrorPoint static part. Otherwise the failure is handled as in
			// getAnalysisCommandUrl: reported, printed, then the raw command is used.
			JoinPoint joinPoint = Factory.makeJP(v3EncodeErrorPoint, null, null, e);
			TryCatchAspect.aspectOf().handleException(joinPoint);
			e.printStackTrace();
		}
		// checkPopUpWindow is a fixed comma list, and this endpoint gets version "1".
		return appendAppContVersion(IBaseUrl.BASE_NEW_YUNJIYSAPP + "queryCloudCommandData.json?" +
						"cloudCommandMsg=" + command + "&checkPopUpWindow=1,2,4,5,6"
				, "1");
	}

	//首页 分页接口
	private final static String getIndexPageTypePath = "queryIndexPageType.json";
	public static String getIndexPageTypeUrl() {
		return appendAppContVersion(IBaseUrl.BASE_NEW_YUNJIYSAPP + getIndexPageTypePath, "1");
	}

	//首页合并页签
	private final static String getChoiceMergeHomeTabPath = "choiceMergeHomeTab.json?pageType=";
	public static String getChoiceMergeHomeTabUrl(String pageType) {
		// The page type is appended as given after "pageType=".
		return appendAppCont(IBaseUrl.BASE_NEW_YUNJIYSAPP + getChoiceMergeHomeTabPath + pageType);
	}

	//合伙人活动 权益入口
	private final static String getActivityCommonEntrancePath = "signInActivity/getActivityCommonEntrance.json";
	public static String getActivityCommonEntranceUrl() {
		// AppUrlConfig.envMode 0 selects the first fixed host, and any other value selects the
		// second. The path is the same for both.
		return appendAppCont((AppUrlConfig.envMode == 0?"https://spe.shop.example/specialbuyer/":"https://special-dev.shop.example/specialbuyer/") + getActivityCommonEntrancePath);
	}

	//渠道小店商品下架接口
	private final static String getShelvesPath = "yunjiscapp/shelves.json";
	public static String getShelvesUrl() {
		return IBaseUrl.BASE_CS_URL + getShelvesPath;
	}

	/**
	 * single item info
	 * @return
	 */
	private final static String getPackageItemPath = "getPackageItem.json";
	public static String packageItemUrl() {
		return IBaseUrl.BASE_NEW_APP + getPackageItemPath;
	}

	//金币总额
	private final static String getCoinTotalAmountPath = "queryCoinTotalAmount.json";
	public static String getCoinTotalAmountUrl(){
		return  appendAppContVersion(IBaseUrl.PLAY_APP_MARKETING + getCoinTotalAmountPath, "0");
	}

	//搜索红包配置
	private final static String getSearchRedPacketConfigPath = "querySearchRedPacketConfigurationRespon.json";
	public static String getSearchRedPacketConfigUrl() {
		return appendAppContVersion(IBaseUrl.PLAY_APP_MARKETING + getSearchRedPacketConfigPath, "0");
	}

	//我的优惠券
	private final static String getMyCenterCouponPath = "mycenter/coupon.json";
	public static String getMyCenterCouponUrl() {
		return appendAppContVersion(IBaseUrl.PLAY_APP_MARKETING + getMyCenterCouponPath, "0");
	}

	//外链使用访问h5
	public final static String getH5SkipUrlPath = "performance/getObletoH5SkipUrl.json";

	public static String getH5SkipUrl(int type, String obj){
		// The path constant has no "?", so "?bizType=" opens the query. For example, type 2 and
		// obj "x9" give "...?bizType=2&bizId=x9".
		return appendAppCont(IBaseUrl.BASE_PERFORMANCE_URL + getH5SkipUrlPath+"?bizType="+type+"&bizId="+obj);
	}

	//内容中心接口
	private final static String getVideoCenterPath = "channelweb/VideoCenter?ticket=";
	//初始化海报素材中心 http请求地址
	public static String getVideoCenterUrl(String memberId,String textTrackData,String abtestId,String contentSource){
		// memberId is sent as shopId, consumerId comes from Authentication, and the ticket from
		// BoHelp. Tracking values are appended unencoded and nothing passes through appendAppCont.
		return IBaseUrl.BASE_DOMAIN + getVideoCenterPath + BoHelp.getInstance().getTicket()+"&contentSource="+contentSource+"&consumerId="+ Authentication.getInstance().getConsumerId()+"&shopId="+memberId+"&appCont="+Authentication.getInstance().getAuthAppCont()+"&textTrackData="+textTrackData+"&abtestId="+abtestId;
	}

	//弹框消息接口
	private final static String getPopupMessagePath = "getPopupMessage.json?version=10";
	private final static String getBuyerPopupMessagePath = "getBuyerPopupMessage.json?version=6";

	public static String getPopupMessageUrl(){
		// Sellers get the seller pop-up path and everyone else the buyer path. Both paths already
		// hold "?version=", so hadPop follows with "&".
		String path = Authentication.getInstance().isSeller()?getPopupMessagePath:getBuyerPopupMessagePath;
		// The segment value from GrayUtils is sent as hadPop.
		path +="&hadPop="+GrayUtils.getInstance().getSegment();
		return appendAppCont(IBaseUrl.OPERATE_APP_MARKETING + path);
	}

	//活动皮肤
	public static String getActivitySkinUrl() {
		// The channel is "1" for sellers and "2" otherwise, and this endpoint uses version "1".
		return appendAppContVersion(IBaseUrl.BASE_NEW_YUNJIYSAPP + "queryActivitySkinMyShopAppResponse.json?channel="
				+ (Authentication.getInstance().isSeller() ? "1" : "2"), "1");
	}

	//用户页面开关接口
	private final static String getUserPageSwitchPath = "getUserPageSwitch.json";
	public static String getUserPageSwitchUrl() {
		return appendAppCont(IBaseUrl.BASE_USERAPP + getUserPageSwitchPath);
	}

	//是否关注公众号
	private final static String getJudgeIsFollowPath = "judgeIsFollow.json?wxLoginChannel=buyer";
	public static String getJudgeIsFollowUrl() {
		return appendAppCont(IBaseUrl.BASE_USERAPP + getJudgeIsFollowPath);
	}

	private final static String getFreeShoperProfitPath = "freeShoperProfit.json";
	public static String getFreeShoperProfitUrl() {
		return appendAppCont(IBaseUrl.BASE_USERAPP + getFreeShoperProfitPath);
	}

	private final static String getVPusherProtectProgressPath = "vCommander/protect/getVPusherProtectProgress.json";
	public static String getVPusherProtectProgressUrl() {
		return appendAppCont(IBaseUrl.BASE_USERAPP + getVPusherProtectProgressPath);
	}

	//神器到期提醒
	private static String getSuperuserExpireTipPath = "superuser/expireTip.json";
	public static String getSuperuserExpireTipUrl(){
		return appendAppCont(IBaseUrl.BASE_USERAPP + getSuperuserExpireTipPath);
	}

	private static String getSuperuserTaskPanelPath = "superuser/task/panel.json?panelSource=0";
	public static String getSuperuserTaskPanelUrl(){
		// panelSource is fixed at 0 inside the path.
		return appendAppCont(IBaseUrl.BASE_USERAPP + getSuperuserTaskPanelPath);
	}

	//查询活动开始弹框接口
	private final static String getWelcomePagePath = "queryWelcomePage.json";
	public static String getWelcomePageUrl(int appversion) {
		// The welcome-page endpoint gets version "2" from appendAppContVersion.
		return appendAppContVersion(IBaseUrl.BASE_NEW_YUNJIYSAPP + getWelcomePagePath, "2");
	}

	//头条我的主页
	private final static String getHeadLineMyHomePath = "headLineMyHome.json?appversion=";
	public static String getHeadLineMyHomeUrl() {
		// MUserManagers.versionName is appended right after "appversion=".
		return appendAppContVersion(IBaseUrl.HEADLINE_BASE_URL + getHeadLineMyHomePath + MUserManagers.versionName, "0");
	}

	private final static String getVipTabTagGrayPath = "vipTab/tagGray.json?";
	public static String getVipTabTagGrayUrl() {
		// The path ends in "?", so appendAppContVersion receives a URL whose query is empty.
		return appendAppContVersion(IBaseUrl.BASE_NEW_YUNJIYSAPP + getVipTabTagGrayPath, "0");
	}

	//获取微信小店弹框提示
	private static final String getUserWxUpNoticePopPath = "getUserWxUpNoticePop.json";
	public static String getUserWxUpNoticePopUrl() {
		return appendAppCont(IBaseUrl.BASE_USERAPP + getUserWxUpNoticePopPath);
	}

	//退款中的订单数量接口
	private final static String getRefundIngCountPath = "refund/combine/v3/countRefundIngNum.json";
	public static String getRefundIngCountUrl(){
		// The after-sale host and the refund-count path go to appendAppContVersion with "0".
		return appendAppContVersion(IBaseUrl.BASE_ORDERAFTER_URL + getRefundIngCountPath, "0");
	}

	//判断是否要弹个人资料填写页面接口
	private final static String getRewardAddressPopupPath = "isNeedPopupForRewardAddress.json";
	public static String getRewardAddressPopupUrl() {
		return appendAppContVersion(IBaseUrl.BASE_USERAPP + getRewardAddressPopupPath, "0");
	}

	//合伙人创建/编辑视频
	private final static String getPublishVideoPath = "publishVideo.json?recDesc=%s&videoCoverImg=%s&videoUrl=%s&recId=%s&labelId=%s&itemId=%s&visible=%s&syncTips=%s&albumId=%s&isEdit=%s&playTime=%s&frameRate=%s&videoWidth=%s&fileSize=%s&bitrate=%s&videoHeight=%s&musicId=%s&version=%s&videoId=%s&showTypeId=%s&orderId=%s&recommendationType=%s&itemIds=%s&subOrderId=%s&isSupport=%s";
	private final static String getPublishExperienceVideoPath = "publishExperienceVideo.json?recDesc=%s&videoCoverImg=%s&videoUrl=%s&recId=%s&labelId=%s&itemId=%s&visible=%s&syncTips=%s&albumId=%s&isEdit=%s&playTime=%s&frameRate=%s&videoWidth=%s&fileSize=%s&bitrate=%s&videoHeight=%s&musicId=%s&version=%s&videoId=%s&showTypeId=%s&orderId=%s&recommendationType=%s&itemIds=%s&subOrderId=%s&isSupport=%s";

	public static String getPublishVideoUrl(String recDesc, String videoCoverImg, String videoUrl, int recId, String labelId, int itemId,
											int visible, boolean syncTips, String albumId, int isEdit, double playTime, int frameRate,
											int videoWidth, long fileSize, int bitrate, int videoHeight, int musicId, int version,
											String videoId, int showTypeId, int isSupport, String orderId, int recommendationType, String itemIds, String subOrderId) {
		// Only orderId and itemIds default to empty when null. Other strings keep whatever
		// String.format prints for them.
		orderId = orderId == null ? "" : orderId;
		itemIds = itemIds == null ? "" : itemIds;
		// recommendationType 1 selects the experience-video endpoint, and any other value selects
		// the normal publish endpoint. Both patterns take the same 25 slots in the same order.
		String path = IBaseUrl.BASE_SHOPCIRCLE_URL + (recommendationType == 1 ? getPublishExperienceVideoPath : getPublishVideoPath);
		// The arguments are listed in pattern order, which differs from the parameter order:
		// isSupport goes last. The version slot is filled with the literal 2. playTime prints
		// through %s as Double.toString, so 12.5 gives "playTime=12.5", and syncTips prints as
		// "true" or "false".
		String url = String.format(path, recDesc, videoCoverImg, videoUrl, recId, labelId, itemId, visible, syncTips, albumId,
				isEdit, playTime, frameRate, videoWidth, fileSize, bitrate, videoHeight, musicId, 2, videoId, showTypeId, orderId, recommendationType, itemIds,subOrderId,isSupport);
		// Both patterns contain "?", so a VIP session gets "&appCont=2".
		if (Authentication.getInstance().isVip()) {
			if (url.contains("?")) {
				url += "&appCont=2";
			} else {
				url += "?appCont=2";
			}
		}
		return url;
	}

	//提交视频点赞日志
	private final static String getTickLikePath = "yunjiscapp/tickLike.json?materialId=";
	public static String getTickLikeUrl(String materialId) {
		// The material id is joined unencoded, and appCont follows. This URL, like the next two,
		// skips appendAppCont.
		return IBaseUrl.BASE_CS_URL + getTickLikePath + materialId + "&appCont=" + Authentication.getInstance().getAuthAppCont();
	}

	//提交视频分享日志
	private final static String getTickShareUrlPath = "yunjiscapp/tickShare.json?materialId=";
	public static String getTickShareUrl(String materialId) {
		return IBaseUrl.BASE_CS_URL + getTickShareUrlPath + materialId + "&appCont=" + Authentication.getInstance().getAuthAppCont();
	}

	//分享素材
	private final static String getShareMaterialPath = "yunjiscapp/shareMaterial.json?materialId=";
	public static String getShareMaterialUrl(String materialId) {
		// Adds both appCont and the session shop id after the material id.
		return IBaseUrl.BASE_CS_URL + getShareMaterialPath + materialId + "&appCont=" + Authentication.getInstance().getAuthAppCont() + "&shopId=" + Authentication.getInstance().getShopId();
	}

	//商家中心
	private final static String getShopCenterUrlPath = "yunjiscapp/getShopCenter.json?shopId=";
	public static String getShopCenterUrl(int shopId) {
		// The int shopId is appended after "shopId=". The String overload further down uses the
		// same path.
		return IBaseUrl.BASE_CS_URL + getShopCenterUrlPath + shopId + "&appCont=" + Authentication.getInstance().getAuthAppCont();
	}

	//商家中心素材
	private final static String getShopCenterMaterialListUrlPath = "yunjiscapp/queryShopCenterMaterialList.json";
	public static String getShopCenterMaterialListUrl( String shopId, String pageSize,String pageIndex) {
		// The query is built by hand from the caller's shopId, which is used for both shopId and
		// shareShopId, and the caller's page values.
		String path = IBaseUrl.BASE_CS_URL + getShopCenterMaterialListUrlPath;
		path += "?shopId="+ shopId;
		path += "&pageSize="+pageSize;
		path += "&appCont="+Authentication.getInstance().getAuthAppCont();
		path += "&shareShopId="+shopId;
		path += "&pageIndex="+pageIndex;
		path += "&os=Android"+"&version="+PhoneUtils.getAppVersion();
		// appVersion from MUserManagers.reportDate is appended last, inside the argument to
		// appendAppCont.
		return appendAppCont(path + "&appVersion="+MUserManagers.reportDate);
	}

	/**
	 * 素材中心
	 * @param materialType 1, yunjiscapp/queryWarehouseMaterialList.json   2,yunjiscapp/searchVideos.json  其他yunjiscapp/queryMyShopMaterialList.json
	 * @param shopId
	 * @param pageSize 每页记录数
	 * @param pageIndex 页号
	 * @param firstContentId 首屏contentId
	 * @param anchorId 锚点id
	 * @param firstQuery 首页查询条件，-1时不传
	 * @param keyword 关键词搜索 yunjiscapp/searchVideos.json
	 * @param firstPage 是否第一页 yunjiscapp/searchVideos.json
	 * @param xiaodianTabChannel 小店Tab渠道 yunjiscapp/searchVideos.json
	 * @return
	 */
	private final static String getMaterialListUrlPath = "yunjiscapp/queryWarehouseMaterialList.json";
	private final static String getSearchVideosUrlPath = "yunjiscapp/searchVideos.json";
	private final static String getQueryShopCenterMaterialListUrlPath = "yunjiscapp/queryMyShopMaterialList.json";
	public static String getMaterialListUrl(int materialType, String shopId, String pageSize,String pageIndex,String firstContentId, String anchorId,String firstQuery,String keyword,String firstPage,String xiaodianTabChannel) {
		String path = "";
		// materialType 1 selects the warehouse list, 2 the video search, and any other value the
		// shop material list. All three are on the same base.
		if (materialType==1) {
			path = IBaseUrl.BASE_CS_URL + getMaterialListUrlPath;
		}else if(materialType==2) {
			path = IBaseUrl.BASE_CS_URL + getSearchVideosUrlPath;
		}else {
			path = IBaseUrl.BASE_CS_URL + getQueryShopCenterMaterialListUrlPath;
		}
		// Every variant shares this block: the caller's shopId for both shopId and shareShopId,
		// then page values, appCont, OS and app version.
		path += "?shopId="+ shopId;
		path += "&pageSize="+pageSize;
		path += "&appCont="+Authentication.getInstance().getAuthAppCont();
		path += "&shareShopId="+shopId;
		path += "&pageIndex="+pageIndex;
		path += "&os=Android"+"&version="+PhoneUtils.getAppVersion();
		// Only the search variant (type 2) sends searchText, firstPage and xiaodianTabChannel. For
		// example, keyword "tea" gives "&searchText=tea&firstPage=..." followed by the channel.
		if(materialType==2) {
			path += "&searchText="+keyword;
			path += "&firstPage="+firstPage;
			path += "&xiaodianTabChannel="+xiaodianTabChannel;
		}
		if (StringUtils.isNotBlank(firstContentId)){
			path +="&firstContentId="+firstContentId;
		}
		// anchorId is left out when blank, the same rule applied to firstContentId above.
		if (StringUtils.isNotBlank(anchorId)){
			path +="&anchorId="+anchorId;
		}

		// "-1" leaves out firstQuery, and any other value, null included, is appended.
		if (!"-1".equals(firstQuery)){
			path +="&firstQuery="+firstQuery;
		}

		return appendAppCont(path + "&appVersion="+MUserManagers.reportDate);
	}

	/**
	 * 优惠卷红点接口
	 * @return
	 */
	private final static String getCouponClickUrlPath = "mycenter/coupon/click.json";
	public static String getCouponClickUrl() {
		// The marketing host joined with the coupon-click path goes to appendAppContVersion with
		// "0".
		return  appendAppContVersion(IBaseUrl.PLAY_APP_MARKETING + getCouponClickUrlPath, "0");
	}

	//内容短链
	private final static String getShortLinkUrlPath = "yunjiscapp/getShortLink.json";
	public static String getShortLinkUrl(int contentId, String anchorId, int type) {
		// Concatenated directly, without appendAppCont. type is sent as textType, as in
		// getMiniQrCodeUrl.
		String url= IBaseUrl.BASE_CS_URL+getShortLinkUrlPath+"?appCont=" + Authentication.getInstance().getAuthAppCont()+"&contentId="+contentId+"&shopId="+ Authentication.getInstance().getShopId()+"&anchorId="+anchorId+"&textType="+type;
		return url;
	}

	public static String getShopTabUrl(int channel) {
		// The query opens with the fixed "version=0", and the channel is appended after it.
		String url=IBaseUrl.BASE_CS_URL+"yunjiscapp/queryObleToShopTab.json?version=0";
		url+="&channel="+channel;
		return url;
	}

	private final static String getItemListByBrandUrlPath = "item/listItemByBrandId.json";
	public static String getItemListByBrandUrl(int brandId, int pageIndex, int pageSize) {
		// brandId, pageIndex and pageSize are appended in that order, followed by version "0".
		return appendAppContVersion(IBaseUrl.BASE_ITEM_APP + getItemListByBrandUrlPath + "?brandId=" + brandId + "&pageIndex=" + pageIndex + "&pageSize="+ pageSize , "0");
	}

	//首页顶部tab分享信息
	private final static String getHomeTopTabShareInfoUrlPath= "home/queryHomePageTopTabShareInfo.json";
	public static String getHomeTopTabShareInfoUrl(String id, String position) {
		// The id is sent as tabType, and the shop id comes from Authentication.
		return appendAppCont(IBaseUrl.BASE_NEW_YUNJIYSAPP + getHomeTopTabShareInfoUrlPath + "?shopId="+ Authentication.getInstance().getShopId()+"&tabType=" + id);
	}

	private final static String getAnchorNavUrlPath = "yunjiscapp/getAnchorNav.json";
	public static String getAnchorNavUrl() {
		// appCont and shop id are concatenated directly from Authentication.
		return IBaseUrl.BASE_CS_URL + getAnchorNavUrlPath+ "?appCont=" + Authentication.getInstance().getAuthAppCont() + "&shopId="+ Authentication.getInstance().getShopId();
	}

	private final static String getCommentListUrlPath = "yjbuyer/comment-list";
	public static String getCommentListUrl(int itemId, int shopId, int isSelfSupport) {
		// The comment page sits on BASE_DOMAIN with all parameters joined in. For example, item 1,
		// shop 2, self-support 0 gives "...?itemId=1&shopId=2&isSelfSupport=0&appCont=" plus the
		// session value.
		String path = IBaseUrl.BASE_DOMAIN+getCommentListUrlPath+"?itemId="+itemId+"&shopId="+shopId+"&isSelfSupport="+isSelfSupport+"&appCont="+ Authentication.getInstance().getAuthAppCont();
		return path;
	}

	//评论列表(视频商品)
	public static String getVideoComment(int itemId, int shopId, int isSelfSupport) {
		// Returns exactly what getCommentListUrl builds for the same three values.
		return getCommentListUrl(itemId, shopId, isSelfSupport);
	}

	//商家中心(带来源)
	public static String getShopCenterUrl(String shopId, String textTrackData, String trackSource, String trackTag) {
		// Same path as the int overload, plus three tracking values appended unencoded after
		// appCont.
		return IBaseUrl.BASE_CS_URL + getShopCenterUrlPath + shopId + "&appCont=" + Authentication.getInstance().getAuthAppCont()
				+ "&textTrackData=" + textTrackData + "&trackSource=" + trackSource + "&trackTag=" + trackTag;
	}

	//积分兑换弹窗
	public static String getIntegralPopUrl() {
		// The marketing host joined with the integral pop-up path goes to appendAppContVersion
		// with "0".
		return appendAppContVersion(IBaseUrl.PLAY_APP_MARKETING + "integral/queryIntegralPopup.json", "0");
	}

	//首页Uri配置数据
	public static String getUriDataUrl() {
		return appendAppContVersion(IBaseUrl.BASE_NEW_YUNJIYSAPP + "queryUriData.json", "0");
	}

	//行为上报
	public static String getReportByJsonString() {
		// Only appCont handling is applied to the report endpoint. No version is passed.
		return appendAppCont(IBaseUrl.REPORT_URL + "reportByJsonString.json");
	}

	//AI选品
	public static String getAiItemsUrl(int pageIndex, int pageSize) {
		// The page values are appended as given, with no defaults. For example, pageIndex 1 and
		// pageSize 20 give "...?pageIndex=1&pageSize=20".
		return appendAppContVersion(IBaseUrl.BASE_RECRUIT_URL + "recruit/getAIItems.json?pageIndex=" + pageIndex + "&pageSize=" + pageSize, "0");
	}

	//提现
	public static String getApplyCashHelpContent() {
		// All cash-withdrawal URLs are the cash host, an applyCash path and version "0".
		return appendAppContVersion(IBaseUrl.BASE_CASH_URL + "applyCash/getHelpContent.json", "0");
	}

	public static String getApplyCashPoundage() {
		return appendAppContVersion(IBaseUrl.BASE_CASH_URL + "applyCash/getPoundage.json", "0");
	}

	public static String getApplyOrNot() {
		return appendAppContVersion(IBaseUrl.BASE_CASH_URL + "applyCash/applyOrNot.json", "0");
	}

	public static String getApplyCashList() {
		return appendAppContVersion(IBaseUrl.BASE_CASH_URL + "applyCash/getApplyCashList.json", "0");
	}

	public static String getRecentlyGetMoney() {
		return appendAppContVersion(IBaseUrl.BASE_CASH_URL + "applyCash/getRecentlyGetMoney.json", "0");
	}

	public static String getBanlanceMoney() {
		return appendAppContVersion(IBaseUrl.BASE_CASH_URL + "applyCash/getBalanceMoney.json", "0");
	}

	public static String getPoundageMoney() {
		return appendAppContVersion(IBaseUrl.BASE_CASH_URL + "applyCash/getPoundageMoney.json", "0");
	}

	public static String checkBankCard() {
		return appendAppContVersion(IBaseUrl.BASE_CASH_URL + "applyCash/checkBankCard.json", "0");
	}

	public static String submitApplyCash() {
		return appendAppContVersion(IBaseUrl.BASE_CASH_URL + "applyCash/submitApplyCash.json", "0");
	}

	public static String getCashDetailInfo() {
		return appendAppContVersion(IBaseUrl.BASE_CASH_URL + "applyCash/getCashDetailInfo.json", "0");
	}

	public static String getDealInProgress(int pageIndex, int pageSize) {
		// Here the page values are appended in the query before versioning.
		return appendAppContVersion(IBaseUrl.BASE_CASH_URL + "applyCash/getDealInProgress.json?pageIndex=" + pageIndex + "&pageSize=" + pageSize, "0");
	}

	//登录与微信绑定
	public static String sendCode(String phone) {
		// The phone number is joined unencoded after "phone=".
		return appendAppContVersion(IBaseUrl.BASE_USERAPP + "sendCode.json?phone=" + phone, "0");
	}

	public static String userLogin() {
		return appendAppContVersion(IBaseUrl.BASE_USERAPP + "userLogin.json", "0");
	}

	public static String weiXinBinding() {
		// The three WeChat binding URLs go back bare, with neither appCont nor version.
		return IBaseUrl.BASE_USERAPP + "weixin/binding.json";
	}

	public static String weiXinUnBinding() {
		return IBaseUrl.BASE_USERAPP + "weixin/unbinding.json";
	}

	public static String checkWeiXinBinding() {
		return IBaseUrl.BASE_USERAPP + "weixin/checkBinding.json";
	}

	//订单
	public static String orderDetail(String orderId, String phone) {
		// orderId and phone are joined unencoded, with version "0".
		return appendAppContVersion(IBaseUrl.BASE_ORDER_URL + "orderDetail.json?orderId=" + orderId + "&phone=" + phone, "0");
	}

	public static String deleteOrderUrl(String orderId) {
		return appendAppContVersion(IBaseUrl.BASE_ORDER_URL + "deleteOrder.json?orderId=" + orderId, "0");
	}

	public static String getUpdateAddressStatuesUrl(String orderId) {
		return appendAppContVersion(IBaseUrl.BASE_ORDER_URL + "updateAddressStatus.json?orderId=" + orderId, "0");
	}

	public static String getOrderReturnCheckUrl(String orderType) {
		return appendAppContVersion(IBaseUrl.BASE_ORDER_URL + "orderReturnCheck.json?orderType=" + orderType, "0");
	}

	public static String logistcsInfo(String orderId) {
		// Both logistics URLs use the logistics host, not the order host.
		return appendAppContVersion(IBaseUrl.BASE_LOGISTICS_URL + "logisticsInfo.json?orderId=" + orderId, "0");
	}

	public static String orderLogistcsInfo(String orderId, String invoiceNum) {
		return appendAppContVersion(IBaseUrl.BASE_LOGISTICS_URL + "orderLogisticsInfo.json?orderId=" + orderId + "&invoiceNum=" + invoiceNum, "0");
	}

	//支付
	public static String getOrderInfo(String orderNo, String payType) {
		// orderNo and payType are joined after the pay path on the order host.
		return appendAppContVersion(IBaseUrl.BASE_ORDER_URL + "pay/getOrderInfo.json?orderNo=" + orderNo + "&payType=" + payType, "0");
	}

	public static String getPayResultInfo(String orderNo, int status) {
		return appendAppContVersion(IBaseUrl.BASE_ORDER_URL + "pay/getPayResultInfo.json?orderNo=" + orderNo + "&status=" + status, "0");
	}

	public static String getWeiXinPayInfo(String orderNo) {
		return appendAppContVersion(IBaseUrl.BASE_ORDER_URL + "pay/getWeiXinPayInfo.json?orderNo=" + orderNo, "0");
	}

	//业绩
	public static String getUserTotalIncome(int userId) {
		// The performance URLs take the user id as an int query value.
		return appendAppContVersion(IBaseUrl.BASE_PERFORMANCE_URL + "performance/getUserTotalIncome.json?userId=" + userId, "0");
	}

	public static String getPerformanceInfo(int userId) {
		return appendAppContVersion(IBaseUrl.BASE_PERFORMANCE_URL + "performance/getPerformanceInfo.json?userId=" + userId, "0");
	}

	public static String getPerformanceStatistics(int userId, int orgId, long queryTime) {
		// queryTime is a long and is joined as decimal digits.
		return appendAppContVersion(IBaseUrl.BASE_PERFORMANCE_URL + "performance/getPerformanceStatistics.json?userId=" + userId + "&orgId=" + orgId + "&queryTime=" + queryTime, "0");
	}

	public static String getPerformanceActive() {
		return appendAppContVersion(IBaseUrl.BASE_PERFORMANCE_URL + "performance/getPerformanceActive.json", "0");
	}

	public static String getPerformanceSale() {
		return appendAppContVersion(IBaseUrl.BASE_PERFORMANCE_URL + "performance/getPerformanceSale.json", "0");
	}

	public static String getPerformanceTest() {
		return appendAppContVersion(IBaseUrl.BASE_PERFORMANCE_URL + "performance/getPerformanceTest.json", "0");
	}

	//销售统计
	public static String getSalesStatistics() {
		// The sales statistics URLs sit on the user host with version "0".
		return appendAppContVersion(IBaseUrl.BASE_USERAPP + "sales/getSalesStatistics.json", "0");
	}

	public static String getSalesDetail(String date, int pageIndex) {
		// The date string is passed through unchanged, so the caller decides its format.
		return appendAppContVersion(IBaseUrl.BASE_USERAPP + "sales/getSalesDetail.json?date=" + date + "&pageIndex=" + pageIndex, "0");
	}

	public static String getSalesMonth() {
		return appendAppContVersion(IBaseUrl.BASE_USERAPP + "sales/getSalesMonth.json", "0");
	}

	public static String getSalesCountByTime(String startTime, String endTime) {
		return appendAppContVersion(IBaseUrl.BASE_USERAPP + "sales/getSalesCountByTime.json?startTime=" + startTime + "&endTime=" + endTime, "0");
	}

	public static String getSalesCountByMonth(String month) {
		return appendAppContVersion(IBaseUrl.BASE_USERAPP + "sales/getSalesCountByMonth.json?month=" + month, "0");
	}

	public static String getSalesSearchByTime(int pageIndex, String startTime, String endTime) {
		return appendAppContVersion(IBaseUrl.BASE_USERAPP + "sales/searchSalesByTime.json?pageIndex=" + pageIndex + "&startTime=" + startTime + "&endTime=" + endTime, "0");
	}

	public static String getSalesSearchByMonth(int pageIndex, String month) {
		return appendAppContVersion(IBaseUrl.BASE_USERAPP + "sales/searchSalesByMonth.json?pageIndex=" + pageIndex + "&month=" + month, "0");
	}

	//消息
	public static String messageDir() {
		// The message-center URLs all use BASE_MESSAGE_URL with version "0".
		return appendAppContVersion(IBaseUrl.BASE_MESSAGE_URL + "messageDir.json", "0");
	}

	public static String messagePopupHistory(int pageIndex, int pageSize) {
		// Paged message lists take pageIndex and pageSize in that order.
		return appendAppContVersion(IBaseUrl.BASE_MESSAGE_URL + "messagePopupHistory.json?pageIndex=" + pageIndex + "&pageSize=" + pageSize, "0");
	}

	public static String messageTrain(int pageIndex, int pageSize) {
		return appendAppContVersion(IBaseUrl.BASE_MESSAGE_URL + "messageTrain.json?pageIndex=" + pageIndex + "&pageSize=" + pageSize, "0");
	}

	public static String messageOrderHelper(int pageIndex, int pageSize) {
		return appendAppContVersion(IBaseUrl.BASE_MESSAGE_URL + "messageOrderHelper.json?pageIndex=" + pageIndex + "&pageSize=" + pageSize, "0");
	}

	public static String messageNotice(int pageIndex, int pageSize) {
		return appendAppContVersion(IBaseUrl.BASE_MESSAGE_URL + "messageNotice.json?pageIndex=" + pageIndex + "&pageSize=" + pageSize, "0");
	}

	public static String messageUpdateNotice() {
		return appendAppContVersion(IBaseUrl.BASE_MESSAGE_URL + "messageUpdateNotice.json", "0");
	}

	public static String getMessageActivity(int pageIndex) {
		return appendAppContVersion(IBaseUrl.BASE_MESSAGE_URL + "messageActivity.json?pageIndex=" + pageIndex, "0");
	}

	public static String getObletoHelperUrl(int pageIndex) {
		return appendAppContVersion(IBaseUrl.BASE_MESSAGE_URL + "messageHelper.json?pageIndex=" + pageIndex, "0");
	}

	//小店商品与文案
	public static String getShopItems() {
		// The shop item and brand URLs use BASE_NEW_APP with version "0".
		return appendAppContVersion(IBaseUrl.BASE_NEW_APP + "getShopItems.json", "0");
	}

	public static String getShopBrands() {
		return appendAppContVersion(IBaseUrl.BASE_NEW_APP + "getShopBrands.json", "0");
	}

	public static String getSearchItems(String keyword, int pageIndex, int pageSize) {
		// The keyword is joined unencoded, unlike the command methods, which encode their input.
		return appendAppContVersion(IBaseUrl.BASE_NEW_APP + "searchShopItems.json?keyword=" + keyword + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize, "0");
	}

	public static String getAddOrDelRestock(int itemId, int operate) {
		// itemId and operate are passed as ints, and which value means add or delete is set by the
		// server.
		return appendAppContVersion(IBaseUrl.BASE_NEW_APP + "addOrDelRestock.json?itemId=" + itemId + "&operate=" + operate, "0");
	}

	public static String getWenAnUrl(int itemId, int pageIndex) {
		return appendAppContVersion(IBaseUrl.BASE_NEW_APP + "getItemTexts.json?itemId=" + itemId + "&pageIndex=" + pageIndex, "0");
	}

	public static String getWenAn2UserUrl(int itemId, int startIndex) {
		// This list pages by startIndex, not pageIndex.
		return appendAppContVersion(IBaseUrl.BASE_NEW_APP + "getItemUserTexts.json?itemId=" + itemId + "&startIndex=" + startIndex, "0");
	}

	public static String getWenAnDeleteUrl(int recId) {
		return appendAppContVersion(IBaseUrl.BASE_NEW_APP + "deleteItemText.json?recId=" + recId, "0");
	}

	public static String getShopMedalListUrl() {
		return appendAppContVersion(IBaseUrl.BASE_USERAPP + "medal/getShopMedalList.json", "0");
	}

	public static String queryVipListUrl() {
		return appendAppContVersion(IBaseUrl.BASE_USERAPP + "queryVipList.json", "0");
	}

	//钻石会员
	public static String getMasonryMain() {
		// The diamond-member URLs sit on BASE_NEW_YUNJIYSAPP with version "0".
		return appendAppContVersion(IBaseUrl.BASE_NEW_YUNJIYSAPP + "masonry/getMasonryMain.json", "0");
	}

	public static String getMasonryGoodItemList(int vipModuleId, int pageIndex, int pageSize) {
		return appendAppContVersion(IBaseUrl.BASE_NEW_YUNJIYSAPP + "masonry/getGoodItemList.json?vipModuleId=" + vipModuleId + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize, "0");
	}

	public static String getGoodSKU(String itemId) {
		// The SKU lookup uses the item host, and the itemId string is appended as given.
		return appendAppContVersion(IBaseUrl.BASE_ITEM_APP + "getItemSku.json?itemId=" + itemId, "0");
	}

	public static String getH5AddCartGood(String itemType, String outItemId, String count) {
		// An H5 page on BASE_NEW_BUYER, built with getVipAppCont rather than getAuthAppCont, plus
		// the session shop id. Nothing passes through appendAppCont.
		return IBaseUrl.BASE_NEW_BUYER + "static/render/appAddCart.html?appCont=" + Authentication.getInstance().getVipAppCont()
				+ "&shopId=" + Authentication.getInstance().getShopId() + "&itemType=" + itemType + "&outItemId=" + outItemId + "&count=" + count;
	}

	//专题与活动场次
	public static String getSpecialHome() {
		// The special-topic URLs use BASE_NEW_YUNJIYSAPP, while the activity-time lists that
		// follow use the item host.
		return appendAppContVersion(IBaseUrl.BASE_NEW_YUNJIYSAPP + "special/getSpecialHome.json", "0");
	}

	public static String getSpecialHotItem(int pageIndex) {
		return appendAppContVersion(IBaseUrl.BASE_NEW_YUNJIYSAPP + "special/getSpecialHotItem.json?pageIndex=" + pageIndex, "0");
	}

	public static String getItemTopList() {
		return appendAppContVersion(IBaseUrl.BASE_ITEM_APP + "activity/getItemTopList.json", "0");
	}

	public static String getActivityTimesList() {
		return appendAppContVersion(IBaseUrl.BASE_ITEM_APP + "activity/getActivityTimesList.json", "0");
	}

	public static String getItemTimeDataList(int pageIndex, int activityId) {
		// pageIndex comes before activityId in the query.
		return appendAppContVersion(IBaseUrl.BASE_ITEM_APP + "activity/getItemTimeDataList.json?pageIndex=" + pageIndex + "&activityId=" + activityId, "0");
	}

	//云币分享
	public static String getYunBiShareUrl() {
		// The coin-share URLs use the marketing host with version "0".
		return appendAppContVersion(IBaseUrl.PLAY_APP_MARKETING + "yunbi/share.json", "0");
	}

	public static String getYunBiShareCheckUrl(int yunbiId) {
		return appendAppContVersion(IBaseUrl.PLAY_APP_MARKETING + "yunbi/shareCheck.json?yunbiId=" + yunbiId, "0");
	}

	public static String getYunBiWXShareUrl(int yunbiId, int shopId) {
		// The share base is used as a full page address, so the query starts with "?" straight
		// after it and no appCont is added.
		return IBaseUrl.BASE_YUN_BI_SHARE_URL + "?yunbiId=" + yunbiId + "&shopId=" + shopId;
	}

	public static String getYunBiShareDetailListUrl(int yunbiId, int pageIndex) {
		return appendAppContVersion(IBaseUrl.PLAY_APP_MARKETING + "yunbi/shareDetailList.json?yunbiId=" + yunbiId + "&pageIndex=" + pageIndex, "0");
	}

	//网页拼团与用户群
	public static String spellUrl(int shopId) {
		// The group-buy and online-test pages are plain BASE_NEW_BUYER addresses with no appCont
		// or version.
		return IBaseUrl.BASE_NEW_BUYER + "spell.html?shopId=" + shopId;
	}

	public static String userGroupUrl(int shopId) {
		return IBaseUrl.BASE_NEW_BUYER + "userGroup.html?shopId=" + shopId;
	}

	public static String shareGroupUrl(int groupItemId, int shopId) {
		return IBaseUrl.BASE_NEW_BUYER + "shareGroup.html?groupItemId=" + groupItemId + "&shopId=" + shopId;
	}

	public static String getOnlineTestUrl() {
		return IBaseUrl.BASE_NEW_BUYER + "onlineTest.html";
	}

	public static String getOnlineTestDataUrl() {
		return IBaseUrl.BASE_NEW_BUYER + "onlineTest.json";
	}

	// The main screen's pop-ups and the coin lists: no URL of them is in the first commit, so their
	// paths are written from their getters' names, on the marketing host.
	public static String getYunBiInvalidUrl(int pageIndex) {
		// The coin lists below page by pageIndex alone.
		return appendAppContVersion(IBaseUrl.PLAY_APP_MARKETING + "yunbi/invalidList.json?pageIndex=" + pageIndex, "0");
	}

	public static String getYunBiShareRecordUrl(int pageIndex) {
		return appendAppContVersion(IBaseUrl.PLAY_APP_MARKETING + "yunbi/shareRecord.json?pageIndex=" + pageIndex, "0");
	}

	public static String getVipSuccessInfoUrl() {
		// Each pop-up getter from here on is the marketing host, a fixed path and version "0",
		// with no parameters.
		return appendAppContVersion(IBaseUrl.PLAY_APP_MARKETING + "popup/getVipSuccessInfo.json", "0");
	}

	public static String getEntrantAwardUrl() {
		return appendAppContVersion(IBaseUrl.PLAY_APP_MARKETING + "popup/getEntrantAward.json", "0");
	}

	public static String getRecruitPopUrl() {
		return appendAppContVersion(IBaseUrl.PLAY_APP_MARKETING + "popup/getRecruitPop.json", "0");
	}

	public static String getGpsUrl() {
		return appendAppContVersion(IBaseUrl.PLAY_APP_MARKETING + "popup/getGps.json", "0");
	}

	public static String getBargainPopupUrl() {
		return appendAppContVersion(IBaseUrl.PLAY_APP_MARKETING + "popup/getBargainPopup.json", "0");
	}

	public static String getBlackMemberPopUrl() {
		return appendAppContVersion(IBaseUrl.PLAY_APP_MARKETING + "popup/getBlackMemberPop.json", "0");
	}

	public static String getTaskRewardHomeUrl() {
		// The task-reward URLs use a "taskReward/" path prefix on the marketing host instead of
		// "popup/".
		return appendAppContVersion(IBaseUrl.PLAY_APP_MARKETING + "taskReward/getHomePop.json", "0");
	}

	public static String getTaskRewardActivityUrl() {
		return appendAppContVersion(IBaseUrl.PLAY_APP_MARKETING + "taskReward/getActivityPop.json", "0");
	}

	public static String getFarmGuideUrl() {
		return appendAppContVersion(IBaseUrl.PLAY_APP_MARKETING + "popup/getFarmGuide.json", "0");
	}

	public static String getInvitedPeopleUrl() {
		return appendAppContVersion(IBaseUrl.PLAY_APP_MARKETING + "popup/getInvitedPeople.json", "0");
	}

	public static String getLuckyBagUrl() {
		return appendAppContVersion(IBaseUrl.PLAY_APP_MARKETING + "popup/getLuckyBag.json", "0");
	}

	public static String getShareProfitsUrl() {
		return appendAppContVersion(IBaseUrl.PLAY_APP_MARKETING + "popup/getShareProfits.json", "0");
	}

	public static String getFreeShopperPopWindowUrl() {
		return appendAppContVersion(IBaseUrl.PLAY_APP_MARKETING + "popup/getFreeShopperPopWindow.json", "0");
	}

	public static String getUserBackRewardUrl() {
		return appendAppContVersion(IBaseUrl.PLAY_APP_MARKETING + "popup/getUserBackReward.json", "0");
	}

	public static String getTaskRewardOpenUrl() {
		// Like the other task-reward URLs, this one takes no parameters and gets version "0".
		return appendAppContVersion(IBaseUrl.PLAY_APP_MARKETING + "taskReward/openPacket.json", "0");
	}

}
