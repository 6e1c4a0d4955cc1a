/*
 * Describes one floating-window action as a type code plus an optional image URL; each is* method
 * compares the code with one constant, so TYPE_NORMAL or any unknown code makes all four return
 * false.
 */
package com.obleto.prirarix.personalized.eventbusbo;

public class XmlyFloatingEventBo {
	public static final int TYPE_NORMAL = 0;

	/**
	 * 打开悬浮窗
	 */
	public static final int TYPE_OPEN = 1;

	/**
	 * 关闭悬浮窗
	 */
	public static final int TYPE_CLOSE = 2;

	/**
	 * 隐藏
	 */
	public static final int TYPE_HIDE = 3;

	/**
	 * 显示
	 */
	public static final int TYPE_SHOW = 4;

	private int mXmlyEventType;

	private String imgUrl;

	/**
	 * imgUrl stays null with this constructor.
	 */
	public XmlyFloatingEventBo(int type) {
		mXmlyEventType = type;
	}

	public XmlyFloatingEventBo(int type, String url) {
		mXmlyEventType = type;
		imgUrl = url;
	}

	public boolean isXmlyOpenFloatView() {
		return mXmlyEventType == TYPE_OPEN;
	}

	public boolean isXmlyCloseFloatView() {
		return mXmlyEventType == TYPE_CLOSE;
	}

	public boolean isXmlyShowFloatView() {
		return mXmlyEventType == TYPE_SHOW;
	}

	public boolean isXmlyHideFloatView() {
		return mXmlyEventType == TYPE_HIDE;
	}

	public String getImgUrl() {
		return imgUrl;
	}
}
