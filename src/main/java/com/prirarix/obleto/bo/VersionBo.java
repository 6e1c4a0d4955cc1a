/*
 * Carries version fields such as size, version number and name, title, force flag, release notes
 * and URL, plus int and long flags for activities, VIP and an online test switch. Every accessor
 * stores or returns its field without checks or conversion.
 */
package com.prirarix.obleto.bo;

import java.io.Serializable;

public class VersionBo implements Serializable {
	/**
	 * Fixed serialVersionUID for Java serialization; changing it breaks deserializing streams
	 * written with the old id.
	 */
	private static final long serialVersionUID = -4196202833705883882L;
	private String size;
	/**
	 * versionNum is an int while versionName is free text; nothing here keeps the two in step.
	 */
	private int versionNum;
	private String versionName;
	private String title;
	/**
	 * Ints used as flags; the setters accept any int, not just 0 or 1.
	 */
	private int isforce;
	private String releasenote;
	private String versionUrl;
	private int isgroup;
	private int isAnniversary; //是否是周年庆活动
	private int isGratitude; //是否是感恩季活动
	/**
	 * These three flags are longs initialised to 0, so a new instance reads as "not in activity"
	 * until a setter is called; the other flags are ints that default to 0 implicitly.
	 */
	private long isActivity = 0;//是否是活动状态 0 非活动 1 活动
	private long isCommonActivity = 0;//是否是活动状态 0 非活动 1 活动
	private long isDoubleEleven = 0;//是否是大促，双十一活动 0 非活动 1 活动
	private int isVip;//是否是vip 0 不是 1 是
	private int isOpenOnlineTest;//是否开启线上环境

	public long getIsCommonActivity() {
		return isCommonActivity;
	}

	public void setIsCommonActivity(long isCommonActivity) {
		this.isCommonActivity = isCommonActivity;
	}

	public long getIsDoubleEleven() {
		return isDoubleEleven;
	}

	public void setIsDoubleEleven(long isDoubleEleven) {
		this.isDoubleEleven = isDoubleEleven;
	}

	public long getIsActivity() {
		return isActivity;
	}

	public void setIsActivity(long isActivity) {
		this.isActivity = isActivity;
	}

	public int getIsgroup() {
		return isgroup;
	}

	public int getIsOpenOnlineTest() {
		return isOpenOnlineTest;
	}

	public void setIsOpenOnlineTest(int isOpenOnlineTest) {
		this.isOpenOnlineTest = isOpenOnlineTest;
	}

	public int getIsAnniversary() {
		return isAnniversary;
	}

	public int getIsGratitude() {
		return isGratitude;
	}

	public void setIsGratitude(int isGratitude) {
		this.isGratitude = isGratitude;
	}

	public void setIsAnniversary(int isAnniversary) {
		this.isAnniversary = isAnniversary;
	}

	public void setIsgroup(int isgroup) {
		this.isgroup = isgroup;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public int getVersionNum() {
		return versionNum;
	}

	public void setVersionNum(int versionNum) {
		this.versionNum = versionNum;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getIsforce() {
		return isforce;
	}

	public void setIsforce(int isforce) {
		this.isforce = isforce;
	}

	public String getReleasenote() {
		return releasenote;
	}

	public void setReleasenote(String releasenote) {
		this.releasenote = releasenote;
	}

	public String getVersionUrl() {
		return versionUrl;
	}

	public void setVersionUrl(String versionUrl) {
		this.versionUrl = versionUrl;
	}


	public int getIsVip() {
		return isVip;
	}

	public void setIsVip(int isVip) {
		this.isVip = isVip;
	}
}
