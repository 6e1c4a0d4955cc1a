/*
 * Mutable value holder for one VIP message entry. It keeps a flag, a name, a long time value, a
 * head icon string and two ints, msg and msgType, which start at 0. Plain accessors read and write
 * each field with no checks.
 */
package com.obleto.prirarix.vipperson.bo;

public class VipMsgBo {
	
	private int flag;
	private String msgName;
	private long msgTime;
	private String headIcon;
	
	private int msg  = 0;

	private int msgType = 0;

	public int getFlag() {
		return flag;
	}

	public int getMsg() {
		return msg;
	}
	
	public String getMsgName() {
		return msgName;
	}
	public long getMsgTime() {
		return msgTime;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	public String getHeadIcon() {
		return headIcon;
	}

	public void setHeadIcon(String headIcon) {
		this.headIcon = headIcon;
	}

	public void setMsg(int msg) {
		this.msg = msg;
	}
	public void setMsgName(String msgName) {
		this.msgName = msgName;
	}
	public void setMsgTime(long msgTime) {
		this.msgTime = msgTime;
	}

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}
}
