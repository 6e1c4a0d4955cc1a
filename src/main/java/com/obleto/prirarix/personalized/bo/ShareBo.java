/*
 * Carries everything one share action may need, as plain fields with getters and setters: link,
 * title, description and images, ids, live-stream host names, product names and prices,
 * mini-program path, video data, flash-sale data and a few flags. The int type names the kind of
 * share using the constants declared first, and some fields, such as id and pageId, change meaning
 * with it. Only isGroupShareItem derives a value; every other accessor reads or writes one field
 * unchanged. It implements Serializable, marking it for Java object serialization.
 */
package com.obleto.prirarix.personalized.bo;

import android.view.View;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ShareBo implements Serializable {

	/**
	 * Share-kind codes for the type field, numbered 1 to 11 without gaps; 1 matches the
	 * product-detail entry in the type field's note.
	 */
	public static final int DETAIL = 1;
	// 主题
	public static final int SUBJECT = 2;
	// 品牌
	public static final int BRAND = 3;
	// 店铺
	public static final int SHOP = 4;
	// 个人中心分享
	public static final int USER_CENTER = 5;
	// 视频
	public static final int VIDEO = 6;
	//直播
	public static final int LIVE=7;
	//秀台
	public static final int SHOW=8;
	//试用中心
	public static final int TRY_CENTER=9;
	//视频店铺
	public static final int VIDEO_SHOP = 10;
	//供货视频分享
	public static final int SUPPLY_VIDEO = 11;

	/**
	 * setType stores any int without checking it against the constants above, and a new instance
	 * starts at 0, which matches none of them.
	 */
	private int type;// 1、商品详情分享，2、主题（常规主题及个人主题）分享，3、品牌分享, 4、视频店铺品牌,、8、秀台 9、试用中心、10、视频品牌
	private String url;
	private String title;
	private String desc;
	private String img;
	/**
	 * id and pageId are plain strings whose meaning depends on type as noted; nothing in this
	 * class enforces that pairing.
	 */
	private String id;  //type = 5时是用户Id,type = 6 是分享视频Id
	private String pageId;  //type = 6时候需要，分享视频页码
	private String pointId;
	/**
	 * Starts true and changes only through setMustContent.
	 */
	private boolean mustContent=true;  //详情分享到微信、qq、新浪微博没有分享内容
	/**
	 * Holds a live Android View by reference, unlike the other fields, which are strings, numbers
	 * and flags; getOrderAppletView returns the same object that was set, or null.
	 */
	private View orderAppletView;
	/**
	 * Starts false; its accessors are isUsedSpecialDefaultBitMap and setUsedSpecialDefaultBitMap.
	 */
	private boolean isUsedSpecialDefaultBitMap = false;//分享图片为null时，是否使用特殊的默认图(小程序二维码分享)
	// 直播分享部分
	private String anchorNickName, // 主播昵称
			headUrl, // 主播头像
			nickName; // 用户昵称
	// 商品信息
	private String actualPrice,
			itemName,
			itemTitle,
			itemVipPrice,
			itemPrice;

	private String comomID; //标识id
	private String wechatPath;
	private String miniType;  //miniType类型 新品发布 new
	private String onlyWxShare;  //只是微信平台


	private int itemCategory;
	private String videoUrl;
	private String videoPic;  //视屏封面
	/**
	 * The getter sits here among the fields, while setBitmapID sits further down beside
	 * setShareUrlParams; both use this one int, which starts at 0.
	 */
	private int bitmapID;
	public int getBitmapID(){
		return bitmapID;
	}
	/**
	 * Starts false; set it through setItemQrcode, whose name drops the is prefix.
	 */
	private boolean isItemQrcode=false;//是否是分享商品小程序码
	//分享路径
	private String sharePathKey;

	/**
	 * taxPrice is the only price kept as a double; actualPrice, itemVipPrice and itemPrice above
	 * are Strings, so they are stored exactly as given.
	 */
	private double taxPrice;  //税费
	private int itemId; //商品Id

	/**
	 * An int rather than a boolean; getIsActivity and isActivity both return it unchanged.
	 */
	private int isActivity; //是否是限时抢购商品
	private long startTime;
	private int limitActivityId; //限时抢购活动ID

	private boolean isLuckySchool = false;


	private int mediaType;
	private long yunBiId;
	private String yunbiMoney;


	private boolean isGroupBuyApplet;
	private String shareId;// 分享Id
	/**
	 * Kept as one string; nothing in this class splits it or joins it to url.
	 */
	private String shareUrlParams;//分享baidu页面Url需要拼接的参数,
	private int itemChannel;
	private int spikeActivityId;
	private String appletImg;
	private String appletItemImg;
	/**
	 * Stored as a long with no unit conversion; getShareTime returns exactly what setShareTime
	 * stored.
	 */
	private long shareTime;//分享时间


	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}





	public String getPageId() {
		return pageId;
	}

	public void setPageId(String pageId) {
		this.pageId = pageId;
	}

	public String getPointId() {
		return pointId;
	}

	public void setPointId(String pointId) {
		this.pointId = pointId;
	}

	public boolean isMustContent() {
		return mustContent;
	}

	public void setMustContent(boolean mustContent) {
		this.mustContent = mustContent;
	}

	public String getAnchorNickName() {
		return anchorNickName;
	}

	public void setAnchorNickName(String anchorNickName) {
		this.anchorNickName = anchorNickName;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}


	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getActualPrice() {
		return actualPrice;
	}

	public void setActualPrice(String actualPrice) {
		this.actualPrice = actualPrice;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getItemTitle() {
		return itemTitle;
	}

	public void setItemTitle(String itemTitle) {
		this.itemTitle = itemTitle;
	}

	public String getItemVipPrice() {
		return itemVipPrice;
	}

	public void setItemVipPrice(String itemVipPrice) {
		this.itemVipPrice = itemVipPrice;
	}

	public String getItemPrice() {
		return itemPrice;
	}

	public void setItemPrice(String itemPrice) {
		this.itemPrice = itemPrice;
	}

	public String getWechatPath() {
		return wechatPath;
	}

	public void setWechatPath(String wechatPath) {
		this.wechatPath = wechatPath;
	}

	public String getMiniType() {
		return miniType;
	}
	public void setMiniType(String miniType) {
		this.miniType = miniType;
	}



	public int getItemCategory() {
		return itemCategory;
	}

	public void setItemCategory(int itemCategory) {
		this.itemCategory = itemCategory;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public String getVideoPic() {
		return videoPic;
	}
	public void setVideoPic(String videoPic) {
		this.videoPic = videoPic;
	}


	public boolean isItemQrcode() {
		return isItemQrcode;
	}

	public void setItemQrcode(boolean itemQrcode) {
		isItemQrcode = itemQrcode;
	}

	/**
	 * normalUrl is declared after these accessors; Java resolves fields anywhere in the class, so
	 * the placement has no effect.
	 */
	public String getNormalUrl() {
		return normalUrl;
	}
	public void setNormalUrl(String normalUrl) {
		this.normalUrl = normalUrl;
	}
	private  String normalUrl;
	public String getSharePathKey() {
		return sharePathKey;
	}

	public void setSharePathKey(String sharePathKey) {
		this.sharePathKey = sharePathKey;
	}

	public double getTaxPrice() {
		return taxPrice;
	}

	public void setTaxPrice(double taxPrice) {
		this.taxPrice = taxPrice;
	}

	public int getItemId() {
		return itemId;
	}

	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

	public String getComomID() {
		return comomID;
	}

	public void setComomID(String comomID) {
		this.comomID = comomID;
	}

	public int getIsActivity() {
		return this.isActivity;
	}
	public int isActivity() {
		return this.isActivity;
	}
	public void setIsActivity(int isActivity) {
		this.isActivity = isActivity;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public int getLimitActivityId() {
		return limitActivityId;
	}

	public void setLimitActivityId(int limitActivityId) {
		this.limitActivityId = limitActivityId;
	}



	public boolean isUsedSpecialDefaultBitMap(){
		return isUsedSpecialDefaultBitMap;
	}

	public void setUsedSpecialDefaultBitMap(boolean usedSpecialDefaultBitMap) {
		isUsedSpecialDefaultBitMap = usedSpecialDefaultBitMap;
	}

    public String getAppletImg() {
        return appletImg;
    }

    public void setAppletImg(String appletImg) {
        this.appletImg = appletImg;
    }

    public String getAppletItemImg() {
        return appletItemImg;
    }

    public void setAppletItemImg(String appletItemImg) {
        this.appletItemImg = appletItemImg;
    }

	public boolean isLuckySchool() {
		return isLuckySchool;
	}

	public void setLuckySchool(boolean luckySchool) {
		isLuckySchool = luckySchool;
	}

	public int getSpikeActivityId() {
		return spikeActivityId;
	}

	public void setSpikeActivityId(int spikeActivityId) {
		this.spikeActivityId = spikeActivityId;
	}

	public int getMediaType() {
		return mediaType;
	}

	public void setMediaType(int mediaType) {
		this.mediaType = mediaType;
	}

	public long getYunBiId() {
		return yunBiId;
	}

	public void setYunBiId(long yunBiId) {
		this.yunBiId = yunBiId;
	}

	public String getYunbiMoney() {
		return yunbiMoney;
	}

	public void setYunbiMoney(String yunbiMoney) {
		this.yunbiMoney = yunbiMoney;
	}

	public String getOnlyWxShare() {
		return onlyWxShare;
	}
	public boolean isGroupBuyApplet() {
		return isGroupBuyApplet;
	}

	public void setGroupBuyApplet(boolean groupBuyApplet) {
		isGroupBuyApplet = groupBuyApplet;
	}

	public void setOnlyWxShare(String onlyWxShare) {
		this.onlyWxShare = onlyWxShare;
	}
	public String getShareId() {
		return shareId;
	}
	public void setShareId(String shareId) {
		this.shareId = shareId;
	}

	public String getShareUrlParams() {
		return shareUrlParams;
	}

	public void setShareUrlParams(String shareUrlParams) {
		this.shareUrlParams = shareUrlParams;
	}

	public void setBitmapID(int bitmapID) {
		this.bitmapID = bitmapID;
	}
	/**
	 * shareType is its own int, declared below and separate from type; setShareType and setType
	 * never change each other, so code reading one does not see the other.
	 */
	public int getShareType() {
		return shareType;
	}

	public void setShareType(int shareType) {
		this.shareType = shareType;
	}

	private int shareType;

	/**
	 * SOURCE retention means the compiler discards this annotation, and it declares no members or
	 * allowed values; nothing in this class applies it to type.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface Types{
    }

	public View getOrderAppletView() {
		return orderAppletView;
	}

	public void setOrderAppletView(View orderAppletView) {
		this.orderAppletView = orderAppletView;
	}

	public int getItemChannel() {
		return itemChannel;
	}

	public void setItemChannel(int itemChannel) {
		this.itemChannel = itemChannel;
	}

	/**
	 * True only when itemCategory equals 6, read through getItemCategory; a new instance, with
	 * itemCategory 0, gives false. Example: after setItemCategory(6) it returns true, and after
	 * setItemCategory(3) it returns false.
	 */
	public boolean isGroupShareItem() {
		return getItemCategory() == 6;
	}


	/**
	 * subjectSharingAppletInfo is declared below its accessors and held by reference; it is null
	 * until set.
	 */
	public SubjectSharingAppletInfo getSubjectSharingAppletInfo() {
		return subjectSharingAppletInfo;
	}

	public void setSubjectSharingAppletInfo(SubjectSharingAppletInfo subjectSharingAppletInfo) {
		this.subjectSharingAppletInfo = subjectSharingAppletInfo;
	}

	private SubjectSharingAppletInfo subjectSharingAppletInfo;

	/**
	 * subtitle is a separate field from title and desc; setting one leaves the others unchanged.
	 */
	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	private String subtitle;


	public long getShareTime() {
		return shareTime;
	}

	public void setShareTime(long shareTime) {
		this.shareTime = shareTime;
	}
}
