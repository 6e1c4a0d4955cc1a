/*
 * Describes one subject entry as a serializable bean: texts, three image strings, a URL, time
 * values held as longs, and int status, audit and id fields. Each field has a plain setter and
 * getter with no checks, and unset fields keep Java defaults of 0 for numbers and null for
 * strings.
 */
package com.prirarix.obleto.bo;

import java.io.Serializable;

public class SubjectInfo implements Serializable {

	/**
	 * Fixed serialVersionUID for Java serialization; changing it makes streams written with the
	 * old id fail to deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = -8922492356919662012L;

	private String body;
	/**
	 * createTime, endTime, startTime, onlineTime and modifyTime are longs; no unit or time zone is
	 * applied here, so callers must agree on one when setting and reading them.
	 */
	private long createTime;
	private String listImg;
	/**
	 * status, onlineState, upload and isDelete are plain ints; this class gives them no meaning
	 * and accepts any value.
	 */
	private int status;
	private String smallImg;
	private int onlineState;
	private long endTime;
	private String url;
	private int upload;
	private int creator;
	private String content;
	private long startTime;
	private int modifier;
	private int isDelete;
	private String title;
	private long onlineTime;
	/**
	 * The only identifier field, but the class defines no equals or hashCode, so two instances
	 * with the same subjectId are still distinct in sets and maps.
	 */
	private int subjectId;
	private String bigImg;
	private long modifyTime;

	public void setBody(String value) {
		this.body = value;
	}

	public String getBody() {
		return body;
	}

	public void setCreateTime(long value) {
		this.createTime = value;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setListImg(String value) {
		this.listImg = value;
	}

	public String getListImg() {
		return listImg;
	}

	public void setStatus(int value) {
		this.status = value;
	}

	public int getStatus() {
		return status;
	}

	public void setSmallImg(String value) {
		this.smallImg = value;
	}

	public String getSmallImg() {
		return smallImg;
	}

	public void setOnlineState(int value) {
		this.onlineState = value;
	}

	public int getOnlineState() {
		return onlineState;
	}

	public void setEndTime(long value) {
		this.endTime = value;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setUrl(String value) {
		this.url = value;
	}

	public String getUrl() {
		return url;
	}

	public void setUpload(int value) {
		this.upload = value;
	}

	public int getUpload() {
		return upload;
	}

	public void setCreator(int value) {
		this.creator = value;
	}

	public int getCreator() {
		return creator;
	}

	public void setContent(String value) {
		this.content = value;
	}

	public String getContent() {
		return content;
	}

	public void setStartTime(long value) {
		this.startTime = value;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setModifier(int value) {
		this.modifier = value;
	}

	public int getModifier() {
		return modifier;
	}

	public void setIsDelete(int value) {
		this.isDelete = value;
	}

	public int getIsDelete() {
		return isDelete;
	}

	public void setTitle(String value) {
		this.title = value;
	}

	public String getTitle() {
		return title;
	}

	public void setOnlineTime(long value) {
		this.onlineTime = value;
	}

	public long getOnlineTime() {
		return onlineTime;
	}

	public void setSubjectId(int value) {
		this.subjectId = value;
	}

	public int getSubjectId() {
		return subjectId;
	}

	public void setBigImg(String value) {
		this.bigImg = value;
	}

	public String getBigImg() {
		return bigImg;
	}

	public void setModifyTime(long value) {
		this.modifyTime = value;
	}

	public long getModifyTime() {
		return modifyTime;
	}
}
