/*
 * Holds an image URL, a link, a memo and a user name. There are only getters, so each field reads
 * null unless filled elsewhere.
 */
package com.prirarix.obleto.bo;

public class RecruityResponseBo extends BaseObject {
	private String imageUrl;
	private String url;
	private String inviteMemo;
	private String userName;

	public String getImageUrl() {
		return imageUrl;
	}

	public String getUrl() {
		return url;
	}

	public String getInviteMemo() {
		return inviteMemo;
	}


	public String getUserName() {
		return userName;
	}




}
