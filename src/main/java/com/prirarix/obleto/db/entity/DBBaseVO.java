/*
 * Base for entities that adds two millisecond timestamp columns. Both are set to the construction
 * instant, so a freshly built object carries the current time until a setter or a database read
 * replaces it.
 */
package com.prirarix.obleto.db.entity;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class DBBaseVO implements Serializable {

	private static final long serialVersionUID = 1L;

	@DatabaseField(columnName = "LOCAL_CREATE_TIMESTAMP")
	private long localCreateTime;

	@DatabaseField(columnName = "LOCAL_UPDATE_TIMESTAMP")
	private long localUpdateTime;

	public DBBaseVO() {
		this.localCreateTime = System.currentTimeMillis();
		// Create and update times start equal, from a single clock read.
		this.localUpdateTime = this.localCreateTime;
	}

	/**
	 * 取得 本地创建数据时的时间戳
	 * 
	 * @return 本地创建数据时的时间戳
	 */
	public long getLocalCreateTime() {
		return localCreateTime;
	}

	/**
	 * 设置 本地创建数据时的时间戳
	 * 
	 * @param localCreateTime 本地创建数据时的时间戳
	 */
	public void setLocalCreateTime(long localCreateTime) {
		this.localCreateTime = localCreateTime;
	}

	/**
	 * 取得 本地数据更新时的时间戳
	 * 
	 * @return 本地数据更新时的时间戳
	 */
	public long getLocalUpdateTime() {
		return localUpdateTime;
	}

	/**
	 * 设置 本地数据更新时的时间戳
	 * 
	 * @param localUpdateTime 本地数据更新时的时间戳
	 */
	public void setLocalUpdateTime(long localUpdateTime) {
		this.localUpdateTime = localUpdateTime;
	}
}
