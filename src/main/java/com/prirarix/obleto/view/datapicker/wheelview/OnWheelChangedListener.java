package com.prirarix.obleto.view.datapicker.wheelview;

/**
 * 滚轮改变监听器
 */
public interface OnWheelChangedListener {
	/**
	 * 回调等方法
	 * @param wheel the wheel view滚动滚轮的视图
	 * @param oldValue the old value of current item旧值
	 * @param newValue the new value of current item新值
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
