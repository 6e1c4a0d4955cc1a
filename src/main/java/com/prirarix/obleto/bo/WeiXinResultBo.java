/*
 * Serializable result holding a ticket, mobile, nickname, user name and a merge flag, each with a
 * plain accessor; the boolean uses the isMerge getter name, which JavaBeans tools read as a
 * property called merge.
 */
package com.prirarix.obleto.bo;

import java.io.Serializable;

public class WeiXinResultBo implements Serializable {

	private static final long serialVersionUID = -935593589274782668L;
	private String ticket;
	private String mobile;
	private String nickname;
	private boolean merge;
	private String userName;

	public boolean isMerge() {
		return merge;
	}

	public void setMerge(boolean merge) {
		this.merge = merge;
	}

	public String getTicket() {
		return ticket;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setTicket(String ticket) {
		this.ticket = ticket;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getMobile() {
		return mobile;
	}

	public String getUserName() {
		return userName;
	}

	public String getNickname() {
		return nickname;
	}

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
