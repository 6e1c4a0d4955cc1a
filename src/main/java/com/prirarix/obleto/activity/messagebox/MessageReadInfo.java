/*
 * A plain record of the last-read message ID for each message box category, serialized by Gson
 * under one preference key. The field names are the JSON keys, so renaming a field stops older
 * saved values from loading into it. Keys missing from stored JSON keep their initial values: -1
 * for the notice ID and 0 for the others.
 */
package com.prirarix.obleto.activity.messagebox;

public class MessageReadInfo {
	// 已读的云集通知ID 默认-1
	private int mMessageObletoNoticLatestID = -1;
	// 已读的订单消息ID
	private int mMessageOrderHelperLatestID = 0;
	// 已读的火车消息ID
	private int mMessageTrainLatestID = 0;

	// 已读活动消息ID
	private int mMessageActivityLatestID = 0;

	public int getmMessageObletoNoticLatestID() {
		return mMessageObletoNoticLatestID;
	}

	public void setmMessageObletoNoticLatestID(int mMessageObletoNoticLatestID) {
		this.mMessageObletoNoticLatestID = mMessageObletoNoticLatestID;
	}

	public int getmMessageActivityLatestID() {
		return mMessageActivityLatestID;
	}

	public int getmMessageOrderHelperLatestID() {
		return mMessageOrderHelperLatestID;
	}

	public void setmMessageOrderHelperLatestID(int mMessageOrderHelperLatestID) {
		this.mMessageOrderHelperLatestID = mMessageOrderHelperLatestID;
	}

	public int getmMessageTrainLatestID() {
		return mMessageTrainLatestID;
	}

	public void setmMessageTrainLatestID(int mMessageTrainLatestID) {
		this.mMessageTrainLatestID = mMessageTrainLatestID;
	}

	public void setmMessageActivityLatestID(int mMessageActivityLatestID) {
		this.mMessageActivityLatestID = mMessageActivityLatestID;
	}

    /**
     * Has no initializer, so it starts at 0. MessageModel.updateMessageReadStatus sets it for type
     * 3.
     */
    private int mMessageObletoHelperID;

    public int getmMessageObletoHelperID() {
        return mMessageObletoHelperID;
    }

    public void setmMessageObletoHelperID(int mMessageObletoHelperID) {
        this.mMessageObletoHelperID = mMessageObletoHelperID;
    }
}
