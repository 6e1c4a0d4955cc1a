package com.prirarix.obleto.view.refresh;

/**
 * Each direction is checked separately, so a view may allow only one.
 */
public interface Pullable {

	/**
	 * 判断是否可以下拉
	 * 
	 * @return true为可下拉
	 */
	boolean canPullDown();

	/**
	 * 判断是否可以上拉
	 * 
	 * @return true为可上拉
	 */
	boolean canPullUp();
}
