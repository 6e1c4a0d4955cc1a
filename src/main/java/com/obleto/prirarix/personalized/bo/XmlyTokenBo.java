/*
 * Carries the response that authorize in XmlyConfigUtil fetches. Its data holds the third-party
 * uid, the third-party token and the redirect callback, and these are checked and then passed on
 * to the Ximalaya SSO login.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * 接入喜马拉雅功能-token
 */
public class XmlyTokenBo extends BaseYJBo {
	private XmlyToken data; //返回值

	public XmlyToken getData() {
		return data;
	}

	public void setData(XmlyToken data) {
		this.data = data;
	}

	/**
	 * This is a non-static inner class, so building one directly in code needs an enclosing
	 * XmlyTokenBo instance.
	 */
	public class XmlyToken {
		private String thirdUid;	/**用户第三方id或标识*/
		private String thirdToken;	/**第三方token标识*/
		private String ximalayaCallback;	/**喜马拉雅重定向url*/

		public String getThirdUid() {
			return thirdUid;
		}

		public void setThirdUid(String thirdUid) {
			this.thirdUid = thirdUid;
		}

		public String getThirdToken() {
			return thirdToken;
		}

		public void setThirdToken(String thirdToken) {
			this.thirdToken = thirdToken;
		}

		public String getXimalayaCallback() {
			return ximalayaCallback;
		}

		public void setXimalayaCallback(String ximalayaCallback) {
			this.ximalayaCallback = ximalayaCallback;
		}
	}
}
