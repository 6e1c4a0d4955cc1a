/*
 * Holds one consumer's live-stream state as plain fields with getters and setters, and serves as
 * the element type of the consumer list in MultiConsumerLiveStatusResponse.
 */
package com.obleto.prirarix.personalized.bo;

public class MultiConsumerLiveStatusBo {

	private int consumerId;
	private int liveId;
	/**
	 * Status is a String here, while NewCourseBo keeps its liveStatus as an int, so values from
	 * the two classes cannot be compared directly.
	 */
	private String liveStatus;
	private String title;
	private String coverUrl;
	private String liveWhiteStatus; //直播电商白名单 0:代表不在白名单，1:代表在白名单

	public int getConsumerId() {
		return consumerId;
	}

	public void setConsumerId(int consumerId) {
		this.consumerId = consumerId;
	}

	public int getLiveId() {
		return liveId;
	}

	public void setLiveId(int liveId) {
		this.liveId = liveId;
	}

	public String getLiveStatus() {
		return liveStatus;
	}

	public void setLiveStatus(String liveStatus) {
		this.liveStatus = liveStatus;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public String getLiveWhiteStatus() {
		return liveWhiteStatus;
	}

	public void setLiveWhiteStatus(String liveWhiteStatus) {
		this.liveWhiteStatus = liveWhiteStatus;
	}
}
