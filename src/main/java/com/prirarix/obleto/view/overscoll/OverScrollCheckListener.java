package com.prirarix.obleto.view.overscoll;

/**
 * 自定义可以滚动的监听器
 */
public interface OverScrollCheckListener {
	/**
	 * 是否可以继续向上滚动
	 */
	public boolean canScrollUp();
	/**
	 * 是否可以继续向下滚动 
	 */
	public boolean canScrollDown();
	/**
	 * 是否可以继续向左滚动
	 */
	public boolean canScrollLeft();
	/**
	 * 是否可以继续向右滚动
	 */
	public boolean canScrollRight();
	/**
	 * 返回当前可以滚动的方向
	 */
	public int getContentViewScrollDirection();
}
