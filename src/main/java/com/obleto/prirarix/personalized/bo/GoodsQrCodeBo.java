package com.obleto.prirarix.personalized.bo;

import android.text.TextUtils;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.item.interfaces.ItemMarkProtocol;
import com.obleto.prirarix.personalized.bo.shop.SgsSpecialTag;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GoodsQrCodeBo extends BaseYJBo {

	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	/**
	 * Share QR code data for one item. Most ItemMarkProtocol flags are worked out from
	 * itemCategory, mark, shipmentsType and isClearGoods rather than stored.
	 */
	public static class DataBean implements ItemMarkProtocol {

		private String itemName;
		private String itemImage;
		private List<String> itemImages;
		private int itemChannel;
		private long endTime;
		private long startTime;

		private String shareQRcodeDes;  //分享显示的描述
		private int mark  ;
		private int shipmentsType;
		private int itemId;//商品ID

		private double itemPrice;//商品价格
		private double discountPrice;//活动特价
		private double depositPrice;//预售价

		private double taxPrice;// 税费

		/**
		 * 大牌好货服务保障信息
		 */
		private List<String> serviceLabels;

		private String shareQrcodeHeadImg;           //头像
		private String shareQrcodeHeadImgNew; //新的头像
		private String headNotice;  //头部提醒
		private String depositText; //预购文案
		private String presellInfo;// 预售文案
		private String codeBackgroundImg; //背景图

		@Override
		public boolean isReward() {
			 return false;
		}

		private List<String> specialTag;//商品标签
		private double minPrice;//vip最小价格
		private double maxPrice;//vip最大价格
		private String specialTagText;  //商品标签文本

		private String pushTagCodeImg;
		private String subtitle; //商品副标题
		private int itemPurchaseMin;

		private int showMode;
		private double landedPrice;

		private double itemVipPrice;    //扫码价格
		public double getItemVipPrice() {
			return itemVipPrice;
		}


		private String brandLogo;
		private String brandName;

		public String getItemMarkingImg() {
			return itemMarkingImg;
		}

		private String itemMarkingImg;
		private int itemCategory;
		private String hasPriceLineImg;//有价钱划线
		private String noPriceLineImg;//无价钱划线
		private String promotionLogo;//赚钱标识
		private double reducePrice;//现金直降
		private List<BuyRecord> buyRecord;//购买记录
		private List<String> labelIconList;//商品标签图标
		private List<SgsSpecialTag> tagWithIconList;
		private List<String> tagStrList;//商品标签显示
		private List<String> couponStrList;//优惠卷标签显示
		// 品牌logo字段
		private String brandLogoImg;
		private String brandAuthImg;
		private String brandSlogan;
		private int brandCounterId;
		private long currentDate;


		public String getShareQRcodeDes() {
			return shareQRcodeDes;
		}

		public int getItemChannel() {
			return itemChannel;
		}

		/**
		 * Builds the bracketed tax note shown after the price. Channels 0 and 1 never get a note.
		 * Channels 5, 6, 9, 10 and 13 read as tax-included. Channels 3, 8 and 12 show the tax
		 * amount, except when itemCategory is 3, which isEarnest treats as a deposit item. Any
		 * other channel gets no note.
		 */
		public String getItemChannelValue() {
			String value = "";
			if (itemChannel != 0 && itemChannel != 1) {
				if (itemChannel == 5 || itemChannel == 6 || itemChannel == 9 || itemChannel == 10 || itemChannel == 13) {
					value = "包税";
				} else if ((itemChannel == 3 || itemChannel == 8 || itemChannel == 12) && itemCategory != 3) {
					// The double is joined with Java's default formatting, so a taxPrice of 12.5
					// shows "12.5" and 12 shows "12.0".
					value = "需加税:￥" + getTaxPrice();
				}
			}
			// The brackets and leading space are added only when there is text, so callers can
			// append the result unconditionally. For example, channel 3 with taxPrice 12.5 gives "
			// (需加税:￥12.5)", and channel 1 gives "".
			return TextUtils.isEmpty(value) ? value : " (" + value + ")";
		}

		public int getShipmentsType() {
			return shipmentsType;
		}

		@Override
		public boolean isAdvanceSale() {
			// Any non-zero shipmentsType counts as advance sale, not only one specific code.
			return shipmentsType != 0;
		}

		public int getMark() {
			return mark;
		}

		@Override
		public boolean isMark() {
			// Only positive values count as marked; zero and negatives do not.
			return mark > 0;
		}

		@Override
		public String getMarkString() {
			// The protocol's mark string comes from markText, not from the numeric mark.
			return markText;
		}

		public String getMarkText() {
			return markText;
		}

		public String getSubtitle() {
			 // An empty or null subtitle falls back to configShareDesc, which may itself be null.
			 return TextUtils.isEmpty(subtitle) ? configShareDesc : subtitle;
		}

		public String getSpecialTagText() {
			return specialTagText;
		}

		public String getShareQrcodeHeadImg() {
			return shareQrcodeHeadImg;
		}

		public String getShareQrcodeHeadImgNew() {
			return shareQrcodeHeadImgNew;
		}

		public String getHeadNotice() {
			return headNotice;
		}

		public double getItemPrice() {
			return itemPrice;
		}

		public double getDiscountPrice() {
			return discountPrice;
		}

		public double getDepositPrice() {
			return depositPrice;
		}

		public String getDepositText() {
			return depositText;
		}


		public List<BuyRecord> getBuyRecord() {
			return buyRecord;
		}

		public List<String> getItemImages() {
			// Never returns an empty list. When itemImages is missing or empty, a new one-element
			// list holding itemImage is returned, even if itemImage is null. Otherwise the stored
			// list itself is returned, so changes to it change this bean.
			if (itemImages == null || itemImages.isEmpty()) {
				List<String> list = new ArrayList<>();
				list.add(itemImage);
				return list;
			}
			return itemImages;
		}

		public boolean isContainSupermarketImg() {
			return containSupermarketImg;
		}
		private boolean containSupermarketImg;

		public double getLandedPrice() {
			return landedPrice;
		}

		/**
		 * Returns null, not an empty array, when conponInfo is null or empty.
		 */
		public String[] getConponInfo() {
			if (!TextUtils.isEmpty(conponInfo)){
				try{
					// "[|]" matches a literal pipe. A bare "|" is an empty regex alternation and
					// would split between every character. For example, "a|b" gives ["a", "b"],
					// and trailing empty pieces are dropped by String.split.
					return conponInfo.split("[|]");
				}catch (Exception e){
					e.printStackTrace();
				}
			}
			return null;
		}

		public String getItemName() {
			// A null or empty itemName is replaced with a fixed display name, so this never
			// returns null.
			return TextUtils.isEmpty(itemName) ? "钻石会员" : itemName;
		}

		public String getItemImage() {
			return itemImage;
		}

		public int getItemId() {
			return itemId;
		}


		private double actualPrice;    //实际打款价格
		public double getActualPrice() {
			return actualPrice;
		}

		private AccountBo.AccountBean userInfo;

		public AccountBo.AccountBean getUserInfo() {
			return userInfo;
		}

		public int getBrandCounterId() {
			return brandCounterId;
		}

		public String getBrandSlogan() {
			return brandSlogan;
		}

		public String getBrandLogoImg() {
			return brandLogoImg;
		}

		/**
		 * Always returns a new list, empty when brandAuthImg is null or empty. For example, "x,y"
		 * gives ["x", "y"].
		 */
		public List<String> getBrandAuthImgList() {
			List<String> list = new ArrayList<>();
			if (!TextUtils.isEmpty(brandAuthImg)) {
				try {
					list.addAll(Arrays.asList(brandAuthImg.split(",")));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return list;
		}

		public String getBrandAuthImg() {
			// Returns only the first comma-separated entry: "x,y" gives "x", and ",y" gives "". A
			// value made only of commas splits to no elements, so the caught exception falls
			// through to the raw string. Null or empty input is returned unchanged.
			if (!TextUtils.isEmpty(brandAuthImg)) {
				try {
					return brandAuthImg.split(",")[0];
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return brandAuthImg;
		}

		public List<List<String>> getMaterialImgList() {
			return materialImgList;
		}
		private List<List<String>> materialImgList;
		private String markText;
		private int isClearGoods;

		public int getPackageType() {
			return packageType;
		}

		private int packageType;

		private String conponInfo;
		private double reducePriceForIcon;  //活动价：减价显示
		private String specialBuyProfitImg;
		private String activityNameStr;
		private String activityNameUrl;
		private String activityTimeStr;
		private String activityEndText;

		private boolean newItem;
		/**
		 * Defaults to true, so the item reads as self-support unless the value is explicitly set
		 * to false.
		 */
		private boolean isSelfSupport = true;

		private String configShareDesc;
		private List<SgsSpecialTag> sgsSpecialTag;
		private String sgsIcon;
		private String specialTitle;

		private String popItemImg;
		private String specialText;

		private ItemGroupBuyBo itemBizWordsBo; //拼团
		public int getIsClearGoods() {
			return isClearGoods;
		}

		@Override
		public boolean isClearance() {
			// Only the value 1 means clearance; any other value reads as false.
			return isClearGoods == 1;
		}

		public int getShowMode(){return showMode;}
		public double getMinPrice(){return minPrice;}
		public double getMaxPrice(){return maxPrice;}

		public String getConfigShareDesc() {
			return configShareDesc;
		}

		public ItemGroupBuyBo getItemBizWordsBo() {
			return itemBizWordsBo;
		}


		public double getReducePrice() { return reducePrice;}

		public double getReducePriceForIcon() {
			return reducePriceForIcon;
		}

		public String getPresellInfo() {
			return presellInfo;
		}

		public long getCurrentDate() {
			return currentDate;
		}

		public String getPromotionLogo() {
			return promotionLogo;
		}

		public long getEndTime() {
			return endTime;
		}

		public long getStartTime() {
			return startTime;
		}

		public String getBrandName() {
			return brandName;
		}

		public String getHasPriceLineImg() {
			return hasPriceLineImg;
		}

		public String getNoPriceLineImg() {
			return noPriceLineImg;
		}

		public int getItemCategory() {
			return itemCategory;
		}

		public String getPushTagCodeImg(){return pushTagCodeImg;}

		public String getBrandLogo() {
			return brandLogo;
		}

		public String getActivityNameStr() {return activityNameStr;}

		public int getItemPurchaseMin() {return itemPurchaseMin;}

		public String getActivityNameUrl() { return activityNameUrl;}

		public String getActivityTimeStr() {return activityTimeStr;}

		public String getActivityEndText() {return activityEndText;}

		private String activityBuyTipMsg;

		public String getCodeBackgroundImg() { return codeBackgroundImg;}
		public List<String> getServiceLabels(){ return serviceLabels;}
		public List<String> getTagStrList() {return tagStrList;}
		public List<String> getCouponStrList() {return couponStrList;}
		public List<String> getLabelIconList() { return labelIconList;}
		public String getSpecialBuyProfitImg() { return specialBuyProfitImg;}

		public String getActivityPriceText() {
			return activityPriceText;
		}

		public String getActivityBuyTipMsg() {
			return activityBuyTipMsg;
		}

		private String activityPriceText;
		private IAppletCardBo.PopupInfoRo popupInfoRo;
		public List<String> getSpecialTag(){return  specialTag;}
		public IAppletCardBo.PopupInfoRo getPopupInfoRo() {
			return popupInfoRo;
		}

		public String getPopItemImg() {
			return popItemImg;
		}

		public List<SgsSpecialTag> getTagWithIconList(){

			return tagWithIconList;
		}

		@Override
		public boolean isSpecialSale(){ return itemCategory == 1;}

		@Override
		public boolean isGroupBuy(){ return itemCategory == 6;}

		@Override
		public boolean isDiscount() { return itemCategory == 5;}

		@Override
		public boolean isEarnest() { return itemCategory == 3;}

		/**
		 * 抢购款
		 */
		public boolean isXSQ(){
			// Needs itemCategory 4 and bomb style 6 or 7, so every item that passes here also
			// passes isSpike. The null check keeps a missing itemBizWordsBo from throwing and
			// makes the result false.
			if(itemCategory == 4 && getItemBizWordsBo() != null && (getItemBizWordsBo().getIsBombStyle() == 6 || getItemBizWordsBo().getIsBombStyle() == 7)){
				return true;
			}
			return false;
		}

		public boolean isNewItem() { return newItem;}

		public boolean isSelfSupport(){ return isSelfSupport;}

		public List<SgsSpecialTag> getSgsSpecialTag() {return sgsSpecialTag;}

		public String getSgsIcon() {return sgsIcon;}

		public String getSpecialTitle(){return specialTitle;}
		public String getSpecialText(){return specialText;}

		@Override
		public boolean isSpike() { return itemCategory == 4; }


		public void setItemName(String itemName) {
			this.itemName = itemName;
		}

		public void setItemImage(String itemImage) {
			this.itemImage = itemImage;
		}

		public void setItemImages(List<String> itemImages) {
			this.itemImages = itemImages;
		}

		public void setItemChannel(int itemChannel) {
			this.itemChannel = itemChannel;
		}

		public void setEndTime(long endTime) {
			this.endTime = endTime;
		}

		public void setStartTime(long startTime) {
			this.startTime = startTime;
		}

		public void setShareQRcodeDes(String shareQRcodeDes) {
			this.shareQRcodeDes = shareQRcodeDes;
		}

		public void setMark(int mark) {
			this.mark = mark;
		}

		public void setMarkText(String markText) {
			this.markText = markText;
		}

		public void setShipmentsType(int shipmentsType) {
			this.shipmentsType = shipmentsType;
		}

		public void setItemId(int itemId) {
			this.itemId = itemId;
		}

		public void setItemPrice(double itemPrice) {
			this.itemPrice = itemPrice;
		}

		/**
		 * The int overloads widen to double and store the same value as the double setters, for
		 * example 5 is stored as 5.0.
		 */
		public void setItemPrice(int itemPrice) {
			this.itemPrice = itemPrice;
		}

		public void setDiscountPrice(double discountPrice) {
			this.discountPrice = discountPrice;
		}

		public void setDepositPrice(double depositPrice) {
			this.depositPrice = depositPrice;
		}

		public double getTaxPrice() {
			return taxPrice;
		}

		public void setTaxPrice(double taxPrice) {
			this.taxPrice = taxPrice;
		}

		public void setTaxPrice(int taxPrice) {
			this.taxPrice = taxPrice;
		}

		public void setServiceLabels(List<String> serviceLabels) {
			this.serviceLabels = serviceLabels;
		}

		public void setShareQrcodeHeadImg(String shareQrcodeHeadImg) {
			this.shareQrcodeHeadImg = shareQrcodeHeadImg;
		}

		public void setShareQrcodeHeadImgNew(String shareQrcodeHeadImgNew) {
			this.shareQrcodeHeadImgNew = shareQrcodeHeadImgNew;
		}

		public void setHeadNotice(String headNotice) {
			this.headNotice = headNotice;
		}

		public void setDepositText(String depositText) {
			this.depositText = depositText;
		}

		public void setPresellInfo(String presellInfo) {
			this.presellInfo = presellInfo;
		}

		public void setCodeBackgroundImg(String codeBackgroundImg) {
			this.codeBackgroundImg = codeBackgroundImg;
		}

		public void setSpecialTag(List<String> specialTag) {
			this.specialTag = specialTag;
		}

		public void setMinPrice(double minPrice) {
			this.minPrice = minPrice;
		}

		public void setMinPrice(int minPrice) {
			this.minPrice = minPrice;
		}

		public void setMaxPrice(double maxPrice) {
			this.maxPrice = maxPrice;
		}

		public void setMaxPrice(int maxPrice) {
			this.maxPrice = maxPrice;
		}

		public void setSpecialTagText(String specialTagText) {
			this.specialTagText = specialTagText;
		}

		public void setPushTagCodeImg(String pushTagCodeImg) {
			this.pushTagCodeImg = pushTagCodeImg;
		}

		public void setSubtitle(String subtitle) {
			this.subtitle = subtitle;
		}

		public void setItemPurchaseMin(int itemPurchaseMin) {
			this.itemPurchaseMin = itemPurchaseMin;
		}

		public void setBrandLogo(String brandLogo) {
			this.brandLogo = brandLogo;
		}

		public void setBrandName(String brandName) {
			this.brandName = brandName;
		}

		public void setItemMarkingImg(String itemMarkingImg) {
			this.itemMarkingImg = itemMarkingImg;
		}

		public void setItemCategory(int itemCategory) {
			this.itemCategory = itemCategory;
		}

		public void setHasPriceLineImg(String hasPriceLineImg) {
			this.hasPriceLineImg = hasPriceLineImg;
		}

		public void setNoPriceLineImg(String noPriceLineImg) {
			this.noPriceLineImg = noPriceLineImg;
		}

		public void setPromotionLogo(String promotionLogo) {
			this.promotionLogo = promotionLogo;
		}

		public void setBuyRecord(List<BuyRecord> buyRecord) {
			this.buyRecord = buyRecord;
		}

		public void setLabelIconList(List<String> labelIconList) {
			this.labelIconList = labelIconList;
		}

		public void setTagStrList(List<String> tagStrList) {
			this.tagStrList = tagStrList;
		}

		public void setTagWithIconList(List<SgsSpecialTag> tagWithIconList) {
			this.tagWithIconList = tagWithIconList;
		}

		public void setCouponStrList(List<String> couponStrList) {
			this.couponStrList = couponStrList;
		}

		public void setBrandLogoImg(String brandLogoImg) {
			this.brandLogoImg = brandLogoImg;
		}

		public void setBrandAuthImg(String brandAuthImg) {
			this.brandAuthImg = brandAuthImg;
		}

		public void setBrandSlogan(String brandSlogan) {
			this.brandSlogan = brandSlogan;
		}

		public void setBrandCounterId(int brandCounterId) {
			this.brandCounterId = brandCounterId;
		}

		public void setActualPrice(double actualPrice) {
			this.actualPrice = actualPrice;
		}

		public void setUserInfo(AccountBo.AccountBean userInfo) {
			this.userInfo = userInfo;
		}

		public void setCurrentDate(long currentDate) { this.currentDate = currentDate;}

		public void setContainSupermarketImg(boolean isContains){this.containSupermarketImg = isContains;}

		public void setLandedPrice(double landedPrice) { this.landedPrice = landedPrice;}

		public void setConponInfo(String conponInfo) { this.conponInfo = conponInfo;}

		public void setIsClearGoods(int isClearGoods) { this.isClearGoods = isClearGoods;}

		public void setItemBizWordsBo(ItemGroupBuyBo itemBizWordsBo) { this.itemBizWordsBo = itemBizWordsBo;}

		public void setReducePrice(double reducePrice) {this.reducePrice = reducePrice;}
 public void setItemVipPrice(double itemVipPrice) { this.itemVipPrice = itemVipPrice;}

	 public void setReducePriceForIcon(double reducePriceForIcon) {
		this.reducePriceForIcon = reducePriceForIcon;
	}

	 public void setSpecialBuyProfitImg(String specialBuyProfitImg) { this.specialBuyProfitImg = specialBuyProfitImg;}

	public void setActivityBuyTipMsg(String activityBuyTipMsg) { this.activityBuyTipMsg = activityBuyTipMsg;}

	public void setActivityPriceText(String activityPriceText) { this.activityPriceText = activityPriceText;}

	public void setActivityNameStr(String activityNameStr) { this.activityNameStr = activityNameStr;}

	public void setActivityNameUrl(String activityNameUrl) { this.activityNameUrl = activityNameUrl;}
	public void setActivityTimeStr(String activityTimeStr) { this.activityTimeStr = activityTimeStr;}
	public void setActivityEndText(String activityEndText) { this.activityEndText = activityEndText;}

	public void setMaterialImgList(List<List<String>> imgList){ this.materialImgList = imgList;}

	public void setNewItem(boolean newItem) {this.newItem = newItem;}

	public void setSelfSupport(boolean selfSupport){ isSelfSupport = selfSupport;}

	public void setConfigShareDesc(String configShareDesc) {this.configShareDesc = configShareDesc;}

	public void setSgsSpecialTag(List<SgsSpecialTag> sgsSpecialTag) {this.sgsSpecialTag = sgsSpecialTag;}

	public void setSgsIcon(String sgsIcon) {this.sgsIcon = sgsIcon;}

	public void setSpecialTitle(String specialTitle) {this.specialTitle = specialTitle;}

	public void setPopItemImg(String popItemImg) {this.popItemImg = popItemImg;}

	public void setSpecialText(String specialText) {this.specialText = specialText;}

	public void setShowMode(int showMode) {this.showMode = showMode;}

		public void setPopupInfoRo(IAppletCardBo.PopupInfoRo popupInfoRo) {
			this.popupInfoRo = popupInfoRo;
		}

		public void setPackageType(int packageType) {
			this.packageType = packageType;
		}

	}
}
