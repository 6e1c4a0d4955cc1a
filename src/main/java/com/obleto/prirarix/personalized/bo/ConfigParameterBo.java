/*
 * Holds app-wide configuration values as a plain Serializable bean with getters and setters:
 * purchase limits, withdrawal rules, banner texts, several switches and a list of header links.
 * The two item limits, the minimum cash amount and the cash time start at non-zero defaults
 * instead of zero. The nested LstUrlBo pairs a link type with its address for the header list.
 */
package com.obleto.prirarix.personalized.bo;

import java.io.Serializable;
import java.util.List;

public class ConfigParameterBo implements Serializable
{

	/**
	 * Set explicitly so Java serialization keeps accepting stored instances when fields are added
	 * or removed; changing the value makes previously serialized objects fail to load with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -3973512996267808103L;


	/** vip限购商品说明*/
	private String dayNumDesc;
	/** 代购超过同一商品数量时邮费 */
	private int diamondMaxitem = 50;
	/** 非会员最大购买商品件数 */
	private int nonDiamondMaxitem = 30;
	/** 到账时间 */
	private int inReceivefundStartupTime;
	/** 代购头部信息 */
	private List<LstUrlBo> lstUrlBo;
	/** 砍价免单说明 */
	private String fundDesc;
	/** 砍价免单标题 */
	private String fundTitle;
	/** 店家招募版本中Banner文案 */
	private String officialsRecruitContent;
	/** 店家招募版本中的Banner链接 */
	private String officialsRecruitTitle;
	/** 店家招募版本中的版本号 */
	private int recruitVersion;
	/** 五一51  0:不是 1:是  */
	private int is516;
	/** 线下交易是否可以邀请码 */
	private int inviteCodeRegisterSwitch;
	/** 是否为徽章Tab显示，1、未看过0显示1、已看过0不显示 */
	private String badgeTabSwitch;

	/**
	 * jryjPic/jryjItemId and dayBestPic/dayBestId each pair a picture with an id; all four have
	 * getters only in this class, so code building an instance by hand cannot set them.
	 */
	private String jryjPic;
	private String jryjItemId;
	private String dayBestPic;
	private String dayBestId;

	/**
	 * 最小提现金额
	 */
	private double minCashMoney =10d;
	/**
	 *金额提现到账时间（分钟）
	 */
	private int cachTime = 120;

	public String getBadgeTabSwitch() {
		return badgeTabSwitch;
	}

	public int getCachTime() {
		return cachTime;
	}

	/**
	 * Returns 10.0 on a fresh instance; like cachTime (120) and the two item limits, it has no
	 * setter here and changes only through its initializer or deserialization.
	 */
	public double getMinCashMoney() {
		return minCashMoney;
	}

	public String getDayBestId() {
		return dayBestId;
	}

	public String getDayBestPic() {
		return dayBestPic;
	}

	public String getDayNumDesc() {
		return dayNumDesc;
	}

	/**
	 * Returns 50 on a fresh instance, against 30 from getNonDiamondMaxitem, so the diamond value
	 * is 20 higher until either is populated otherwise.
	 */
	public int getDiamondMaxitem() {
		return diamondMaxitem;
	}
	public String getFundDesc() {
		return fundDesc;
	}

	public String getFundTitle() {
		return fundTitle;
	}

	public int getInReceivefundStartupTime() {
		return inReceivefundStartupTime;
	}

	public int getInviteCodeRegisterSwitch() {
		return inviteCodeRegisterSwitch;
	}

	public int getIs516() {
		return is516;
	}

	public String getJryjItemId() {
		return jryjItemId;
	}

	public String getJryjPic() {
		return jryjPic;
	}

	/**
	 * Returns the stored list reference itself, or null if it was never set, so changes to the
	 * returned list change this config.
	 */
	public List<LstUrlBo> getLstUrlBo() {
		return lstUrlBo;
	}

	
	public int getNonDiamondMaxitem() {
		return nonDiamondMaxitem;
	}

	public String getOfficialsRecruitContent() {
		return officialsRecruitContent;
	}

	public String getOfficialsRecruitTitle() {
		return officialsRecruitTitle;
	}

	public int getRecruitVersion() {
		return recruitVersion;
	}

	/**
	 * Stored as a String, unlike the int switches such as inviteCodeRegisterSwitch, so callers
	 * must compare text such as "1" rather than the number 1.
	 */
	public void setBadgeTabSwitch(String badgeTabSwitch) {
		this.badgeTabSwitch = badgeTabSwitch;
	}

	public void setDayNumDesc(String dayNumDesc) {
		this.dayNumDesc = dayNumDesc;
	}

	public void setFundDesc(String fundDesc) {
		this.fundDesc = fundDesc;
	}

	public void setFundTitle(String fundTitle) {
		this.fundTitle = fundTitle;
	}

	public void setInReceivefundStartupTime(int inReceivefundStartupTime) {
		this.inReceivefundStartupTime = inReceivefundStartupTime;
	}

	public void setInviteCodeRegisterSwitch(int inviteCodeRegisterSwitch) {
		this.inviteCodeRegisterSwitch = inviteCodeRegisterSwitch;
	}

	public void setIs516(int is516) {
		this.is516 = is516;
	}

	public void setLstUrlBo(List<LstUrlBo> lstUrlBo) {
		this.lstUrlBo = lstUrlBo;
	}

	public void setOfficialsRecruitContent(String officialsRecruitContent) {
		this.officialsRecruitContent = officialsRecruitContent;
	}

	public void setOfficialsRecruitTitle(String officialsRecruitTitle) {
		this.officialsRecruitTitle = officialsRecruitTitle;
	}

	public void setRecruitVersion(int recruitVersion) {
		this.recruitVersion = recruitVersion;
	}

	/**
	 * Static nested, so it can be created without a ConfigParameterBo; each entry pairs a urlType
	 * with its url for the header list.
	 */
	public static class LstUrlBo
	{
		/**
		 * 链接类型
		 */
		private String urlType;
		
		/**
		 * 链接地址
		 */
		private String url;

		public String getUrl() {
			return url;
		}

		public String getUrlType() {
			return urlType;
		}

		public void setUrl(String url) {
			this.url = url;
		}
		
		public void setUrlType(String urlType) {
			this.urlType = urlType;
		}

		
	}
	
}
