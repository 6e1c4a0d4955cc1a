package com.prirarix.obleto.view.overscoll;

/**
 * 滚动到底部的监听
 */
public interface OnOverBottomListener {
	/**
	 * 监听滑动到底部后，拉动状态的变化
	 */
	public void onBottomOverChange();
}
