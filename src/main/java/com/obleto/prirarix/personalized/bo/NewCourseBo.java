/*
 * Describes one course as the server sends it: ids, text, counts, status ints, images, share and
 * live-stream data, and a list of child lessons held as ChildClassManageBoListBean. Every field is
 * private with a getter and setter, and no method validates or derives a value, so an int field
 * that is never set reads as 0 and an object field as null. When Gson reads it, field names are
 * the JSON keys, except classManageIdX in the child class, which is mapped by annotation.
 */
package com.obleto.prirarix.personalized.bo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewCourseBo {

	private int classManageId;
	private String classContent;
	private String classIntroduction;
	private int recommendStatus;
	private int isPush;
	private int pushStatus;
	private long releaseTime;
	/**
	 * clicks and browse are separate counters; neither is derived from the other here.
	 */
	private int clicks;
	private int showStyle;
	private int showWay;
	private int status;
	private String thumbnail;

	/**
	 * These isShare accessors sit above the field declarations; Java resolves fields anywhere in
	 * the class, so their position changes nothing.
	 */
	public int getIsShare() {
		return isShare;
	}

	public void setIsShare(int isShare) {
		this.isShare = isShare;
	}

	private int isFloat;
	private String coverImage;
	private String icon;
	/**
	 * Ints such as isShare, isFloat, isPush and recommendStatus are stored as given; this class
	 * neither limits them to 0 or 1 nor names their values.
	 */
	private int isShare;
	/**
	 * The long time fields, together with releaseTime and nowDate, are only stored: this class
	 * never compares or converts them, so their unit is set by whoever fills and reads them.
	 */
	private long liveStartTime;
	private long liveEndTime;
	private String title;
	private int classType;
	private String createName;
	private String liveAddress;
	private int modifyId;
	private String shareAddress;
	/**
	 * The field name shareStstus is also the JSON key and the stem of its accessors, so renaming
	 * it changes which key is read unless a SerializedName annotation keeps the old key.
	 */
	private int shareStstus;
	private int createId;
	private int favoriteShowStatus;
	private int classChannelId;
	private String classChannelName;
	private int browse;
	private long nowDate;
	/**
	 * Stored as given; no code here maps its values to states.
	 */
	private int liveStatus;
	/**
	 * May be null when the payload omits it; the setter stores the list it is given rather than a
	 * copy.
	 */
	private List<ChildClassManageBoListBean> childClassManageBoList;

	public List<ChildClassManageBoListBean> getChildClassManageBoList() {
		return childClassManageBoList;
	}

	public void setChildClassManageBoList(List<ChildClassManageBoListBean> childClassManageBoList) {
		this.childClassManageBoList = childClassManageBoList;
	}

	public int getLiveStatus() {
		return liveStatus;
	}

	public void setLiveStatus(int liveStatus) {
		this.liveStatus = liveStatus;
	}

	public int getBrowse() {
		return browse;
	}

	public void setBrowse(int browse) {
		this.browse = browse;
	}

	public long getNowDate() {
		return nowDate;
	}

	public void setNowDate(long nowDate) {
		this.nowDate = nowDate;
	}

	public int getClassManageId() {
		return classManageId;
	}

	public void setClassManageId(int classManageId) {
		this.classManageId = classManageId;
	}

	public String getClassContent() {
		return classContent;
	}

	public void setClassContent(String classContent) {
		this.classContent = classContent;
	}

	public String getClassIntroduction() {
		return classIntroduction;
	}

	public void setClassIntroduction(String classIntroduction) {
		this.classIntroduction = classIntroduction;
	}

	public int getRecommendStatus() {
		return recommendStatus;
	}

	public void setRecommendStatus(int recommendStatus) {
		this.recommendStatus = recommendStatus;
	}

	public int getIsPush() {
		return isPush;
	}

	public void setIsPush(int isPush) {
		this.isPush = isPush;
	}

	public int getPushStatus() {
		return pushStatus;
	}

	public void setPushStatus(int pushStatus) {
		this.pushStatus = pushStatus;
	}

	public long getReleaseTime() {
		return releaseTime;
	}

	public void setReleaseTime(long releaseTime) {
		this.releaseTime = releaseTime;
	}

	public int getClicks() {
		return clicks;
	}

	public void setClicks(int clicks) {
		this.clicks = clicks;
	}

	public int getShowStyle() {
		return showStyle;
	}

	public void setShowStyle(int showStyle) {
		this.showStyle = showStyle;
	}

	public int getShowWay() {
		return showWay;
	}

	public void setShowWay(int showWay) {
		this.showWay = showWay;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public int getIsFloat() {
		return isFloat;
	}

	public void setIsFloat(int isFloat) {
		this.isFloat = isFloat;
	}

	public String getCoverImage() {
		return coverImage;
	}

	public void setCoverImage(String coverImage) {
		this.coverImage = coverImage;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public long getLiveStartTime() {
		return liveStartTime;
	}

	public void setLiveStartTime(long liveStartTime) {
		this.liveStartTime = liveStartTime;
	}

	public long getLiveEndTime() {
		return liveEndTime;
	}

	public void setLiveEndTime(long liveEndTime) {
		this.liveEndTime = liveEndTime;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getClassType() {
		return classType;
	}

	public void setClassType(int classType) {
		this.classType = classType;
	}

	public String getCreateName() {
		return createName;
	}

	public void setCreateName(String createName) {
		this.createName = createName;
	}

	public String getLiveAddress() {
		return liveAddress;
	}

	public void setLiveAddress(String liveAddress) {
		this.liveAddress = liveAddress;
	}

	public int getModifyId() {
		return modifyId;
	}

	public void setModifyId(int modifyId) {
		this.modifyId = modifyId;
	}

	public String getShareAddress() {
		return shareAddress;
	}

	public void setShareAddress(String shareAddress) {
		this.shareAddress = shareAddress;
	}

	public int getShareStstus() {
		return shareStstus;
	}

	public void setShareStstus(int shareStstus) {
		this.shareStstus = shareStstus;
	}

	public int getCreateId() {
		return createId;
	}

	public void setCreateId(int createId) {
		this.createId = createId;
	}

	public int getFavoriteShowStatus() {
		return favoriteShowStatus;
	}

	public void setFavoriteShowStatus(int favoriteShowStatus) {
		this.favoriteShowStatus = favoriteShowStatus;
	}

	public int getClassChannelId() {
		return classChannelId;
	}

	public void setClassChannelId(int classChannelId) {
		this.classChannelId = classChannelId;
	}

	public String getClassChannelName() {
		return classChannelName;
	}

	public void setClassChannelName(String classChannelName) {
		this.classChannelName = classChannelName;
	}

	/**
	 * One child lesson in childClassManageBoList; like the outer class it only stores values, and
	 * it keeps videoSize as a String rather than a number.
	 */
	public static class ChildClassManageBoListBean {

		private String childClassName;
		private String childClassContent;
		private int fileSource;
		/**
		 * Gson reads the JSON key classManageId into classManageIdX, so the Java field can be
		 * renamed freely, but the annotation value must keep matching the server key.
		 */
		@SerializedName("classManageId")
		private int classManageIdX;
		private String videoSize;
		private int childClicks;
		private int childClassId;
		private String videoAddress;

		public String getChildClassName() {
			return childClassName;
		}

		public void setChildClassName(String childClassName) {
			this.childClassName = childClassName;
		}

		public String getChildClassContent() {
			return childClassContent;
		}

		public void setChildClassContent(String childClassContent) {
			this.childClassContent = childClassContent;
		}

		public int getFileSource() {
			return fileSource;
		}

		public void setFileSource(int fileSource) {
			this.fileSource = fileSource;
		}

		/**
		 * Returns the value read from the classManageId key; nothing here checks it against the
		 * outer class's classManageId field.
		 */
		public int getClassManageIdX() {
			return classManageIdX;
		}

		public void setClassManageIdX(int classManageIdX) {
			this.classManageIdX = classManageIdX;
		}

		public String getVideoSize() {
			return videoSize;
		}

		public void setVideoSize(String videoSize) {
			this.videoSize = videoSize;
		}

		public int getChildClicks() {
			return childClicks;
		}

		public void setChildClicks(int childClicks) {
			this.childClicks = childClicks;
		}

		public int getChildClassId() {
			return childClassId;
		}

		public void setChildClassId(int childClassId) {
			this.childClassId = childClassId;
		}

		public String getVideoAddress() {
			return videoAddress;
		}

		public void setVideoAddress(String videoAddress) {
			this.videoAddress = videoAddress;
		}
	}
}
