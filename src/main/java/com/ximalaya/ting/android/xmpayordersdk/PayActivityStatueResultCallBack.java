/*
 * Callback that receives a pay activity's status as one result string.
 */
package com.ximalaya.ting.android.xmpayordersdk;

public interface PayActivityStatueResultCallBack {
	public void onResult(String result);

}
