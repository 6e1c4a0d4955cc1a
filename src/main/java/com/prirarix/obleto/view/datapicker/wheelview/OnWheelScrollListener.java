package com.prirarix.obleto.view.datapicker.wheelview;

/**
* 滚轮滚动监听器
*/
public interface OnWheelScrollListener {
	/**
	 * 滚动滚轮时激发回调
	 * @param wheel the wheel view
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * 滚动时回调滚轮已经完成
	 * @param wheel the wheel view
	 */
	void onScrollingFinished(WheelView wheel);
}
