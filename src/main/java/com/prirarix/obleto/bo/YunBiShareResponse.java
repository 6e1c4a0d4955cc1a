/*
 * Holds the parsed body of a share action reply, whose data is a ShareResult carrying a type and a
 * typeName, both kept as strings.
 */
package com.prirarix.obleto.bo;

public class YunBiShareResponse extends BaseObject {
	private static final long serialVersionUID = 8785966732638737606L;
	private ShareResult data;

	public ShareResult getData() {
		return data;
	}

	public void setData(ShareResult data) {
		this.data = data;
	}

	public static class ShareResult {
		/**
		 * Unlike TDetailList, type is a String here.
		 */
		private String type;
		private String typeName;

		public void setTypeName(String value) {
			this.typeName = value;
		}

		public String getTypeName() {
			return typeName;
		}

		public void setType(String value) {
			this.type = value;
		}

		public String getType() {
			return type;
		}
	}
}
