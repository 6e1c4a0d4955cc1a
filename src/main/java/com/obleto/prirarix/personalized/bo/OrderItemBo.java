/*
 * Holds the data one order line shows: product, price and payment, commission, presale, refund,
 * delay notice and remark timeline details, mostly as plain fields with getters and setters. Four
 * list getters create and store an empty list when the field is null, so code that goes through
 * them never gets null, while the public fields, mBos among them, can still be read as null
 * directly. getDelayRemind and getSpikeActivityId derive their results from nested or category
 * data instead of returning a field. The static nested classes carry the remark entries,
 * valuation, delay notice and commission parts held by this item.
 */
package com.obleto.prirarix.personalized.bo;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderItemBo extends BaseItemBo {

	private String delayDeliveryMsg;         //延迟发货信息
	private String delayDeliveryRemark;      //延迟发货备注信息
	private int returnId;                    //退单id
	private String refundMsg;                //退款异常消息
	private String itemImg;
	private String itemName;
	private String itemModel;
	/**
	 * Public and without a getter here, so it is read directly; it is not created on demand and
	 * can be null.
	 */
	public List<TagDetailBo> tagDetails;
	/**
	 * getTags replaces null with a new empty list and keeps it, so reads through the getter never
	 * see null.
	 */
	private List<Integer> tags;    //标签数组
	private boolean toReturnView;
	private String foodCategorySubjectId;// 食品类目科目cid
	private String barcode;//国际条形码
	/**
	 * Same lazy empty list as tags, made by getTuDetails.
	 */
	private List<TUDetailInfo> tuDetails;

	private double sCommission;   //佣金

	private boolean isAcrossBordersTraces;
	/**
	 * Stored separately from itemPrice and totalPrice; nothing here computes one from the others.
	 */
	private double payMoney;    //用户实付款
	private int isZg;   //是否属于直购 1是 0不是

	private int isRate;   //评论评价  1评论过 0 未评论
	private int comment;
	private String cardConvertedUrl;//签证卡转换跳转链接

	private String storeName;             //商户名称
	private String storeLogo;            //商店logo

	private String depositText;
	private String shoppeOpen;
	private String mergeTagName;//合并后的数字标签
	private String multiFoldTagName;//多重定级标签
	public int canRefundStatus;//用于记录苹果是否七天无理由 2 不是 4是
	public String  canRefundValue;//苹果提示语
	private boolean clientRemarksShowAll; //等于true-全部显示，等于false-只显示一条。
	/**
	 * The show-all flag does not trim this list; getClientRemarksTimeline returns every entry
	 * stored.
	 */
	private List<ClientRemarkBo> clientRemarksTimeline;
	private OrderItemValuationBo orderItemValuationBo;

	private String presellInfo;//预售信息
	private int presellType;//预售的商品类型（1预售活动商品、2阶梯预售活动商品、3非预售商品）
	private long presellDate;//预售时间
	private int presellTab;

	private OrderItemExtRo orderItemExtRo;

	private int sourceType;
	/** 是否已质检 1-质检 0-未质检 */
	public int accessories;
	/**
	 * 不满足质检缺失原因
	 */
	private String accessoriesMissingMsg;
	private long takeOffTime;//下架时间
	private String overdueRefundStr;
	/** 是否需要寻找素材1需要 0不需要 */
	private int showFindMaterial;
	/**
	 * Public, so a direct read can give null; getBos swaps null for a new empty list, and
	 * setBos(null) puts it back to null.
	 */
	public List<BoGofBo> mBos;  //赠品列表

	/**
	 * 商品类别，为4时返回秒杀活动ID
	 */
	private int itemCategory;
	/** 1 直播商品 0 非直播商品 */
	private int itemChannel;

	private int itemPurchaseMax;
	private int itemType;
	private String epidemicTips;
	private String flightNo;
	private  String bizProductNumber;
	/**
	 * Public flag, set and read directly; it is separate from canRefundStatus and canRefundValue,
	 * and nothing here keeps them in step.
	 */
	public boolean canRefund;
	private  String bizIcon;
	private  String bizExecuteTime;
	private int busType;
	private int buyCount;

	/**
	 * Amounts kept as text, so no arithmetic or formatting is done on them in this class.
	 */
	private String commissionValue;//可分佣金额
	private String commissionValueDetail;//分佣细节
	private int commissionPoint;
	private CommissionBo commissionBo;

	private String orderShopTip;// 订单商户标识 -为null不显示

	/** 前端描述的标签 */
	private String commissionValueText;

	/** 订单id */
	private String orderId;


	private double itemPrice;//该商品的商品单价
	private double totalPrice;//该商品的商品总价
	private int taxrate;
	private int popShopType;                 //商户类型
	private String popShopCode;

	/** 子订单号 */
	private String subOrderId;

	/** 套餐id */
	public int comboId = 0;

	private String shopCode;//商家编码
	private String shopCodeMask;

	/**
	 * Only getDelayRemind reads this; when it is null that method returns an empty string.
	 */
	private OrderDelayRemind orderDelayedDeliveryBo;//延迟发货提醒
	public int getAccessories() {
		return accessories;
	}

	public String getAccessoriesMissingMsg() {
		return accessoriesMissingMsg;
	}

	public String getBarcode() {
		return barcode;
	}

	public String getBizExecuteTime() {
		return bizExecuteTime;
	}

	public String getBizIcon() {
		return bizIcon;
	}

	public String getBizProductNumber() {
		return bizProductNumber;
	}

	/**
	 * Stores the list it creates, so items a caller adds to the returned list remain on this
	 * object and a second call returns the same list.
	 */
	public List<BoGofBo> getBos() {
		if(mBos==null){
			mBos = new ArrayList<>();
		}
		return mBos;
	}

	public int getBusType() {
		return busType;
	}

	public int getBuyCount() {
		return buyCount;
	}

	public String getCardConvertedUrl() {
		return cardConvertedUrl;
	}

	/**
	 * Same create-and-keep rule as getBos; the caller may add to the returned list.
	 */
	public List<ClientRemarkBo> getClientRemarksTimeline() {
		if(clientRemarksTimeline==null){
			clientRemarksTimeline = new ArrayList<>();
		}
		return clientRemarksTimeline;
	}



	public int getComment() {
		return comment;
	}

	public CommissionBo getCommissionBo() {
		return commissionBo;
	}

	public int getCommissionPoint() {
		return commissionPoint;
	}

	public String getCommissionValue() {
		return commissionValue;
	}

	public String getCommissionValueDetail() {
		return commissionValueDetail;
	}

	public String getCommissionValueText() {
		return commissionValueText;
	}


	public String getDelayDeliveryMsg() {
		return delayDeliveryMsg;
	}

	public String getDelayDeliveryRemark() {
		return delayDeliveryRemark;
	}

	/**
	 * Returns clientWarn from the delay notice, or "" when the notice is null or its clientWarn is
	 * null or empty, so callers can test isEmpty without a null check; the internal obletoWarn
	 * text is never returned.
	 */
	public String getDelayRemind() {
		if(orderDelayedDeliveryBo!=null&&!TextUtils.isEmpty(orderDelayedDeliveryBo.clientWarn)){
			return orderDelayedDeliveryBo.clientWarn;
		}
		return "";
	}

	public String getDepositText() {
		return depositText;
	}

	public String getEpidemicTips() {
		return epidemicTips;
	}

	public String getFlightNo() {
		return flightNo;
	}

	public String getFoodCategorySubjectId() {
		return foodCategorySubjectId;
	}

	public int getIsRate() {
		return isRate;
	}

	public int getIsZg() {
		return isZg;
	}

	public int getItemChannel() {
		return itemChannel;
	}

	public String getItemImg() {
		return itemImg;
	}

	public String getItemModel() {
		return itemModel;
	}

	public String getItemName() {
		return itemName;
	}

	public double getItemPrice() {
		return itemPrice;
	}

	public int getItemPurchaseMax() {
		return itemPurchaseMax;
	}

	public int getItemType() {
		return itemType;
	}

	public String getMergeTagName() {
		return mergeTagName;
	}

	public String getMultiFoldTagName() {
		return multiFoldTagName;
	}

	public String getOrderId() {
		return orderId;
	}

	public OrderItemExtRo getOrderItemExtRo() {
		return orderItemExtRo;
	}

	public OrderItemValuationBo getOrderItemValuationBo() {
		return orderItemValuationBo;
	}

	public String getOrderShopTip() {
		return orderShopTip;
	}

	public String getOverdueRefundStr() {
		return overdueRefundStr;
	}

	public double getPayMoney() {
		return payMoney;
	}

	public String getPopShopCode() {
		return popShopCode;
	}

	public int getPopShopType() {
		return popShopType;
	}


	public String getPresellInfo() {
		return presellInfo;
	}

	public int getPresellTab() {
		return presellTab;
	}

	public int getPresellType() {
		return presellType;
	}

	public String getRefundMsg() {
		return refundMsg;
	}

	public int getReturnId() {
		return returnId;
	}

	public String getShopCode() {
		return shopCode;
	}

	public String getShopCodeMask() {
		return shopCodeMask;
	}

	public String getShoppeOpen() {
		return shoppeOpen;
	}

	public int getShowFindMaterial() {
		return showFindMaterial;
	}

	public int getSourceType() {
		return sourceType;
	}

	/** 获取秒杀活动ID, 0-没有活动ID */
    @Override
	public int getSpikeActivityId() {
		// Only itemCategory 4 exposes the inherited limitActivityId: with category 4 and
		// limitActivityId 57 the result is 57, while category 3 gives 0 whatever limitActivityId
		// holds. A result of 0 therefore also appears when the category is 4 and the inherited id
		// is 0.
		if(itemCategory == 4) {
			return limitActivityId;
		}
		return 0;
	}

	public String getStoreLogo() {
		return storeLogo;
	}

	public String getStoreName() {
		return storeName;
	}

	public String getSubOrderId() {
		return subOrderId;
	}

	public List<Integer> getTags() {
		if(tags==null){
			tags = new ArrayList<>();
		}
		return tags;
	}

	public long getTakeOffTime() {
		return takeOffTime;
	}

	public int getTaxrate() {
		return taxrate;
	}

	public double getTotalPrice() {
		return totalPrice;
	}

	public List<TUDetailInfo> getTuDetails() {
		if(tuDetails==null){
			tuDetails = new ArrayList<>();
		}
		return tuDetails;
	}

	public double getsCommission() {
		return sCommission;
	}

	/**
	 * True only when accessories is exactly 1; 0 and any other code give false.
	 */
	public boolean hasMarkFlag(){
		return accessories == 1;
	}

	public boolean isAcrossBordersTraces() {
		return isAcrossBordersTraces;
	}

	public boolean isClientRemarksShowAll() {
		return clientRemarksShowAll;
	}

	public boolean isToReturnView() {
		return toReturnView;
	}

	/**
	 * Changes the value hasMarkFlag tests, since both use accessories.
	 */
	public void setAccessories(int accessories) {
		this.accessories = accessories;
	}

	public void setAcrossBordersTraces(boolean acrossBordersTraces) {
		isAcrossBordersTraces = acrossBordersTraces;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	/**
	 * Keeps the caller's list itself; passing null is allowed, and getBos then makes a fresh empty
	 * list.
	 */
	public void setBos(List<BoGofBo> bos) {
		mBos = bos;
	}

	public void setBuyCount(int buyCount) {
		this.buyCount = buyCount;
	}

	public void setCardConvertedUrl(String cardConvertedUrl) {
		this.cardConvertedUrl = cardConvertedUrl;
	}

	public void setClientRemarksShowAll(boolean clientRemarksShowAll) {
		this.clientRemarksShowAll = clientRemarksShowAll;
	}

	/**
	 * Null is allowed; getClientRemarksTimeline then makes a fresh empty list.
	 */
	public void setClientRemarksTimeline(List<ClientRemarkBo> clientRemarksTimeline) {
		this.clientRemarksTimeline = clientRemarksTimeline;
	}

	public void setComment(int comment) {
		this.comment = comment;
	}

	public void setCommissionBo(CommissionBo commissionBo) {
		this.commissionBo = commissionBo;
	}

	public void setCommissionPoint(int commissionPoint) {
		this.commissionPoint = commissionPoint;
	}

	/**
	 * Stores into isRate; per the field note, 1 means reviewed and 0 not reviewed, though any int
	 * is kept.
	 */
	public void setIsRate(int rate) {
		this.isRate = rate;
	}

	public void setItemImg(String itemImg) {
		this.itemImg = itemImg;
	}

	public void setItemModel(String itemModel) {
		this.itemModel = itemModel;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public void setItemPrice(double itemPrice) {
		this.itemPrice = itemPrice;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
	}

	public void setMergeTagName(String mergeTagName) {
		this.mergeTagName = mergeTagName;
	}

	public void setMultiFoldTagName(String multiFoldTagName) {
		this.multiFoldTagName = multiFoldTagName;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setOrderItemExtRo(OrderItemExtRo orderItemExtRo) {
		this.orderItemExtRo = orderItemExtRo;
	}

	public void setPayMoney(double payMoney) {
		this.payMoney = payMoney;
	}

	public void setRefundMsg(String refundMsg) {
		this.refundMsg = refundMsg;
	}


	public void setShopCode(String shopCode) {
		this.shopCode = shopCode;
	}

	public void setShopCodeMask(String shopCodeMask) {
		this.shopCodeMask = shopCodeMask;
	}

	public void setShowFindMaterial(int showFindMaterial) {
		this.showFindMaterial = showFindMaterial;
	}

	public void setSourceType(int sourceType) {
		this.sourceType = sourceType;
	}

	/**
	 * Stored as given; not checked against itemPrice, buyCount or payMoney.
	 */
	public void setTotalPrice(double totalPrice) {
		this.totalPrice = totalPrice;
	}

	public void setsCommission(double sCommission) {
		this.sCommission = sCommission;
	}

	/**
	 * One timeline entry; date and time come as ready display text and are not parsed or ordered
	 * here. Its fields are public, so the getters are optional.
	 */
	public static class ClientRemarkBo implements Serializable {
		public String dateText;
		public String timeText;
		public String content;

		public String getContent() {
			return content;
		}

		public String getDateText() {
			return dateText;
		}

		public String getTimeText() {
			return timeText;
		}
	}

	/**
	 * Protection details for the item, all kept as strings, the day count included, so nothing
	 * here parses numbers. Fields are package-private with getters only, so outside this package
	 * the values are read-only.
	 */
	public static class OrderItemValuationBo{
		String applicationNumber;//保障险流水号
		String insuredStartTime;//保障开始时间
		String insuredStartTimeMsg;//保障开始提示
		String insuredXfkTime;
		String insuredXfkTimeMsg;//保障提示
		String protectionDays;// 保障天数
		String protectionStatus;// 保障状态

		public String getApplicationNumber() {
			return applicationNumber;
		}

		public String getInsuredStartTime() {
			return insuredStartTime;
		}

		public String getInsuredStartTimeMsg() {
			return insuredStartTimeMsg;
		}

		public String getInsuredXfkTime() {
			return insuredXfkTime;
		}

		public String getInsuredXfkTimeMsg() {
			return insuredXfkTimeMsg;
		}

		public String getProtectionDays() {
			return protectionDays;
		}

		public String getProtectionStatus() {
			return protectionStatus;
		}
	}

	/**
	 * 延迟提醒信息Bo
	 */

	public static class OrderDelayRemind{
		 int id;//主键id
		String orderId;//订单号
		String subOrderId;//子订单号
		String obletoWarn;//内部延迟消息提示
		 /**
		  * Read by getDelayRemind, which treats null and empty alike.
		  */
		 String clientWarn;//对外延迟消息提示
		 String createTime;//创建时间
		 String modifyTime;//修改时间
	}
	/**
	 * Commission parts for the item, each a string amount or tag; the class adds no totals, so
	 * itemCommissionValue is not derived from bonusFee or raiseFee.
	 */
	public static class CommissionBo{
		private String itemCommissionValue;// 分佣
		private String bonusFee;// 员工奖金
		private String raiseFee;// 红利

		private String specialTag;

		public String getBonusFee() {
			return bonusFee;
		}

		public String getItemCommissionValue() {
			return itemCommissionValue;
		}

		public String getRaiseFee() {
			return raiseFee;
		}


		public String getSpecialTag() {
			return specialTag;
		}

		public void setBonusFee(String bonusFee) {
			this.bonusFee = bonusFee;
		}

		public void setItemCommissionValue(String itemCommissionValue) {
			this.itemCommissionValue = itemCommissionValue;
		}

		public void setRaiseFee(String raiseFee) {
			this.raiseFee = raiseFee;
		}

		public void setSpecialTag(String specialTag) {
			this.specialTag = specialTag;
		}
	}
}
