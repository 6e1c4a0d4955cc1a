package com.prirarix.obleto.view.overscoll;

/**
 * 自定义滚动到各个顶部、底部、左侧、右侧时的监听器
 */
public interface OnOverScrollListener {
	/**
	 * 滚动到顶部监听
	 */
	public void onTopOverScroll();
	/**
	 * 滚动到底部监听
	 */
	public void onBottomOverScroll();
	/**
	 * 滚动到左侧监听
	 */
	public void onLeftOverScroll();
	/**
	 * 滚动到右侧监听
	 */
	public void onRightOverScroll();
}
