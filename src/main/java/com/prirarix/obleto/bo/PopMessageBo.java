/*
 * Wraps a single MessageInfo payload with a getter and setter; the payload starts as null.
 */
package com.prirarix.obleto.bo;

public class PopMessageBo extends BaseObject {
	private static final long serialVersionUID = 2106692064404860379L;
	private MessageInfo data;

	public MessageInfo getData() {
		return data;
	}

	public void setData(MessageInfo data) {
		this.data = data;
	}

}
